/*
 * Holds a grid position and an active flag for one tile, with plain getters and setters.
 */
package sk.minotra.impossibleCrush;

public class Tile {
	private int y;
	private int x;
	private boolean active;
	
	Tile(int x, int y, boolean active){
		this.x = x;
		this.setY(y);
		this.active = active;
	}
	
	public void setX(int x){
		this.x = x;
	}
	
	public int getX(){
		return x;
	}
	
	public void setActive(boolean active){
		this.active = active;
	}
	
	public boolean isActive(){
		return active;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}


}

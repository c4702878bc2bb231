package sk.minotra.impossibleCrush.util;

/**
 * An area of the screen. Callers change the fields in place; a point on the left or top edge is
 * inside, one on x + width or y + height is not.
 */
public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getTop() {
		return y;
	}

	public int getBottom() {
		return y + height;
	}

	public int getRight() {
		return x + width;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}

	public boolean contains(int _x, int _y) {
		return _x >= x && _y >= y && _x < x + width && _y < y + height;
	}
}

/*
 * Defines the callbacks every screen receives: key and pointer input, a per-frame update with the
 * elapsed run length, painting, show/hide and interruption hooks.
 */
package sk.minotra.impossibleCrush.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
	
	void keyPressed(int keyCode);
	
	void keyReleased(int keyCode);
	
	void update(long lastRunLenght);
	
	void paint(Graphics g);
	
	void beforeShow();

	void afterHide();

	void beforeInteruption();

	void afterInteruption();

	void pointerDragged(int x, int y);

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

}

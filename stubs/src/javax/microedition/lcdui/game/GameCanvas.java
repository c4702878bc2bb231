/*
 * Stand-in for the MIDP-on-Android layer that can't be had: the game canvas. It paints into an
 * off-screen java.awt image of the resolution that the activity chose, while it is shown.
 */
package javax.microedition.lcdui.game;

import inlogic.android.app.InlogicMidletActivity;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas {

	private final BufferedImage screen;
	private boolean shown = false;

	protected GameCanvas(boolean suppressKeyEvents) {
		screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
	}

	/** The canvas always fills the screen. */
	public void setFullScreenMode(boolean mode) {
	}

	public int getWidth() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.canvasWidth;
	}

	public int getHeight() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.canvasHeight;
	}

	/** Called by the activity when Display.setCurrent shows this canvas. */
	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Paints the canvas into its screen image at once, on the calling thread. Paints of the game
	 * loop's thread and of the input thread take turns.
	 */
	public void repaint() {
		if (!shown)
			return;
		synchronized (screen) {
			paint(new Graphics(screen));
		}
	}

	/** repaint has already painted. */
	public void serviceRepaints() {
	}

	/** A copy of the screen image as the last paint left it. */
	public BufferedImage getScreen() {
		synchronized (screen) {
			BufferedImage copy = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
			copy.createGraphics().drawImage(screen, 0, 0, null);
			return copy;
		}
	}

	public abstract void paint(Graphics g);

	// The callbacks are public, so that the activity hands its input and state on to them.

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}
}

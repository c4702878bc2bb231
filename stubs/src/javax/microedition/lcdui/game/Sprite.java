/*
 * Stand-in for the MIDP-on-Android layer that can't be had: a sprite of equal frames cut from one
 * image, drawn with java.awt, turned by setAngel.
 */
package javax.microedition.lcdui.game;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;

	private final BufferedImage image;
	private final int frameWidth;
	private final int frameHeight;
	private int frame = 0;
	private int x = 0;
	private int y = 0;
	private int transform = TRANS_NONE;
	private int angle = 0;

	/** Frames are cut left to right, then top to bottom; the frame size must divide the image. */
	public Sprite(Image img, int frameWidth, int frameHeight) {
		if (frameWidth < 1 || frameHeight < 1 || img.getWidth() % frameWidth != 0 || img.getHeight() % frameHeight != 0)
			throw new IllegalArgumentException("frame size " + frameWidth + "x" + frameHeight);
		this.image = img.getAwtImage();
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	/** Turns the drawn frame clockwise about its centre. */
	public void setAngel(int degrees) {
		this.angle = degrees;
	}

	public void paint(Graphics g) {
		int columns = image.getWidth() / frameWidth;
		BufferedImage cut = image.getSubimage((frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth, frameHeight);
		AffineTransform at = AffineTransform.getTranslateInstance(x + frameWidth / 2.0, y + frameHeight / 2.0);
		at.rotate(Math.toRadians(angle));
		if (transform == TRANS_MIRROR_ROT180)
			at.scale(1, -1);
		at.translate(-frameWidth / 2.0, -frameHeight / 2.0);
		g.getAwtGraphics().drawImage(cut, at, null);
	}
}

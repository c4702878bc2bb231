/*
 * Stand-in for the MIDP-on-Android layer that can't be had: draws with java.awt into the
 * canvas's off-screen image, so that the screen has real pixels on every machine.
 */
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Graphics2D g;

	/** A new Graphics is clipped to the whole image. */
	public Graphics(BufferedImage screen) {
		g = screen.createGraphics();
		g.setClip(0, 0, screen.getWidth(), screen.getHeight());
	}

	/** The java.awt graphics that Sprite draws its turned frames with. */
	public Graphics2D getAwtGraphics() {
		return g;
	}

	/** The top byte is ignored, as MIDP does. */
	public void setColor(int rgb) {
		g.setColor(new Color(rgb & 0xFFFFFF));
	}

	public void setColor(int red, int green, int blue) {
		g.setColor(new Color(red, green, blue));
	}

	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		g.drawRect(x, y, width, height);
	}

	public void setClip(int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}

	public void clipRect(int x, int y, int width, int height) {
		g.clipRect(x, y, width, height);
	}

	public int getClipX() {
		return g.getClipBounds().x;
	}

	public int getClipY() {
		return g.getClipBounds().y;
	}

	public int getClipWidth() {
		return g.getClipBounds().width;
	}

	public int getClipHeight() {
		return g.getClipBounds().height;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		BufferedImage awt = img.getAwtImage();
		g.drawImage(awt, anchorX(x, awt.getWidth(), anchor), anchorY(y, awt.getHeight(), anchor), null);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Font font = Font.getDefaultFont();
		g.setFont(font.getAwtFont());
		g.drawString(str, anchorX(x, font.stringWidth(str), anchor), anchorY(y, font.getHeight(), anchor) + g.getFontMetrics().getAscent());
	}

	/** The left edge of a box of that width whose anchor point is x. */
	private static int anchorX(int x, int width, int anchor) {
		if ((anchor & RIGHT) != 0)
			return x - width;
		if ((anchor & HCENTER) != 0)
			return x - width / 2;
		return x;
	}

	/** The top edge of a box of that height whose anchor point is y. */
	private static int anchorY(int y, int height, int anchor) {
		if ((anchor & BOTTOM) != 0)
			return y - height;
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		return y;
	}
}

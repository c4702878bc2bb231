package sk.minotra.impossibleCrush.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font cut from one image: the glyphs stand side by side in the order of chars, glyph i as
 * wide as widths[i], and the image's height is the font's height. A space, or a char the font
 * lacks, advances spaceWidth.
 */
public class GFont {

	private Image image;
	private char[] chars;
	private short[] widths;
	/** x of each glyph in the image. */
	private int[] offsets;
	private short spaceBetweenChars;
	private short spaceWidth;

	public GFont(Image image, char[] chars, short[] widths, short spaceBetweenChars, short spaceWidth) {
		this.image = image;
		this.chars = chars;
		this.widths = widths;
		this.spaceBetweenChars = spaceBetweenChars;
		this.spaceWidth = spaceWidth;
		// The width table may hold more entries than there are chars.
		offsets = new int[chars.length];
		for (int i = 1; i < chars.length; i++) {
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	public int getHeight() {
		return image.getHeight();
	}

	private int indexOf(char c) {
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c)
				return i;
		}
		return -1;
	}

	private int charWidth(int idx) {
		return idx < 0 ? spaceWidth : widths[idx];
	}

	/**
	 * Glyph widths plus the spacing between chars.
	 */
	public int stringWidth(char[] str) {
		int width = 0;
		for (int i = 0; i < str.length; i++) {
			width += charWidth(indexOf(str[i]));
		}
		if (str.length > 1)
			width += spaceBetweenChars * (str.length - 1);
		return width;
	}

	/**
	 * Draws each glyph cut out of the image, placed by Graphics' anchor bits: top left unless
	 * the anchor gives right or horizontal centre, bottom or vertical centre.
	 */
	public void drawString(Graphics g, char[] str, int x, int y, int anchor) {
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(str);
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(str) >> 1;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getHeight();
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= getHeight() >> 1;
		}
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		for (int i = 0; i < str.length; i++) {
			int idx = indexOf(str[i]);
			if (idx >= 0) {
				g.clipRect(x, y, widths[idx], getHeight());
				g.drawImage(image, x - offsets[idx], y, Graphics.TOP | Graphics.LEFT);
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
			x += charWidth(idx) + spaceBetweenChars;
		}
	}
}

/* Stand-in for the MIDP-on-Android layer that can't be had: the system font, a java.awt font. */
package javax.microedition.lcdui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {

	/**
	 * A fixed 12-point AWT sans serif; MIDP leaves the default font to the device.
	 */
	private static final Font defaultFont = new Font(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));

	private final java.awt.Font font;
	private final FontMetrics metrics;

	private Font(java.awt.Font font) {
		this.font = font;
		this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
	}

	public static Font getDefaultFont() {
		return defaultFont;
	}

	java.awt.Font getAwtFont() {
		return font;
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	public int stringWidth(String str) {
		return metrics.stringWidth(str);
	}
}

/* Stand-in for the MIDP-on-Android layer that can't be had: an image held as a java.awt image. */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Image {

	private static Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;

	private final BufferedImage image;

	private Image(BufferedImage image) {
		this.image = image;
	}

	/** Reads "/assets" + name from the class path, in the pixel format that is set. */
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream("/assets" + name);
		if (in == null)
			throw new IOException("no image " + name);
		BufferedImage read;
		try {
			read = ImageIO.read(in);
		} finally {
			in.close();
		}
		if (read == null)
			throw new IOException("not an image " + name);
		BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(),
				imageConfig == Bitmap.Config.RGB_565 ? BufferedImage.TYPE_USHORT_565_RGB : BufferedImage.TYPE_INT_ARGB);
		image.createGraphics().drawImage(read, 0, 0, null);
		return new Image(image);
	}

	/** The pixel format of the images made from now on. */
	public static void setImageConfig(Bitmap.Config config) {
		imageConfig = config;
	}

	public BufferedImage getAwtImage() {
		return image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}
}

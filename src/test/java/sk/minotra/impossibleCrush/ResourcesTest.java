/*
 * Checks Resources' loaders. Sprites are cut into frames of the listed sizes, and a frame split
 * that does not divide the image gives no sprite. A loaded image stays until freed, and a load
 * that failed leaves null and is made again on the next call.
 */
package sk.minotra.impossibleCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;

import phone.MidpTestRunner;

/** Loading the art: frames cut from the images, and loads kept until freed. */
@RunWith(MidpTestRunner.class)
public class ResourcesTest {

	@Test
	public void spritesAreSlicedIntoFramesAndAnUnevenSliceGivesNone() {
		Resources.initGraphicsDirs(240, 320);
		// Each row holds a sprite index, a frame width and a frame height.
		int[][] frames = { { 0, 64, 64 }, { 1, 24, 24 }, { 2, 40, 24 } };
		for (int[] f : frames) {
			// Freeing first makes loadSprite read the sprite again, even if an earlier test loaded
			// it.
			Resources.freeSprite(f[0]);
			Resources.loadSprite(f[0]);
			Sprite sprite = Resources.resSprs[f[0]];
			assertEquals(f[1], sprite.getWidth());
			assertEquals(f[2], sprite.getHeight());
		}
		// A 3 by 2 split of the cube image is uneven, so createSprite returns null.
		assertNull(Resources.createSprite(Resources.createImage("/240x320/cube.png"), 3, 2));
	}

	@Test
	public void loadsAreKeptUntilFreedAndAFailedLoadIsTriedAgain() {
		// With no art for a 1x1 screen the load fails and leaves null.
		Resources.initGraphicsDirs(1, 1);
		Resources.freeImage(0);
		Resources.loadImage(0);
		assertNull(Resources.resImgs[0]);
		Resources.initGraphicsDirs(240, 320);
		Resources.loadImage(0);
		assertNotNull(Resources.resImgs[0]);
		Object loaded = Resources.resImgs[0];
		Resources.loadImage(0);
		// A second load keeps the object already held.
		assertSame(loaded, Resources.resImgs[0]);
		Resources.freeImage(0);
		Resources.loadImage(0);
		// After freeImage, a load makes a new object.
		assertNotSame(loaded, Resources.resImgs[0]);
	}
}

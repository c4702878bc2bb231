/*
 * Drives the game's model classes directly and checks their pixels on a 240 x 320 off-screen
 * image, their positions, their scores and the key state. Before each test the graphic
 * directories, sprite sets 0 and 1 and text 0 are loaded anew. Colour fields are set by hand to
 * pick a case. Game's private cube and dot are fetched by reflection, so renaming those fields
 * breaks these tests.
 */
package sk.minotra.impossibleCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import phone.MidpTestRunner;
import sk.minotra.impossibleCrush.util.Keys;
import sk.minotra.impossibleCrush.util.Rectangle;

/** The game's rules: the cube, the dot, the score check, the keys and the slides. */
@RunWith(MidpTestRunner.class)
public class RulesTest {

	/**
	 * getRGB of an opaque image carries 0xFF in the top byte; pixel masks it off for comparing
	 * with 24-bit colours.
	 */
	private final BufferedImage screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);

	@Before
	public void sprites() {
		Resources.initGraphicsDirs(240, 320);
		Resources.loadSprites(new int[] { 0, 1 });
		Resources.loadText(0);
	}

	private int pixel(int x, int y) {
		return screen.getRGB(x, y) & 0xFFFFFF;
	}

	/**
	 * getDeclaredField sees the object's own class only, private fields included; an inherited
	 * field throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void cubeShowsItsColourOnTopAndTurnsToTheNextIgnoringTapsMeanwhile() {
		Cube cube = new Cube(new Rectangle(88, 256, 64, 64));
		cube.paint(new Graphics(screen));
		// (120, 262) is the cube's middle column, 88 + 32, six pixels below its top at 256, where
		// its colour is expected.
		assertEquals(App.CUBE[cube.getActualColor()], pixel(120, 262));

		cube._iActualColor = Cube._COLOR_RED;
		// From red, rotations are expected to give yellow, green, blue, red; an immediate second
		// rotation changes nothing, and four updates finish the turn.
		for (int next : new int[] { Cube._COLOR_YELLOW, Cube._COLOR_GREEN, Cube._COLOR_BLUE, Cube._COLOR_RED }) {
			cube.rotateCube();
			assertEquals(next, cube.getActualColor());
			cube.rotateCube();
			assertEquals(next, cube.getActualColor());
			for (int i = 0; i < 4; i++)
				cube.update();
		}
	}

	@Test
	public void dotFallsInFortyEqualStepsShowsItsColourAndResetsToTheTop() {
		// The end lies two dot widths below 288: 24 + 336 = 360 pixels, 9 a step.
		Dot dot = new Dot(120, -24, 288);
		for (int step = 1; step <= 40; step++) {
			dot.update();
			assertEquals(-24 + 9 * step, dot.getActualYPosition());
		}
		// A 41st update is expected to stay at 336, -24 + 360, without wrapping; only reset
		// returns to -24.
		dot.update();
		assertEquals(336, dot.getActualYPosition());
		dot.reset();
		assertEquals(-24, dot.getActualYPosition());
		Dot shown = new Dot(120, 100, 288);
		for (int c = 0; c < 4; c++) {
			shown._iActualColor = c;
			shown.paint(new Graphics(screen));
			assertEquals(App.CUBE[c], pixel(120, 112));
		}
	}

	@Test
	public void gameScoresADotCaughtOnItsColourAndEndsOnAnother() throws Exception {
		Game game = new Game();
		game.restartGame(new Rectangle(88, 256, 64, 64), 120, -24);
		Cube cube = (Cube) field(game, "_cube");
		Dot dot = (Dot) field(game, "_dot");
		game.update(40);
		assertEquals(-24, dot.getActualYPosition());
		int color = cube.getActualColor();
		game.rotate();
		assertEquals(color, cube.getActualColor());

		dot._iActualColor = color;
		// Sixty updates outnumber the 40 steps of a fall, so a dot never scored ends the loop and
		// fails below instead of hanging.
		for (int i = 0; i < 60 && game.getScore() == 0; i++)
			game.update(40);
		assertEquals(1, game.getScore());
		assertEquals(-24, dot.getActualYPosition());

		dot._iActualColor = (color + 1) % 4;
		for (int i = 0; i < 60 && !game.isGameOver(); i++)
			game.update(40);
		assertTrue(game.isGameOver());
		int y = dot.getActualYPosition();
		game.update(40);
		assertEquals(y, dot.getActualYPosition());
		assertEquals(1, game.getScore());
	}

	@Test
	public void keysGenerateTheirActionsWhileHeld() {
		// Row action - 1 holds the two codes expected for actions 1 to 5, e.g. action 2 from -2 or
		// '8'.
		int[][] keys = { { -1, '2' }, { -2, '8' }, { -3, '4' }, { -4, '6' }, { -5, '5' } };
		for (int action = 1; action <= 5; action++) {
			for (int code : keys[action - 1]) {
				assertTrue(Keys.isActionGeneratedByKey(action, code));
				// action % 5 + 1 is the next action, wrapping 5 to 1, so each code is checked
				// against one other action.
				assertFalse(Keys.isActionGeneratedByKey(action % 5 + 1, code));
			}
			assertFalse(Keys.isActionGeneratedByKey(action, 11));
		}
		assertTrue(Keys.isActionGeneratedByKey(5, 12));
		assertTrue(Keys.isFKLeftCode(-6) && !Keys.isFKLeftCode(-7));
		assertTrue(Keys.isFKRightCode(-7) && !Keys.isFKRightCode(-6));

		Keys.resetAllPressedKeysAndActions();
		Keys.keyPressed('8');
		Keys.keyPressed(-2);
		assertTrue(Keys.isKeyPressed('8') && Keys.isActionPressed(2));
		assertFalse(Keys.isActionPressed(1));
		// Releasing '8' frees that key, but action 2 stays pressed while -2, which also generates
		// it, is held.
		Keys.keyReleased('8');
		assertFalse(Keys.isKeyPressed('8'));
		assertTrue(Keys.isActionPressed(2));
		Keys.resetAllPressedKeysAndActions();
		assertFalse(Keys.isKeyPressed(-2) || Keys.isActionPressed(2));
	}

	@Test
	public void animationSlidesInFromEachSideAndOutOfTheScreen() {
		for (int side = 0; side < 4; side++) {
			Rectangle r = new Rectangle(100, 150, 40, 20);
			AnimationComponent slide = new AnimationComponent(null, r, 240, 320);
			slide.startShowAnimation(side);
			// Right after a slide starts isComponentAnimated is false; it turns true once the
			// slide has finished.
			assertFalse(slide.isComponentAnimated());
			assertTrue(r.getRight() <= 0 || r.x >= 240 || r.getBottom() <= 0 || r.y >= 320);
			for (int i = 0; i < 100 && !slide.isComponentAnimated(); i++)
				slide.update();
			assertEquals(100, r.x);
			assertEquals(150, r.y);
			slide.startHideAnimation(side);
			for (int i = 0; i < 100 && !slide.isComponentAnimated(); i++)
				slide.update();
			assertTrue(slide.isComponentAnimated());
			assertTrue(r.getRight() <= 0 || r.x >= 240 || r.getBottom() <= 0 || r.y >= 320);
		}
	}
}

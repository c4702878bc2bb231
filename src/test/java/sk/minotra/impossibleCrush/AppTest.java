/*
 * Drives the app only through its activity, using App's taps, keys and lifecycle calls. It checks
 * each feature by pixel colours on the 240x320 screen, by the trace log of started tracks, and by
 * stored data. Each test builds its own App. A test that checks what lasts across starts stops its
 * first App itself and builds a second, which finds the files the first one wrote.
 */
package sk.minotra.impossibleCrush;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static sk.minotra.impossibleCrush.App.*;

import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import phone.MidpTestRunner;
import sk.minotra.impossibleCrush.powV2.PowV2ScoreItem;
import sk.minotra.impossibleCrush.util.Keys;

/** Each job of the app, through the activity as the phone gives it input. */
@RunWith(MidpTestRunner.class)
public class AppTest {

	// The right soft key is BACK, the left one MENU.
	private static final int RIGHT_KEY = KEYCODE_BACK, LEFT_KEY = KEYCODE_MENU, FIRE = KEYCODE_DPAD_CENTER;

	private App app;

	/**
	 * Stops the App the test built last; for a restarting test that is the second one.
	 */
	@After
	public void stop() {
		app.stop();
	}

	// The logo is centred at the top: its left part is at 40,40.
	private boolean inGameMenu() {
		// The two menus share the logo and differ only in the right soft key: BACK here, EXIT on
		// the main menu.
		return app.pixel(40, 40) == LOGO && app.pixel(235, 308) == BACK;
	}

	private boolean mainMenu() {
		return app.pixel(40, 40) == LOGO && app.pixel(235, 308) == EXIT;
	}

	private int[] screen() {
		// The whole screen, for exact before-and-after comparisons.
		return X.mainCanvas.getScreen().getRGB(0, 0, 240, 320, null, 0, 240);
	}

	private boolean question() {
		// The yes/no dialog shows YES on the left soft key and NO on the right.
		return app.pixel(5, 308) == YES && app.pixel(235, 308) == NO;
	}

	@Test
	public void startShowsTheCompanyLogoThenTheMenuByItselfOrOnATap() {
		app = new App();
		app.waitPixel(120, 160, COMPANY);
		// While the company logo shows, the menu logo spot is still white.
		assertEquals(WHITE, app.pixel(120, 40));
		app.menu();
		app.stop();

		app = new App();
		app.waitPixel(120, 160, COMPANY);
		long tapped = System.currentTimeMillis();
		app.tap(120, 160);
		app.menu();
		// The tap has to bring the menu within a second.
		assertTrue(System.currentTimeMillis() - tapped < 1000);
	}

	@Test
	public void mainMenuKeysMoveTheSelectionAndWrapAndATouchActs() {
		app = new App().game();
		// The main menu that a game returns to has NEW GAME selected.
		app.key(RIGHT_KEY);
		// In the in-game menu, up from the first row reaches the quit row; fire asks, and the left
		// key answers yes.
		app.key(KEYCODE_DPAD_UP);
		app.key(FIRE);
		app.key(LEFT_KEY);
		// The selection border lies 11 px below the selected row: 169 for NEW GAME at 158.
		app.waitPixel(120, 169, BORDER);
		app.key(KEYCODE_DPAD_UP);
		// Up from NEW GAME wraps to ABOUT, so the border lies at 236 + 11.
		app.waitPixel(120, 247, BORDER);
		app.key(KEYCODE_DPAD_DOWN);
		// Down from the last row wraps back to the first.
		app.waitPixel(120, 169, BORDER);
		app.key(KEYCODE_DPAD_DOWN);
		app.waitPixel(120, 195, BORDER);
		app.tap(120, ROW_ABOUT);
		app.waitPixel(120, 174, COMPANY);
	}

	@Test
	public void instructionsScrollWithinTheirBoundsAndBackReturns() {
		app = new App().menu();
		app.tap(120, ROW_INSTRUCTIONS);
		// The down arrow alone shows at the start, so the text begins at its top.
		app.waitPixel(120, 25, BORDER);
		app.waitPixel(130, 248, ARROW);
		assertNotEquals(ARROW, app.pixel(130, 44));
		app.press(KEYCODE_DPAD_DOWN);
		app.waitFor("the bottom", () -> app.pixel(130, 248) != ARROW && app.pixel(130, 44) == ARROW);
		// Holding the key past the bottom must not move on: the up arrow stays and the down arrow
		// stays gone.
		app.sleep(200);
		app.release(KEYCODE_DPAD_DOWN);
		assertEquals(ARROW, app.pixel(130, 44));
		app.press(KEYCODE_DPAD_UP);
		app.waitFor("the top", () -> app.pixel(130, 44) != ARROW && app.pixel(130, 248) == ARROW);
		app.release(KEYCODE_DPAD_UP);
		// A drag scrolls too: the up arrow comes back.
		app.drag(120, 60, 140);
		app.waitPixel(130, 44, ARROW);
		app.key(RIGHT_KEY);
		app.menu();

		app.game();
		app.key(RIGHT_KEY);
		// Instructions is the third row of the in-game menu.
		app.key(KEYCODE_DPAD_DOWN);
		app.key(KEYCODE_DPAD_DOWN);
		app.key(FIRE);
		app.waitPixel(130, 248, ARROW);
		assertNotEquals(ARROW, app.pixel(130, 44));
		app.drag(120, 250, 100);
		app.waitPixel(130, 44, ARROW);
		// Dragging on ends where the keys end, at the last line.
		app.waitFor("the end by dragging", () -> {
			app.drag(120, 250, 100);
			app.sleep(100);
			return app.pixel(130, 248) != ARROW;
		});
		int[] dragged = screen();
		app.press(KEYCODE_DPAD_DOWN);
		app.sleep(300);
		app.release(KEYCODE_DPAD_DOWN);
		app.sleep(100);
		// Holding down once the drags have reached the end changes no pixel, so drags and keys
		// stop at the same line.
		assertTrue(Arrays.equals(dragged, screen()));
		app.key(RIGHT_KEY);
		// Back from instructions opened in a game returns to the in-game menu, not to the main
		// menu.
		app.waitFor("the in-game menu", this::inGameMenu);
	}

	@Test
	public void aboutShowsTheLogoAndTheDescriptorsNameAndVersion() {
		app = new App().menu();
		app.tap(120, ROW_ABOUT);
		app.waitPixel(120, 174, COMPANY);
		// The line at row 288 counts as drawn once any pixel on it has the colour checked.
		app.waitFor("the name and version", () -> {
			for (int x = 0; x < 240; x++)
				if (app.pixel(x, 288) == 0x1A237E)
					return true;
			return false;
		});
	}

	@Test
	public void soundToggleStopsOrStartsTheMusicAndIsReadBackOnTheNextStart() {
		app = new App().menu();
		// App set the stored choice to on before this start.
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		app.tap(120, ROW_SOUND);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		app.clearLog();
		// The menu music plays anew only if the toggle had stopped it.
		app.tap(120, ROW_SOUND);
		// Play traces the file it starts, so the log shows the menu track began again.
		assertTrue(app.log().contains("/menu.mp3"));
		app.tap(120, ROW_SOUND);
		// Each toggle writes the choice at once.
		assertEquals(0, SoundSettings.load());
		app.stop();

		app = new App().menu();
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		// With sound off no track starts at all.
		assertFalse(app.log().contains(".mp3"));
		app.game();
		app.key(RIGHT_KEY);
		// Sound is the second row of the in-game menu; turning it on there starts the game track.
		app.key(KEYCODE_DPAD_DOWN);
		app.key(FIRE);
		assertTrue(MainCanvas.soundManager.IsSoundOn());
		assertTrue(app.log().contains("/game.mp3"));
		app.key(FIRE);
		assertFalse(MainCanvas.soundManager.IsSoundOn());
		assertEquals(0, SoundSettings.load());
	}

	@Test
	public void quitAsksFirstThenFinishesTheActivity() {
		app = new App().menu();
		app.key(RIGHT_KEY);
		app.waitPixel(5, 308, YES);
		// The right key answers no and returns to the main menu.
		app.key(RIGHT_KEY);
		app.waitFor("the main menu", this::mainMenu);
		app.key(RIGHT_KEY);
		app.waitPixel(5, 308, YES);
		assertFalse(app.activity.isFinishing());
		app.key(LEFT_KEY);
		// Yes finishes the activity.
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void playTurnsTheCubeScoresACaughtDotAndEndsOnAWrongColour() {
		app = new App().game();
		int first = app.cubeColor();
		app.tap(120, CUBE_TAP);
		// The first tap only starts the game and leaves the cube's colour as it was.
		assertFalse(RMSObjects.game.isInitGame());
		assertEquals(first, app.cubeColor());
		app.tap(120, CUBE_TAP);
		// Each later tap turns the cube to the next colour of CUBE, wrapping after the fourth.
		app.waitFor("the next colour", () -> app.cubeColor() == (first + 1) % 4);
		app.sleep(100);
		app.catchDot();
		// After a catch a new dot starts near the top.
		app.waitFor("a new dot at the top", () -> app.dotTop() >= 0 && app.dotTop() < 100);
		app.missDot();
		app.waitFor("the result dialog", this::question);
	}

	@Test
	public void gameOverPlaysAgainOrGoesToTheMenuAndTheBestScoreLasts() {
		app = new App().game();
		int[] noBest = app.bestScoreArea();
		app.tap(120, CUBE_TAP);
		app.catchDot();
		app.missDot();
		int score = RMSObjects.game.getScore();
		app.waitFor("the result dialog", this::question);
		// The left key on the result dialog plays again, and the score is already stored as game
		// 0's best.
		app.key(LEFT_KEY);
		assertTrue(RMSObjects.game.isInitGame());
		assertEquals(score, ((PowV2ScoreItem) RMSObjects.bestScores.getScoresForGame(0).elementAt(0)).scoreValue);
		app.waitFor("the best score shown", () -> !Arrays.equals(noBest, app.bestScoreArea()));
		int[] best = app.bestScoreArea();
		app.tap(120, CUBE_TAP);
		app.missDot();
		// The right key on the result dialog goes to the main menu.
		app.key(RIGHT_KEY);
		app.waitFor("the main menu", this::mainMenu);
		app.stop();

		app = new App().game();
		// After a restart the header must show exactly the pixels of the first game's best score.
		app.waitFor("the best score after a restart", () -> Arrays.equals(best, app.bestScoreArea()));
	}

	@Test
	public void inGameMenuResumesAndRestartOrMainMenuAskFirst() {
		app = new App().game();
		app.tap(120, CUBE_TAP);
		app.key(RIGHT_KEY);
		app.waitFor("the in-game menu", this::inGameMenu);
		// The right key in the in-game menu resumes the game without resetting it.
		app.key(RIGHT_KEY);
		app.waitPixel(120, 40, WHITE);
		assertFalse(RMSObjects.game.isInitGame());

		app.key(RIGHT_KEY);
		// Fire on the first row asks about a restart; no returns to the in-game menu, yes resets
		// the game.
		app.key(FIRE);
		app.waitFor("the restart question", this::question);
		app.key(RIGHT_KEY);
		app.waitFor("the in-game menu", this::inGameMenu);
		app.key(FIRE);
		app.waitFor("the restart question", this::question);
		app.key(LEFT_KEY);
		assertTrue(RMSObjects.game.isInitGame());
		app.waitPixel(120, 40, WHITE);

		app.key(RIGHT_KEY);
		// Up from the first row reaches quit; yes ends on the main menu.
		app.key(KEYCODE_DPAD_UP);
		app.key(FIRE);
		app.waitFor("the quit question", this::question);
		app.key(RIGHT_KEY);
		app.waitFor("the in-game menu", this::inGameMenu);
		app.key(FIRE);
		app.waitFor("the quit question", this::question);
		app.key(LEFT_KEY);
		app.waitFor("the main menu", this::mainMenu);
	}

	@Test
	public void pauseDuringPlayOpensTheInGameMenuAndResumeRestartsTheMusic() {
		app = new App().game();
		app.tap(120, CUBE_TAP);
		app.clearLog();
		// A pause in play opens the in-game menu, and resuming starts the game track again.
		app.controller.pause();
		app.controller.resume();
		app.waitFor("the in-game menu", this::inGameMenu);
		assertTrue(app.log().contains("/game.mp3"));

		app.key(KEYCODE_DPAD_DOWN);
		// Sound is switched off in the menu, so the next resume starts no track.
		app.key(FIRE);
		app.clearLog();
		app.controller.pause();
		app.controller.resume();
		assertFalse(app.log().contains(".mp3"));
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp-land")
	public void landscapeDisplayShowsTheRotationNotice() {
		app = new App();
		app.waitPixel(90, 120, WHITE);
		// A held key is let go when the splash gives way to the main menu: the notice stays.
		app.press(KeyEvent.KEYCODE_0);
		// The held 0 reads as released only when the keys are reset as the main menu comes; the
		// wait uses that as its sign.
		app.waitFor("the main menu", () -> !Keys.isKeyPressed('0'));
		app.sleep(100);
		// The blue fill and the white notice still cover the menu.
		assertEquals(BLUE_FILL, app.pixel(5, 5));
		assertEquals(WHITE, app.pixel(90, 120));
	}
}

package sk.minotra.impossibleCrush;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import sk.minotra.impossibleCrush.powV2.PowV2LocalScores;
import sk.minotra.impossibleCrush.powV2.PowV2Sounds;

/** The app on the phone as the tests drive it: input through the activity, output on the screen. */
public class App {

	// Colours of the placeholder art.
	public static final int WHITE = 0xFFFFFF, BLUE_FILL = 0x0000FF, COMPANY = 0x6A1B9A, LOGO = 0xF57C00,
			BORDER = 0x00897B, ARROW = 0x616161, EXIT = 0xB71C1C, BACK = 0x424242, YES = 0x2E7D32, NO = 0xC62828;
	public static final int[] CUBE = { 0xE53935, 0xFDD835, 0x43A047, 0x1E88E5 };
	/** The 240x320 layout: menu rows, the cube, the soft keys. */
	public static final int ROW_NEW_GAME = 158, ROW_INSTRUCTIONS = 184, ROW_SOUND = 210, ROW_ABOUT = 236, CUBE_TAP = 290;

	public final ActivityController<InlogicMidletActivity> controller;
	public final InlogicMidletActivity activity;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	/** Starts the app as a fresh process would: its statics as a new process has them. */
	public App() {
		X.mainCanvas = null;
		PowV2Sounds.s = 1;
		RMSObjects.bestScores = new PowV2LocalScores();
		for (int i = 0; i < RMSObjects.TOTAL_RMSS; i++)
			RMSObjects.freeRMSConnect(i);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		System.setOut(new PrintStream(log, true) {
			public void println(String s) {
				console.println(s);
				super.println(s);
			}
		});
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
	}

	/** The app's process ends; its files stay. */
	public void stop() {
		controller.pause().stop().destroy();
		System.setOut(console);
	}

	public int pixel(int x, int y) {
		return X.mainCanvas.getScreen().getRGB(x, y) & 0xFFFFFF;
	}

	/** The traced lines so far, such as the file that SoundManager.Play starts. */
	public String log() {
		return log.toString();
	}

	public void clearLog() {
		log.reset();
	}

	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 6000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			ShadowLooper.idleMainLooper();
		}
	}

	public void waitPixel(int x, int y, int rgb) {
		waitFor(String.format("%06x at %d,%d", rgb, x, y), () -> pixel(x, y) == rgb);
	}

	public void sleep(int ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor("time", () -> System.currentTimeMillis() >= end);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x, int y1, int y2) {
		touch(MotionEvent.ACTION_DOWN, x, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x, y2);
	}

	public void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void release(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public void key(int keyCode) {
		press(keyCode);
		release(keyCode);
	}

	/** Waits out the splash: the main menu shows its logo. */
	public App menu() {
		waitPixel(120, 40, LOGO);
		return this;
	}

	/** From the main menu: NEW GAME, a game waiting for its first tap. */
	public App game() {
		menu();
		tap(120, ROW_NEW_GAME);
		waitFor("a new game", () -> RMSObjects.game.isInitGame() && pixel(120, 40) == WHITE);
		return this;
	}

	/** The pixels of the best score in the game's header. */
	public int[] bestScoreArea() {
		return X.mainCanvas.getScreen().getRGB(12, 8, 60, 20, null, 0, 60);
	}

	/** The colour on top of the cube, once it stands still. */
	public int cubeColor() {
		for (int c = 0; c < 4; c++)
			if (pixel(120, 262) == CUBE[c])
				return c;
		return -1;
	}

	/** The top row of the falling dot, or -1 where it is not above the cube. */
	public int dotTop() {
		for (int y = 0; y < 250; y++)
			for (int c = 0; c < 4; c++)
				if (pixel(120, y) == CUBE[c])
					return y;
		return -1;
	}

	/** The colour of the falling dot, or -1 where it is not above the cube. */
	public int dotColor() {
		int y = dotTop();
		for (int c = 0; y >= 0 && c < 4; c++)
			if (pixel(120, y) == CUBE[c])
				return c;
		return -1;
	}

	/** Taps the cube until its top has that colour, each tap once the turn before has ended. */
	public void turnCubeTo(int color) {
		for (int i = 0; i < 8 && cubeColor() != color && !RMSObjects.game.isGameOver(); i++) {
			tap(120, CUBE_TAP);
			sleep(220);
		}
	}

	/**
	 * In a running game: catches a dot on its colour, playing again where the taps came too late
	 * for a dot on a busy machine.
	 */
	public void catchDot() {
		for (int tries = 0; tries < 5; tries++) {
			int score = RMSObjects.game.getScore();
			waitFor("a dot", () -> dotColor() >= 0 || RMSObjects.game.isGameOver());
			int dot = dotColor();
			if (dot >= 0)
				turnCubeTo(dot);
			waitFor("the dot landed", () -> RMSObjects.game.getScore() > score || RMSObjects.game.isGameOver());
			if (!RMSObjects.game.isGameOver())
				return;
			key(KeyEvent.KEYCODE_MENU);
			tap(120, CUBE_TAP);
		}
		fail("no dot caught");
	}

	/** In a running game: turns the cube away from the dot's colour and waits for the game over. */
	public void missDot() {
		waitFor("a dot", () -> dotColor() >= 0 || RMSObjects.game.isGameOver());
		int dot = dotColor();
		if (dot >= 0 && cubeColor() == dot)
			turnCubeTo((dot + 1) % 4);
		waitFor("the game over", () -> RMSObjects.game.isGameOver());
	}
}

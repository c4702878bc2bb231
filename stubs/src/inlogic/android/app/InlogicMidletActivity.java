/*
 * Stand-in for the MIDP-on-Android layer that can't be had: the launcher activity that makes the
 * MIDlet named by the app's descriptor, picks the canvas size and hands the canvas its input.
 */
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class InlogicMidletActivity extends Activity {

	/** The descriptor among the assets, in JAD form. */
	private static final String DESCRIPTOR = "midlet.jad";
	/** The screen shows the shown canvas anew every REFRESH_MS while the activity is resumed. */
	private static final int REFRESH_MS = 40;

	public static InlogicMidletActivity DEFAULT_ACTIVITY = null;
	public static boolean bDisableWakeLock = false;

	/** Portrait sizes {width, height}; a replacement is {width, height, toWidth, toHeight}. */
	private static final Vector<int[]> supportedResolutions = new Vector<int[]>();
	private static final Vector<int[]> replacementResolutions = new Vector<int[]>();

	public boolean bScreenLocked = false;
	public int canvasWidth;
	public int canvasHeight;

	private final Properties descriptor = new Properties();
	private MIDlet midlet;
	private GameCanvas canvas;
	private Timer refresh;

	public static void addSupportedResolution(int width, int height) {
		supportedResolutions.addElement(new int[] { width, height });
	}

	public static void addReplacementResolution(int width, int height, int toWidth, int toHeight) {
		replacementResolutions.addElement(new int[] { width, height, toWidth, toHeight });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		try (InputStream in = getAssets().open(DESCRIPTOR)) {
			descriptor.load(in);
			// MIDlet-1 is "name, icon, class".
			String midletClass = descriptor.getProperty("MIDlet-1").split(",")[2].trim();
			midlet = (MIDlet) Class.forName(midletClass).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot start the MIDlet", e);
		}
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		chooseCanvasSize();
		setContentView(new CanvasView());
	}

	/**
	 * The largest supported resolution that fits the display, after any replacement of the
	 * display's own size, turned to the display's orientation.
	 */
	private void chooseCanvasSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		for (int[] replacement : replacementResolutions) {
			if (replacement[0] == shortSide && replacement[1] == longSide) {
				shortSide = replacement[2];
				longSide = replacement[3];
			}
		}
		int[] best = supportedResolutions.firstElement();
		for (int[] size : supportedResolutions) {
			if (size[0] <= shortSide && size[1] <= longSide && size[0] * size[1] > best[0] * best[1])
				best = size;
		}
		boolean landscape = metrics.widthPixels > metrics.heightPixels;
		canvasWidth = landscape ? best[1] : best[0];
		canvasHeight = landscape ? best[0] : best[1];
	}

	public String getAppProperty(String key) {
		return descriptor.getProperty(key);
	}

	/** Display.setCurrent: the canvas that paints and gets the input from now on. */
	public void setCurrent(GameCanvas current) {
		if (canvas != null)
			canvas.setShown(false);
		canvas = current;
		canvas.setShown(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bScreenLocked = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
		try {
			midlet.performStart();
		} catch (MIDletStateChangeException e) {
			finish();
		}
		refresh = new Timer(true);
		refresh.schedule(new TimerTask() {
			public void run() {
				if (canvas != null)
					canvas.repaint();
			}
		}, REFRESH_MS, REFRESH_MS);
	}

	@Override
	protected void onPause() {
		refresh.cancel();
		midlet.performPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			midlet.performDestroy();
		} catch (MIDletStateChangeException e) {
		}
		super.onDestroy();
	}

	/** The MIDP code of an Android key, or 0 where MIDP has none. */
	private static int midpKeyCode(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return -5;
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_BACK:
				return -7;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = midpKeyCode(keyCode);
		if (code == 0 || canvas == null)
			return super.onKeyDown(keyCode, event);
		if (event.getRepeatCount() == 0)
			canvas.keyPressed(code);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int code = midpKeyCode(keyCode);
		if (code == 0 || canvas == null)
			return super.onKeyUp(keyCode, event);
		canvas.keyReleased(code);
		return true;
	}

	/** The view that shows the canvas and hands it the touches, in canvas coordinates. */
	private class CanvasView extends View {

		CanvasView() {
			super(InlogicMidletActivity.this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (canvas == null)
				return false;
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (getWidth() > 0 && getHeight() > 0) {
				x = x * canvasWidth / getWidth();
				y = y * canvasHeight / getHeight();
			}
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					canvas.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					canvas.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
					canvas.pointerReleased(x, y);
					break;
			}
			return true;
		}
	}
}

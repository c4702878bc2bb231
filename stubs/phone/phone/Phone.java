/*
 * Stand-in for the phone that runs the app: launches the launcher activity on Robolectric and
 * does the steps of -Dphone.steps="..." (separated by ';') in order, printing each. Started as
 * mvn -q test -Dtest=Phone -Dphone.steps="wait 3000; shot menu". Screens go to target/phone/,
 * and the app's private files are kept in target/phone/data from one run to the next.
 */
package phone;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import inlogic.android.app.InlogicMidletActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import sk.minotra.impossibleCrush.X;

@RunWith(MidpTestRunner.class)
public class Phone {

	private static final File DIR = new File("target/phone");
	private static final File DATA = new File(DIR, "data");

	private InlogicMidletActivity activity;

	@Test
	public void run() throws Exception {
		String[] size = System.getProperty("phone.display", "240x320").split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-" + (width > height ? "land" : "port") + "-mdpi");
		// Robolectric's ShadowMediaPlayer throws on a data source it has no media info for; here
		// every source gets an empty one.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		copy(DATA, files);

		ActivityController<InlogicMidletActivity> controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
		for (String step : System.getProperty("phone.steps", "wait 3000; shot start").split(";")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			System.out.println("phone: " + step.trim());
			switch (w[0]) {
				case "tap":
					touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
					touch(MotionEvent.ACTION_UP, num(w[1]), num(w[2]));
					break;
				case "drag":
					touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
					for (int i = 1; i <= 10; i++)
						touch(MotionEvent.ACTION_MOVE, num(w[1]) + (num(w[3]) - num(w[1])) * i / 10, num(w[2]) + (num(w[4]) - num(w[2])) * i / 10);
					touch(MotionEvent.ACTION_UP, num(w[3]), num(w[4]));
					break;
				case "key":
					key(KeyEvent.ACTION_DOWN, w[1]);
					key(KeyEvent.ACTION_UP, w[1]);
					break;
				case "press":
					key(KeyEvent.ACTION_DOWN, w[1]);
					break;
				case "release":
					key(KeyEvent.ACTION_UP, w[1]);
					break;
				case "wait":
					// Unlike a phone, whose main looper runs by itself, wait lets real time pass
					// in 20 ms sleeps and runs the posted work after each.
					long end = System.currentTimeMillis() + num(w[1]);
					while (System.currentTimeMillis() < end) {
						Thread.sleep(20);
						ShadowLooper.idleMainLooper();
					}
					break;
				case "pause":
					controller.pause();
					break;
				case "resume":
					controller.resume();
					break;
				case "shot":
					DIR.mkdirs();
					ImageIO.write(X.mainCanvas.getScreen(), "png", new File(DIR, w[1] + ".png"));
					break;
				default:
					throw new IllegalArgumentException("unknown step: " + step);
			}
			ShadowLooper.idleMainLooper();
		}
		System.out.println("phone: the app has " + (activity.isFinishing() ? "finished" : "not finished"));
		copy(files, DATA);
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void key(int action, String name) {
		int code;
		switch (name) {
			case "up": code = KeyEvent.KEYCODE_DPAD_UP; break;
			case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
			case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
			case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
			case "fire": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
			case "menu": code = KeyEvent.KEYCODE_MENU; break;
			case "back": code = KeyEvent.KEYCODE_BACK; break;
			// Any other name is read as a number added to KEYCODE_0; a non-number throws
			// NumberFormatException.
			default: code = KeyEvent.KEYCODE_0 + num(name);
		}
		activity.dispatchKeyEvent(new KeyEvent(action, code));
	}

	private static void copy(File from, File to) throws Exception {
		to.mkdirs();
		File[] list = from.listFiles();
		if (list == null)
			return;
		for (File f : list) {
			if (f.isFile())
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}

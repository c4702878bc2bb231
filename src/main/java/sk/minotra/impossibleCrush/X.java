/*
 * Acts as the MIDlet entry point. The constructor records the singleton, marks the device type
 * from the package name and registers the screen resolutions. startApp builds the canvas once, or
 * resumes it with showNotify, then shows it and starts a new loop thread. pauseApp forwards to
 * hideNotify, and quitApp stops the music before destroying the app.
 */
package sk.minotra.impossibleCrush;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class X extends MIDlet {

	public static X singleton = null;

	public static MainCanvas mainCanvas = null;
	public static boolean NOOK_DEV = false;
	public static boolean KINDLE_DEV = false;
    private boolean sentMessages = false;

	public X() {
		singleton = this;
		// A package name containing ".nook" turns off the wake lock as well as setting the flag.
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
			InlogicMidletActivity.bDisableWakeLock = true;
			NOOK_DEV = true;
		}
		
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")) {
			KINDLE_DEV = true;
		}
		InlogicMidletActivity.addSupportedResolution(240,  320);
		InlogicMidletActivity.addSupportedResolution(240,  400);
		InlogicMidletActivity.addSupportedResolution(320,  480);
		InlogicMidletActivity.addSupportedResolution(360,  480);
		InlogicMidletActivity.addSupportedResolution(360,  640);
		InlogicMidletActivity.addSupportedResolution(480,  640);
		InlogicMidletActivity.addSupportedResolution(480,  800);
		InlogicMidletActivity.addSupportedResolution(480,  854);
		InlogicMidletActivity.addSupportedResolution(540,  960);
		InlogicMidletActivity.addSupportedResolution(600, 1024);
		InlogicMidletActivity.addSupportedResolution(720, 1280);
		InlogicMidletActivity.addSupportedResolution(800, 1280);
		InlogicMidletActivity.addSupportedResolution(900, 1440);
		InlogicMidletActivity.addSupportedResolution(1080, 1920);
		InlogicMidletActivity.addSupportedResolution(1200, 1920);
		
		// Registers 1440x2560 with 480x854 as its replacement.
		InlogicMidletActivity.addReplacementResolution(1440, 2560, 480, 854);
	}
    
	protected void startApp() throws MIDletStateChangeException {
    	// On a later start, the existing canvas is resumed. startGame below still runs, and its
    	// new thread replaces the loop thread and ends the old loop.
    	if (X.mainCanvas == null) {
			mainCanvas = new MainCanvas();
		} else {
			mainCanvas.showNotify();
		}
		Display.getDisplay(this).setCurrent(mainCanvas);
		mainCanvas.startGame();		
	}
    
	protected void pauseApp() {
		mainCanvas.hideNotify();
	}
    
	public void destroyApp(boolean unconditional) {
    }

	public void requestLink(String link) {
		try {
			// Any failure to open the link is swallowed.
			platformRequest(link);
		} catch (Exception e) {}
	}

	public static void quitApp() {
        // Needs singleton and soundManager to be set, which happens once startApp has built the
        // canvas.
        MainCanvas.soundManager.Stop();
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}

}

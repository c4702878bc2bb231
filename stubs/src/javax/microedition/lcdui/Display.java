/* Stand-in for the MIDP-on-Android layer that can't be had: the display of a MIDlet. */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display {

	private static final Display display = new Display();

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	/** Shows the canvas in the activity: from now on it paints and gets the input. */
	public void setCurrent(GameCanvas canvas) {
		InlogicMidletActivity.DEFAULT_ACTIVITY.setCurrent(canvas);
	}
}

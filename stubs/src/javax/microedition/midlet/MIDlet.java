/*
 * Stand-in for the MIDP-on-Android layer that can't be had: the MIDlet base class, run by
 * inlogic.android.app.InlogicMidletActivity.
 */
package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {

	/** The MIDlet made last. */
	public static MIDlet DEFAULT_MIDLET = null;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** The host's lifecycle calls, which reach the protected callbacks above. */
	public final void performStart() throws MIDletStateChangeException {
		startApp();
	}

	public final void performPause() {
		pauseApp();
	}

	public final void performDestroy() throws MIDletStateChangeException {
		destroyApp(true);
	}

	/** A property of the app's descriptor, or null where it has none. */
	public String getAppProperty(String key) {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getAppProperty(key);
	}

	/** Opens the URL with the app that views it; the request needs no exit of the MIDlet. */
	public boolean platformRequest(String url) {
		InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public void notifyDestroyed() {
		InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
	}
}

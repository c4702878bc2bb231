package sk.minotra.impossibleCrush.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.content.Context;

/**
 * A named record store: the handler's bytes in a file of the app's private storage, so that they
 * last from one start of the app to the next.
 */
public class RMSConnect {

	private String rmsName;
	private RMSHandler handler;

	public RMSConnect(String rmsName, RMSHandler handler) {
		this.rmsName = rmsName;
		this.handler = handler;
	}

	public boolean isExist() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getFileStreamPath(rmsName).exists();
	}

	/**
	 * Makes the store with the handler's default data.
	 */
	public void create() {
		write(true);
	}

	public void save() {
		write(false);
	}

	/**
	 * Reads the store into the handler. False where the store is missing or can't be read.
	 */
	public boolean load() {
		if (!isExist())
			return false;
		try {
			DataInputStream in = new DataInputStream(InlogicMidletActivity.DEFAULT_ACTIVITY.openFileInput(rmsName));
			try {
				handler.load(in, rmsName);
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void write(boolean defaults) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			if (defaults)
				handler.setDefault(out, rmsName);
			else
				handler.save(out, rmsName);
			out.flush();
			OutputStream file = InlogicMidletActivity.DEFAULT_ACTIVITY.openFileOutput(rmsName, Context.MODE_PRIVATE);
			try {
				file.write(bytes.toByteArray());
			} finally {
				file.close();
			}
		} catch (IOException e) {
			System.out.println("ERROR: " + rmsName);
		}
	}
}

/*
 * Stores the sound choice as one int. Because s is static, load sets it for the whole app, and
 * save writes whatever s holds.
 */
package sk.minotra.impossibleCrush.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.impossibleCrush.rms.RMSHandler;

/**
 * The stored sound choice: 1 on, 0 off.
 */
public class PowV2Sounds implements RMSHandler {

	public static int s = 1;

	public void save(DataOutputStream _out, String rmsName) throws IOException {
		_out.writeInt(s);
	}

	public void load(DataInputStream _in, String rmsName) throws IOException {
		s = _in.readInt();
	}

	/**
	 * A new store holds 1, the same as the starting value of s.
	 */
	public void setDefault(DataOutputStream _out, String rmsName) throws IOException {
		_out.writeInt(1);
	}
}

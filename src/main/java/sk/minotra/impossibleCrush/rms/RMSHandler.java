package sk.minotra.impossibleCrush.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes and reads the data of a record store named rmsName.
 */
public interface RMSHandler {

	void save(DataOutputStream _out, String rmsName) throws IOException;

	void load(DataInputStream _in, String rmsName) throws IOException;

	void setDefault(DataOutputStream _out, String rmsName) throws IOException;
}

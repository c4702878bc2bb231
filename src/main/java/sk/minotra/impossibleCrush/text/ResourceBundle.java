/*
 * Looks up strings by numeric id in a binary resource under "/assets", caching the values that are
 * found; ids that are not found are searched in the file again on every call.
 */
package sk.minotra.impossibleCrush.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class ResourceBundle {
    private Hashtable hashedStrings = null;
    private String filename;
    private MIDlet midlet;

    public ResourceBundle(MIDlet midlet, String filename) {
        this.filename = filename;
        this.midlet = midlet;
        this.hashedStrings = new Hashtable();
    }

    public String getHashedString(int id) {
        String strId = String.valueOf(id);
        if (this.hashedStrings.containsKey(strId)) {
            return (String) this.hashedStrings.get(strId);
        }
        String value = getString(strId);
        // Hashtable does not accept null values
        if (value != null) {
            this.hashedStrings.put(strId, value);
        }
        return value;
    }

    /**
     * Reads an int count, then that many pairs of readUTF key and value, scanning linearly and
     * stopping at the first matching key. Returns the trimmed value, or null if the key is absent
     * or any read fails, including a missing resource. The filename is appended directly, so
     * "/text.bin" gives "/assets/text.bin".
     */
    public String getString(String id) {
        String s = null;
        InputStream is = null;
        try {
            is = this.midlet.getClass().getResourceAsStream("/assets" + this.filename);
            DataInputStream dis = new DataInputStream(is);
            int i = dis.readInt();
            while (i > 0) {
                String key = dis.readUTF();
                String value = dis.readUTF();
                if (key.equals(id)) {
                    s = value.trim();
                    break;
                }
                i--;
            }
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                }
            }
            return null;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e4) {
            }
        }
        return s;
    }
}

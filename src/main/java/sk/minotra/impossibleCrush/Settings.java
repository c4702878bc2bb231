/*
 * Persists three static on/off flags as three booleans. load must read them in the same order that
 * save writes them: music, sounds, vibration.
 */
package sk.minotra.impossibleCrush;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.impossibleCrush.rms.RMSHandler;

public class Settings implements RMSHandler 
{
	public static boolean musicOn, soundsOn, vibrationOn;
	
	/**
	 * The flags are static, so each new instance resets them to true for the whole program.
	 */
	public Settings(){
		musicOn = true;
		soundsOn = true;
		vibrationOn = true;
	}
	
	public void load(DataInputStream dis, String rmsName) throws IOException {
		musicOn = dis.readBoolean();
		soundsOn = dis.readBoolean();
		vibrationOn = dis.readBoolean();
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeBoolean(musicOn);
		dos.writeBoolean(soundsOn);
		dos.writeBoolean(vibrationOn);
	}

	/**
	 * Writes three true values, the same layout as save with every flag on.
	 */
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeBoolean(true);
		dos.writeBoolean(true);
		dos.writeBoolean(true);
	}

}

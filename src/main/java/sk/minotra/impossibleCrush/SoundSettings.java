/*
 * Stores one sound setting, held in PowV2Sounds.s, through the RMS_SOUND connection, which is
 * built on first use.
 */
package sk.minotra.impossibleCrush;

import sk.minotra.impossibleCrush.powV2.PowV2Sounds;

public class SoundSettings {

	public  static void save(int value){
		RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);
		// If the store is missing, it is created first; in both branches the value is set just
		// before saving.
		if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()){
			PowV2Sounds.s = value;
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
		}else{
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
			PowV2Sounds.s = value;
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
		}		
	}

	
	public  static int load(){
		RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);
		// If the store does not exist, nothing is created and the current value of PowV2Sounds.s
		// is returned.
		if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()){
			// A failed load recreates the store, saves the current value into it and loads it
			// back.
			if (!RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load()){
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
			}else{
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
			}
		}
		return PowV2Sounds.s;
	}
	
}

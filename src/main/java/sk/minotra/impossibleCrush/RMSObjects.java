/*
 * Keeps one storage connection per store index, each bound to a shared static data object.
 * createRMSConnect builds a connection only when its slot is empty, and freeRMSConnect clears the
 * slot so the next call builds a fresh one.
 */
package sk.minotra.impossibleCrush;

import sk.minotra.impossibleCrush.powV2.PowV2LocalScores;
import sk.minotra.impossibleCrush.powV2.PowV2Sounds;
import sk.minotra.impossibleCrush.rms.RMSConnect;

public class RMSObjects {
	public static final int TOTAL_RMSS = 4;
	
	public static final int RMS_LOCAL_SCORE = 0;
	public static final int RMS_BEST_SCORE = 1;
	public static final int RMS_GAME_MODE1 = 2;
	public static final int RMS_SOUND = 3;
	
	public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMSS];
	
	public static Game game = new Game();
	
	public static PowV2LocalScores localScores = new PowV2LocalScores();
	public static PowV2LocalScores bestScores = new PowV2LocalScores();
	public static PowV2Sounds sound = new PowV2Sounds();
	
	public static void createRMSConnect(int rmsIdx){
		// Repeated calls reuse the existing connection. Index 2 (RMS_GAME_MODE1) reaches default,
		// so its slot stays null.
		if (rmsConnects[rmsIdx] != null) return;
			switch (rmsIdx) {
			case RMS_LOCAL_SCORE:
				rmsConnects[rmsIdx] = new RMSConnect("local.scores", localScores);
			break;
			case RMS_BEST_SCORE:
				rmsConnects[rmsIdx] = new RMSConnect("best.scores", bestScores);
			break;
			case RMS_SOUND:
				rmsConnects[rmsIdx] = new RMSConnect("sound.sound", sound);
			break;
			default:
			break;
		}	
	}
	
	public static void freeRMSConnect(int rmsIdx){
		// After this, the next createRMSConnect for the same index builds a new connection.
		rmsConnects[rmsIdx] = null;
	}

}

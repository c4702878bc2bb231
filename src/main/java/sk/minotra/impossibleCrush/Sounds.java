/*
 * Names index constants for two sound lists. The MUSIC_ values index GAME_MUSIC_FILES, which
 * MainCanvas loads as a playlist, and the SOUND_ values index GAME_SOUND_FILES, which is loaded as
 * the effect list. For example, SOUND_SWAP is 7 and gives "swap.wav", while MUSIC_SWAP is also 7
 * and gives "/swap.wav".
 */
package sk.minotra.impossibleCrush;

public class Sounds {
	public static int played = 0;
	public static int MUSIC_MENU = 0;
	public static int MUSIC_GAME = 1;
	public static int MUSIC_OVER = 2;
	public static int MUSIC_WIN = 3;
	public static int MUSIC_TAP = 4;
	public static int MUSIC_TAP2 = 5;
	public static int MUSIC_EXPLODE = 6;
	public static int MUSIC_SWAP = 7;
	public static int MUSIC_DESTROY = 8;
	public static int SOUND_BONUS = 0;
	public static int SOUND_CROSS = 1;
	public static int SOUND_DESTROY = 2;
	public static int SOUND_EXPLODE = 3;
	public static int SOUND_SPECTRUM = 4;
	public static int SOUND_TAP = 5;
	public static int SOUND_TAP2 = 6;
	public static int SOUND_SWAP = 7;

	/**
	 * The music paths begin with a slash, while the effect names below do not.
	 */
	public final static String[] GAME_MUSIC_FILES = new String[] {
			"/menu.mp3", 
			"/game.mp3", 
			"/over.mp3", 
			"/win.mp3",
			"/tap.wav",
			"/tap2.wav",
			"/explode.wav",
			"/swap.wav",
			"/destroy.wav", };
	
		public final static String[] GAME_SOUND_FILES = new String[] {
			"bonus.wav",
			"cross.wav",
			"destroy.wav",
			"explode.wav",
			"spectrum.wav",
			"tap.wav",
			"tap2.wav",
			"swap.wav", };	
}

package sk.minotra.impossibleCrush.fx;

import inlogic.android.app.InlogicMidletActivity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import sk.minotra.impossibleCrush.Common;

/**
 * Plays the tracks of its play list from the assets with Android's media player, one at a time
 * and only while sound is on.
 */
public class SoundManager {

	private static String[] sfxList;

	private String[] playList;
	private boolean soundOn = false;
	private MediaPlayer player = null;
	private int playingTrack = -1;

	public SoundManager() {
	}

	public void LoadPlayList(String[] files) {
		playList = files;
	}

	public static void LoadSfxList(String[] files) {
		sfxList = files;
	}

	/**
	 * Turning sound off does not stop what plays; the callers call Stop.
	 */
	public void SetSoundOn(boolean on) {
		soundOn = on;
	}

	public boolean IsSoundOn() {
		return soundOn;
	}

	/**
	 * Starts track n of the play list, looping for loops == -1. The track that already plays
	 * goes on playing.
	 */
	public synchronized void Play(int track, int loops) {
		if (!soundOn || (player != null && playingTrack == track))
			return;
		Stop();
		Common.trace(playList[track]);
		try {
			AssetFileDescriptor fd = InlogicMidletActivity.DEFAULT_ACTIVITY.getAssets().openFd(playList[track].substring(1));
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(loops == -1);
			player.prepare();
			player.start();
			playingTrack = track;
		} catch (Exception e) {
			System.out.println("ERROR: " + playList[track]);
			Stop();
		}
	}

	public synchronized void Stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		playingTrack = -1;
	}
}

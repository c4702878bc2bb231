/*
 * Checks the record-store layer under Robolectric: when a store loads, how score lists come
 * through a save and load, and the stored sound choice. Before each test a fresh activity becomes
 * the default one. Every connection slot of RMSObjects is freed at the same time.
 */
package sk.minotra.impossibleCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import inlogic.android.app.InlogicMidletActivity;

import java.io.OutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import phone.MidpTestRunner;
import sk.minotra.impossibleCrush.powV2.PowV2LocalScores;
import sk.minotra.impossibleCrush.powV2.PowV2ScoreItem;
import sk.minotra.impossibleCrush.powV2.PowV2Sounds;
import sk.minotra.impossibleCrush.rms.RMSConnect;

/** The record stores, the score lists and the sound choice. */
@RunWith(MidpTestRunner.class)
public class StorageTest {

	private InlogicMidletActivity activity;

	@Before
	public void files() {
		// Built without setup, so onCreate never runs and no MIDlet starts; the activity still has
		// private files.
		activity = Robolectric.buildActivity(InlogicMidletActivity.class).get();
		InlogicMidletActivity.DEFAULT_ACTIVITY = activity;
		for (int i = 0; i < RMSObjects.TOTAL_RMSS; i++)
			RMSObjects.freeRMSConnect(i);
	}

	private void write(String name, int bytes) throws Exception {
		OutputStream out = activity.openFileOutput(name, Context.MODE_PRIVATE);
		out.write(new byte[bytes]);
		out.close();
	}

	private static PowV2ScoreItem item(String name, int score) {
		PowV2ScoreItem item = new PowV2ScoreItem();
		item.userName = name;
		item.scoreValue = score;
		return item;
	}

	@Test
	public void storeLoadsOnlyWhatExistsAndCanBeRead() throws Exception {
		RMSConnect store = new RMSConnect("test.scores", new PowV2LocalScores());
		assertFalse(store.isExist());
		assertFalse(store.load());
		// Two zero bytes make the store exist yet fail to load; create is expected to make it
		// loadable.
		write("test.scores", 2);
		assertTrue(store.isExist());
		assertFalse(store.load());
		store.create();
		assertTrue(store.load());
	}

	@Test
	public void scoresStayBestFirstPerGameThroughSaveAndLoad() {
		PowV2LocalScores scores = new PowV2LocalScores();
		assertNull(scores.getScoresForGame(0));
		scores.insertScoreItem(item("a", 5), 0);
		scores.insertScoreItem(item("b", 9), 0);
		scores.insertScoreItem(item("c", 7), 0);
		// The expected order b9 d9 c7 a5 puts the earlier of two equal scores first.
		scores.insertScoreItem(item("d", 9), 0);
		scores.insertScoreItem(item("e", 1), 1);
		new RMSConnect("test.scores", scores).save();

		PowV2LocalScores read = new PowV2LocalScores();
		assertTrue(new RMSConnect("test.scores", read).load());
		Vector list = read.getScoresForGame(0);
		String order = "";
		for (int i = 0; i < list.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) list.elementAt(i);
			order += item.userName + item.scoreValue + " ";
		}
		assertEquals("b9 d9 c7 a5 ", order);
		assertEquals(1, read.getScoresForGame(1).size());
	}

	@Test
	public void soundChoiceIsStoredAndAnUnreadableStoreIsRebuilt() throws Exception {
		// With no sound store yet, load is expected to return whatever s holds.
		PowV2Sounds.s = 1;
		assertEquals(1, SoundSettings.load());
		SoundSettings.save(0);
		// s goes back to 1 first, so a 0 can only come from the saved store.
		PowV2Sounds.s = 1;
		assertEquals(0, SoundSettings.load());

		// Over an unreadable file, load is expected to give s, here 0, and rebuild the store from
		// it; the fresh connection below reads that 0.
		write("sound.sound", 2);
		PowV2Sounds.s = 0;
		assertEquals(0, SoundSettings.load());
		PowV2Sounds.s = 1;
		assertTrue(new RMSConnect("sound.sound", new PowV2Sounds()).load());
		assertEquals(0, PowV2Sounds.s);
	}
}

/*
 * Keeps score lists by game id in memory and stores them through the RMSHandler calls.
 * insertScoreItem keeps each list sorted by scoreValue, highest first. save writes the number of
 * games and then, for each game, its id, its item count and each item's position, name and value.
 * load reads that layout into a new table. setDefault writes a store with no games.
 */
package sk.minotra.impossibleCrush.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sk.minotra.impossibleCrush.rms.RMSHandler;

/**
 * Score lists by game id, each best first.
 */
public class PowV2LocalScores implements RMSHandler {

	public String userName;

	/** Integer game id -> Vector of PowV2ScoreItem. */
	private Hashtable scores = new Hashtable();

	/**
	 * The list of that game, best first, or null where it has none.
	 */
	public Vector getScoresForGame(int gameId) {
		// Integer.valueOf boxes the id so that the Hashtable finds keys put by insertScoreItem and
		// load through equals.
		return (Vector) scores.get(Integer.valueOf(gameId));
	}

	/**
	 * Puts the item after every item of that game that scores as much or more.
	 */
	public void insertScoreItem(PowV2ScoreItem item, int gameId) {
		Vector list = getScoresForGame(gameId);
		if (list == null) {
			list = new Vector();
			scores.put(Integer.valueOf(gameId), list);
		}
		int pos = 0;
		// Ties go after the equal scores already there: inserting 30 into 50, 30, 30, 10 stops at
		// index 3.
		while (pos < list.size() && ((PowV2ScoreItem) list.elementAt(pos)).scoreValue >= item.scoreValue) {
			pos++;
		}
		list.insertElementAt(item, pos);
	}

	public void save(DataOutputStream _out, String rmsName) throws IOException {
		// The game count comes first so that load knows how many game blocks follow; the games
		// come in the Hashtable's own order.
		_out.writeInt(scores.size());
		for (Enumeration ids = scores.keys(); ids.hasMoreElements();) {
			Integer gameId = (Integer) ids.nextElement();
			Vector list = (Vector) scores.get(gameId);
			_out.writeInt(gameId.intValue());
			_out.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				PowV2ScoreItem item = (PowV2ScoreItem) list.elementAt(i);
				_out.writeInt(item.scorePos);
				// writeUTF throws on null, so a missing name is stored as an empty string and
				// loads back as "", not null.
				_out.writeUTF(item.userName == null ? "" : item.userName);
				_out.writeInt(item.scoreValue);
			}
		}
	}

	public void load(DataInputStream _in, String rmsName) throws IOException {
		// The lists are read into a new table, so an IOException partway through keeps the lists
		// held before.
		Hashtable read = new Hashtable();
		int games = _in.readInt();
		for (int g = 0; g < games; g++) {
			int gameId = _in.readInt();
			int count = _in.readInt();
			Vector list = new Vector();
			for (int i = 0; i < count; i++) {
				PowV2ScoreItem item = new PowV2ScoreItem();
				// Items carry no game id in the store; each gets the id of its block.
				item.powGameId = gameId;
				item.scorePos = _in.readInt();
				item.userName = _in.readUTF();
				item.scoreValue = _in.readInt();
				// Items are appended in stored order, which save wrote best first, so the order
				// holds.
				list.addElement(item);
			}
			read.put(Integer.valueOf(gameId), list);
		}
		scores = read;
	}

	/**
	 * No lists.
	 */
	public void setDefault(DataOutputStream _out, String rmsName) throws IOException {
		// A game count of zero, which load reads back as an empty table.
		_out.writeInt(0);
	}
}

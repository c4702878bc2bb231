/*
 * One score entry, which PowV2LocalScores sorts by scoreValue and stores.
 */
package sk.minotra.impossibleCrush.powV2;

public class PowV2ScoreItem {
	public int powGameId;
	public int scorePos;
	public String userName;
	public int scoreValue;

	public PowV2ScoreItem() {
	}
}

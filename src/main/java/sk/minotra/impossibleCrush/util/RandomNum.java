package sk.minotra.impossibleCrush.util;

import java.util.Random;

public class RandomNum {

	private static Random random = new Random();

	/**
	 * A random whole number from min to max, both included.
	 */
	public static int getRandomInt(int max, int min) {
		return min + random.nextInt(max - min + 1);
	}
}

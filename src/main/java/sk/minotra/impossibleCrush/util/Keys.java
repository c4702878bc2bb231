package sk.minotra.impossibleCrush.util;

import java.util.Vector;

import sk.minotra.impossibleCrush.MainCanvas;

/**
 * Key state of the canvas. A key, and the action it generates, counts as pressed from its press
 * until its release or a reset.
 */
public class Keys {

	private static final int ACTION_NONE = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_DOWN = 2;
	public static final int ACTION_LEFT = 3;
	public static final int ACTION_RIGHT = 4;
	public static final int ACTION_FIRE = 5;

	public static final int KEY_FK_LEFT = -6;
	public static final int KEY_FK_RIGHT = -7;
	/** The code that a touch on a menu row sends; it means fire. */
	public static final int KEY_TOUCH_FIRE = 12;

	public static MainCanvas canvas;

	private static Vector pressedKeys = new Vector();

	/**
	 * The action of a key code: the direction keys -1..-5 and the digits 2, 8, 4, 6, 5.
	 */
	private static int getAction(int keyCode) {
		switch (keyCode) {
			case -1:
			case '2':
				return ACTION_UP;
			case -2:
			case '8':
				return ACTION_DOWN;
			case -3:
			case '4':
				return ACTION_LEFT;
			case -4:
			case '6':
				return ACTION_RIGHT;
			case -5:
			case '5':
			case KEY_TOUCH_FIRE:
				return ACTION_FIRE;
			default:
				return ACTION_NONE;
		}
	}

	public static void keyPressed(int keyCode) {
		Integer key = Integer.valueOf(keyCode);
		if (!pressedKeys.contains(key))
			pressedKeys.addElement(key);
	}

	public static void keyReleased(int keyCode) {
		pressedKeys.removeElement(Integer.valueOf(keyCode));
	}

	public static void resetAllPressedKeysAndActions() {
		pressedKeys.removeAllElements();
	}

	public static boolean isKeyPressed(int keyCode) {
		return pressedKeys.contains(Integer.valueOf(keyCode));
	}

	public static boolean isActionPressed(int action) {
		Object[] keys = pressedKeys.toArray();
		for (int i = 0; i < keys.length; i++) {
			if (getAction(((Integer) keys[i]).intValue()) == action)
				return true;
		}
		return false;
	}

	public static boolean isActionGeneratedByKey(int action, int keyCode) {
		return action != ACTION_NONE && getAction(keyCode) == action;
	}

	public static boolean isFKLeftCode(int keyCode) {
		return keyCode == KEY_FK_LEFT;
	}

	public static boolean isFKRightCode(int keyCode) {
		return keyCode == KEY_FK_RIGHT;
	}
}

package sk.minotra.impossibleCrush;

import sk.minotra.impossibleCrush.util.Rectangle;

/**
 * Moves the caller's own rectangle in place, a step on each update: a show slides it from off the
 * screen to where the caller put it, a hide from where it stands to off the screen. The side: 0
 * left, 1 right, 2 top, 3 bottom.
 */
public class AnimationComponent {

	private static final int STEPS = 10;

	private Rectangle rect;
	private int screenWidth;
	private int screenHeight;
	/** Where the caller put the rectangle. */
	private int homeX;
	private int homeY;
	private int fromX, fromY, toX, toY;
	private int step = STEPS;

	public AnimationComponent(MainCanvas mainCanvas, Rectangle rect, int screenWidth, int screenHeight) {
		this.rect = rect;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		homeX = rect.x;
		homeY = rect.y;
	}

	/**
	 * x of the rectangle off the screen on that side; a whole width beyond the edge, so that a
	 * rectangle drawn about its centre leaves too.
	 */
	private int offScreenX(int side) {
		return side == 0 ? -rect.width : side == 1 ? screenWidth + rect.width : homeX;
	}

	private int offScreenY(int side) {
		return side == 2 ? -rect.height : side == 3 ? screenHeight + rect.height : homeY;
	}

	private void start(int _fromX, int _fromY, int _toX, int _toY) {
		fromX = _fromX;
		fromY = _fromY;
		toX = _toX;
		toY = _toY;
		rect.x = fromX;
		rect.y = fromY;
		step = 0;
	}

	public void startShowAnimation(int from) {
		start(offScreenX(from), offScreenY(from), homeX, homeY);
	}

	public void startHideAnimation(int from) {
		start(rect.x, rect.y, offScreenX(from), offScreenY(from));
	}

	public void update() {
		if (step < STEPS) {
			step++;
			rect.x = fromX + (toX - fromX) * step / STEPS;
			rect.y = fromY + (toY - fromY) * step / STEPS;
		}
	}

	/**
	 * True once the started animation has finished.
	 */
	public boolean isComponentAnimated() {
		return step >= STEPS;
	}
}

/*
 * A colored dot that falls from a start point toward a target below it in a fixed number of steps.
 * The constructor works out the shift per step. start or reset draws a random color and puts the
 * dot back at its start, and update moves it one step per call. Until start or reset runs, the
 * color stays red.
 */
package sk.minotra.impossibleCrush;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.impossibleCrush.util.RandomNum;
import sk.minotra.impossibleCrush.util.Rectangle;

public class Dot {

	public static final int _COLOR_RED = 0;
	public static final int _COLOR_YELLOW = 1;
	public static final int _COLOR_GREEN = 2;
	public static final int _COLOR_BLUE = 3;
	public static final int _TOTAL_COLOR = 4;

	private Rectangle _dotRect;
	public int _iActualColor = _COLOR_RED;

	private boolean _bMove = false;

	int _iTmpNumber = 0;
	private int		_iPositionX = 0;
	private int		_iPositionY = 0;
	
	private int		_iSteps = 40;
	private int		_iActualStep = 0;
	private int		_iShiftY = 0;
	private int		_iOffsetY = 0;
	private int		_iFinalY = 0;
	
	private Sprite _dot;

	public Dot(int _x, int _y, int _finalY) {
		_dot = Resources.resSprs[Resources._SPR_GAME_DOTS];
		
		// Centers the sprite horizontally on _x. The target is pushed two sprite widths past
		// _finalY.
		_iPositionX = _x - (_dot.getWidth() >> 1);
		_iPositionY = _y;
		_iFinalY = (_dot.getWidth()<<1) + _finalY;

		init();
		calculateVar();
	}

	private void init() {
		_dot = Resources.resSprs[Resources._SPR_GAME_DOTS];
		_dotRect = new Rectangle(_iPositionX, _iPositionY, _dot.getWidth(), _dot.getHeight());
	}

	private void calculateVar() {
		// Splits the drop into 40 equal shifts plus a remainder: a start y of -20 and a target of
		// 132 give (20 + 132) / 40 = 3, with remainder 32.
		_iShiftY = (Math.abs(_iPositionY) + _iFinalY) / _iSteps;
		_iOffsetY = (Math.abs(_iPositionY) + _iFinalY) % _iSteps;
	}
	
	public void start() {
		reset();
	}

	public void reset() {
		_iTmpNumber = Math.abs(RandomNum.getRandomInt(100, 0));

		if (_iTmpNumber < 20) {
			_iActualColor = _COLOR_RED;
		} else if (_iTmpNumber < 40) {
			_iActualColor = _COLOR_YELLOW;
		} else if (_iTmpNumber < 60) {
			_iActualColor = _COLOR_GREEN;
		} else if (_iTmpNumber < 80) {
			_iActualColor = _COLOR_BLUE;
		} else {
			_iActualColor = Math.abs(RandomNum.getRandomInt(3, 0));
		}
		
		_dotRect.x = _iPositionX;
		_dotRect.y = _iPositionY;
		_iActualStep = 0;
	}

	
	
	
	public void update() {
		updatePosition();
	}

	
	
	private void updatePosition() {
		if (_iActualStep < _iSteps)
		{
			_dotRect.y += _iShiftY;
			_iActualStep++;
		}
		else if (_iOffsetY > 0) {
			_dotRect.y += _iOffsetY;
		}
	}

	public void paint(Graphics g) {
		// The rectangle and color hold the dot's state; they are copied onto the sprite just
		// before it paints.
		_dot.setPosition(_dotRect.x, _dotRect.y);
		_dot.setFrame(getSpriteFrame());
		_dot.paint(g);
	}

	
	private int getSpriteFrame() {
		int _iFrame = 0;

		// Blue has no case and keeps frame 0, as does any value outside the four colors.
		switch (_iActualColor) {
		case _COLOR_YELLOW:
			_iFrame = 2;
			break;
		case _COLOR_GREEN:
			_iFrame = 1;
			break;
		case _COLOR_RED:
			_iFrame = 3;
			break;
		}
		return _iFrame;
	}
	
	
	public boolean isMoving() {
		return _bMove;
	}

	public Sprite getSprite() {
		return _dot;
	}
	
	public int getActualColor() {
		return _iActualColor;
	}

	 
	public int getActualYPosition() {
		return _dotRect.y;
	}

	public int getActualBotomPosition() {
		return _dotRect.y + _dotRect.height;
	}

	
	public String getColorName() {
		String _sTmp;

		switch (_iActualColor) {
		case Dot._COLOR_RED:
			_sTmp = "RED";
			break;
		case Dot._COLOR_YELLOW:
			_sTmp = "YELLOW";
			break;
		case Dot._COLOR_GREEN:
			_sTmp = "GREEN";
			break;
		case Dot._COLOR_BLUE:
			_sTmp = "BLUE";
			break;
		default:
			_sTmp = "NaN";
			break;
		}
		return _sTmp;
	}

}

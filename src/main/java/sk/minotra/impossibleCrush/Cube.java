/*
 * A colored cube drawn from a sprite taken from Resources. restart picks a random starting color.
 * rotateCube moves the color one step through the red, yellow, green, blue cycle and arms the
 * animation, which update then plays by turning the sprite in 30-degree steps. Game compares this
 * color with the falling dot's, and the color changes at once on rotate, before the animation
 * ends.
 */
package sk.minotra.impossibleCrush;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.impossibleCrush.util.RandomNum;
import sk.minotra.impossibleCrush.util.Rectangle;

public class Cube {
	
	public static final int _COLOR_RED = 0;
	public static final int _COLOR_YELLOW = 1;
	public static final int _COLOR_GREEN = 2;
	public static final int _COLOR_BLUE = 3;
	public static final int _TOTAL_COLOR = 4;
	public static final int _TOTAL_FRAME = 2;
	
	
	private Sprite _cube;    
	public int _iActualColor = _COLOR_RED;
	private int _iActualFrame = 0;
	
	/*
	 * FRAME ANIMATION
	 * RED -> YELLOW 
	 * YELLOW -> GREEN
	 * GREEN -> BLUE
	 * BLUE -> RED
	 */
	private int[] _FROM_GREEN_TO_BLUE_ANIMATION = new int[] { 4, 5, 5, 6 };
	private int[] _FROM_YELLOW_TO_GREEN_ANIMATION = new int[] { 2, 3, 3, 4 };
	private int[] _FROM_BLUE_TO_RED_ANIMATION = new int[] { 6, 7, 7, 0 };
	private int[] _FROM_RED_TO_YELLOW_ANIMATION = new int[] { 0, 1, 1, 2 };
	
	int _iTmpNumber = 0;
	
	//rotation data
	private boolean _bIsRotate = false;
	int _iRotStep = 0;
	int _iRotStep2 = 0;
	int _iTotalRotStel = 3;
	/**
	 * With three steps, each step is 30 degrees, so one rotation turns the sprite 90 degrees;
	 * startCubeAnimation recomputes this value on every call.
	 */
	int _iRotPerStep = 90/_iTotalRotStel;
	boolean _bEnableAnimation = false;
	
	//cube area
	private Rectangle _cubeRect;
	 
	public Cube(Rectangle _rect)
	{
		_cubeRect = _rect;
		initSprite();
		restart();
	}
	
	void restart()
	{
		// Values below 80 fall into four bands of 20, one per color; the rest take a second random
		// draw.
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
		_iActualFrame = 0;
		_cube.setFrame(getActualFrame());
		// Only the angle is zeroed here; _iRotStep keeps its count, so the next rotation step is
		// drawn from the angle that count gives, not from zero.
		_cube.setAngel(0);
	}
	
	private void initSprite()
	{
		 _cube = Resources.resSprs[Resources._SPR_GAME_CUBE];
		 
	}
	
	
	public void update()
	{
		if(_bEnableAnimation)
			updateCubeAnimation();
	}
	
	private void updateCubeAnimation()
	{
      // A rotation spans four update calls: three that each add 30 degrees, and a fourth that
      // finds _iRotStep2 at 3, clears _bEnableAnimation and resets that counter.
      startCubeAnimation();	
       if(_iActualFrame < _TOTAL_FRAME)
		   {
    	   _iActualFrame++;
		   }
	   else
		   {
		  _iActualFrame = 0;
          _bIsRotate = false;
		   }
	}

	public void paint(Graphics g)
	{
		_cube.setPosition(_cubeRect.x, _cubeRect.y);
		_cube.paint(g);
	}
	
	private int getActualFrame()
	{
		int _iFrame = 0;
		switch (_iActualColor)
		{
		case _COLOR_RED:
			_iFrame = _FROM_RED_TO_YELLOW_ANIMATION[_iActualFrame];
			break;
		case _COLOR_YELLOW:
			_iFrame = _FROM_YELLOW_TO_GREEN_ANIMATION[_iActualFrame];
			break;
		case _COLOR_GREEN:
			_iFrame = _FROM_GREEN_TO_BLUE_ANIMATION[_iActualFrame];
			break;
		case _COLOR_BLUE:
			_iFrame = _FROM_BLUE_TO_RED_ANIMATION[_iActualFrame];
			break;
		}
		return _iFrame;
	}
	
	public void rotateCube()
	{
		if(!_bEnableAnimation)
		{
			_bEnableAnimation = true;
		
			// Taps made while an animation runs are stopped by the outer check, so the color
			// advances at most once per rotation.
			if(!_bIsRotate)
				{
				incActualColor(1);
				_bIsRotate = true;
				}
		}
	}
	
	
	private void startCubeAnimation()
	{
		_iRotPerStep = 90/_iTotalRotStel;
		
		if(_bEnableAnimation)
	
		if(_iRotStep2 < _iTotalRotStel)
		{
			// _iRotStep is never reset, so the angle keeps growing: 30, 60, 90 for the first
			// rotation, then 120 to 180 for the second.
			_iRotStep++;
			setAngleCube();
			_iRotStep2++;
		}
		else
		{
			_bEnableAnimation = false;
			_iRotStep2 = 0;
		}

	}
	
	public void setAngleCube()
	{
		_cube.setAngel(_iRotStep*_iRotPerStep);
	}
	
	public int getCubeTop() {
		return _cubeRect.y;
	}
	
	
	public int getActualColor() {
		return _iActualColor;
	}
	
	
	public void incActualColor(int _i) {
		// Blue wraps to red whatever _i is; for other colors _i is added as given, so an _i of 1
		// cycles red, yellow, green, blue, red.
		if (_iActualColor == Cube._COLOR_BLUE)
			_iActualColor = Cube._COLOR_RED;
		else
			_iActualColor += _i;
	}
	
	
	public int getNextColor() {
		return _iActualColor == Cube._COLOR_BLUE ? Cube._COLOR_RED
				: _iActualColor + 1;
	}
	
	
	public String getColorName() {
		String _sTmp;

		switch (_iActualColor) {
			case Cube._COLOR_RED:
			_sTmp = "RED";
			break;
			case Cube._COLOR_YELLOW:
			_sTmp = "YELLOW";
			break;
			case Cube._COLOR_GREEN:
			_sTmp = "GREEN";
			break;
			case Cube._COLOR_BLUE:
			_sTmp = "BLUE";
			break;
			default:
			// Any value outside the four colors yields "NaN".
			_sTmp = "NaN";
			break;
		}
		return _sTmp;
	}

}

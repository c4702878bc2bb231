/*
 * Runs one round with a falling dot and a rotating cube. Its status moves from waiting for a first
 * tap, to play, to game over. restartGame must run first, since it builds the cube, the dot and
 * the start text. After that, update advances both objects and checks for a catch only during
 * play, and paint draws them. Each catch of a dot whose color matches the cube adds a point and
 * sends the dot back to its start.
 */
package sk.minotra.impossibleCrush;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import sk.minotra.impossibleCrush.rms.RMSHandler;
import sk.minotra.impossibleCrush.text.PreparedText;
import sk.minotra.impossibleCrush.util.Rectangle;

public class Game implements RMSHandler{
	
	/**
	 * Static, so every Game instance shares it, and each restartGame call replaces it.
	 */
	public static Rectangle rectGameArea;
	private Rectangle _rectTxt;

	private static final int _STATUS_INITLEVEL = 0;
	private static final int _STATUS_READY = 1;
	private static final int _STATUS_LEVELDONE = 2;
	private static final int _STATUS_GAMEOVER = 3;
	
	private int _iStatus;
	
	private int _iScore;
	
	private Cube _cube;
	private Dot _dot;
	
	private boolean _pressed = false;
	
	private PreparedText _tapToStart = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);

	
	public Game() { }
	
	public void restartGame(Rectangle _rectArea, int _dotStartX, int _dotStartY)
	{
		_iStatus = _STATUS_INITLEVEL;
		
		_tapToStart  = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
		_rectTxt = new Rectangle(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		_tapToStart.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_START_TOCH), MainCanvas.WIDTH);
		
		rectGameArea = _rectArea;
		
		_cube = new Cube(rectGameArea);
		// The dot aims at the vertical middle of the game area.
		_dot = new Dot(_dotStartX, _dotStartY, rectGameArea.y + (rectGameArea.height>>1));
		
		_iScore = 0;
	}
	
	
	public void update(long _deltaTime)
	{
		if(_iStatus == _STATUS_READY)
		{
			_cube.update();
			_dot.update();
			checkScore();
		}
	}
	
	
	public void paint(Graphics g, int _gamePause)
	{
		
		//status INIT GAME
		if(_iStatus == _STATUS_INITLEVEL)
			_tapToStart.drawText(g, _rectTxt, _tapToStart.getTextHeight(), Graphics.HCENTER | Graphics.VCENTER);
		
		// The dot is hidden once the game is over or whenever _gamePause is nonzero; the cube is
		// always drawn.
		if(_iStatus != _STATUS_GAMEOVER && _gamePause == 0)
			_dot.paint(g);
		
		_cube.paint(g);
	}
	
	
	private void checkScore()
	{
		// The check runs once the dot's bottom passes the cube top by two dot heights: with a cube
		// top of 200 and a dot height of 16, it triggers below 232.
		if(_dot.getActualBotomPosition() > _cube.getCubeTop() + (_dot.getSprite().getHeight()<<1))
		{
			if(_dot.getActualColor() == _cube.getActualColor())
			{
				_iScore++;
				_dot.reset();
			}
			else
			{
				_iStatus = _STATUS_GAMEOVER;
			}
		}
	}
	

	
	
	public void rotate()
	{
		// The first tap only starts play; later taps rotate the cube.
		if(_iStatus == _STATUS_INITLEVEL)
			_iStatus = _STATUS_READY;
		else
			_cube.rotateCube();
	}

	public void DragOrDrop() {
	}
	
	public void pointerPressed(int _x, int _y)
	{
		_pressed = true;
	}
	
	public void pointerReleased(int _x, int _y)
	{
		// A release rotates only after a recorded press, so each press and release pair gives one
		// rotation.
		if (_pressed)
		{
			rotate();
			_pressed = false;
		}
	}
	
	public int getScore()
	{
		return _iScore;
	}
		

	
	public boolean isGameOver()
	{
		return _iStatus == _STATUS_GAMEOVER;
	}
	
	
	public boolean isLevelDone()
	{
		return _iStatus == _STATUS_LEVELDONE;
	}
	
	
	public boolean isInitGame()
	{
		return _iStatus == _STATUS_INITLEVEL;
	}
	
	
	@Override
	public void save(DataOutputStream _out, String rmsName)
			throws IOException {
		
	}

	/**
	 * Method for load data according RMS Name
	 * 
	 * @param _in
	 * @param rmsName
	 * @throws java.io.IOException
	 */
	@Override
	public void load(DataInputStream _in, String rmsName) throws IOException {
		
	}

	/**
	 * Method for default data setting According RMS Name
	 * 
	 * @param _out
	 *            DataOutputStream
	 * @param rmsName
	 *            String
	 * @throws java.io.IOException
	 */
	@Override
	public void setDefault(DataOutputStream _out, String rmsName)
			throws IOException {
		
	}
}

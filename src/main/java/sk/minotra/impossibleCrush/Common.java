/*
 * Static formatting and layout helpers that keep no state. scoreToPrint groups an integer score
 * into thousands separated by dots. secToTime renders a count of seconds as a clock string. The
 * trace overloads print to standard output. getMenuArea looks up top and bottom margins in a fixed
 * table of screen heights and returns the rectangle left between them.
 */
package sk.minotra.impossibleCrush;

import sk.minotra.impossibleCrush.util.Rectangle;

public class Common 
{
	
	/**
	 * Takes three digits per pass from the low end and pads each group to three, so 1005 becomes
	 * "1.005" and 1234567 becomes "1.234.567". Whatever remains below 1000 is written unpadded in
	 * front. A negative score skips the loop and prints as Integer.toString gives it.
	 */
	public static String scoreToPrint(int _iScore)
	{
		String _scoreText = "";
		while(_iScore >= 1000)
		{
			if((_iScore%1000) < 10)
			_scoreText = ".00" + Integer.toString(_iScore%1000) + _scoreText;
			else if((_iScore%1000) < 100)
			_scoreText = ".0" + Integer.toString(_iScore%1000) + _scoreText;
			else
			_scoreText = "." + Integer.toString(_iScore%1000) + _scoreText;		
			_iScore /= 1000;
		}
		_scoreText = Integer.toString(_iScore) + _scoreText;
		return _scoreText;
	}
	
	/**
	 * Hours appear only when nonzero, while minutes and seconds are always two digits: 3725 gives
	 * "1:02:05" and 59 gives "00:59".
	 */
	public static String secToTime(int _iSec) {
		String _sTmpTime = "";
		int _iTmpTime = 0;

		_iTmpTime = _iSec / 3600;
		if (_iTmpTime > 0) {
			_sTmpTime += Integer.toString(_iTmpTime) + ":";
		}
	
		_iTmpTime = (_iSec % 3600) / 60;
		if (_iTmpTime > 9) {
			_sTmpTime += Integer.toString(_iTmpTime) + ":";
		} else if (_iTmpTime > 0) {
			_sTmpTime += "0" + Integer.toString(_iTmpTime) + ":";
		} else {
			_sTmpTime += "00:";
		}
		
		_iTmpTime = _iSec % 60;
		if (_iTmpTime > 9) {
			_sTmpTime += Integer.toString(_iTmpTime);
		} else if (_iTmpTime > 0) {
			_sTmpTime += "0" + Integer.toString(_iTmpTime);
		} else {
			_sTmpTime += "00";
		}
		
		return _sTmpTime;
	}

	
///////////////////////////////////////////////////////////////////////////////////////////////////////
// trace functions /////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////
		public static void trace(String _s)
		{
			System.out.println(_s);
		}
		
		public static void trace(int _i)
		{
			System.out.println(_i);
		}
		
		public static void trace(boolean _b)
		{
			System.out.println(_b);
		}
///////////////////////////////////////////////////////////////////////////////////////////////////////
// end trace functions /////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////
		
		public static Rectangle getMenuArea(int _width, int _height)
		{
			// Both margins stay zero for heights above 960, so the whole screen is returned.
			int _top = 0;
			int _bottom = 0;
			
			if(_height <= 130)
			{
			_top = 30;
			_bottom = 5;
			}
			else if(_height <= 149)
			{
			_top = 45;
			_bottom = 10;
			}
			else if(_height <= 160)
			{
			_top = 50;
			_bottom = 25;
			}
			else if(_height <= 176)
			{
			_top = 65;
			_bottom = 15;
			}
			else if(_height <= 208)
			{
			_top = 65;
			_bottom = 20;
			}
			else if(_height <= 220)
			{
			_top = 70;
			_bottom = 20;
			}
			else if(_height <= 240)
			{
			_top = 80;
			_bottom = 27;
			}
			else if(_height <= 260)
			{
			_top = 85;
			_bottom = 20;
			}
			else if(_height <= 287)
			{
			_top = 85;
			_bottom = 20;
			}
			else if(_height <= 320)
			{
			// In this band a screen exactly 480 wide gets a larger top margin and a smaller bottom
			// one.
			if(_width == 480)
				{
				_top = 120;
				_bottom = 5;
				}
				else
				{
				_top = 100;
				_bottom = 20;
				}
			}
			else if(_height <= 348)
			{
			_top = 100;
			_bottom = 25;
			}
			else if(_height <= 360)
			{
			_top = 120;
			_bottom = 40;
			}
			else if(_height <= 416)
			{
			_top = 125;
			_bottom = 75;
			}
			else if(_height <= 432)
			{
			_top = 100;
			_bottom = 132;
			}
			else if(_height <= 480)
			{
			_top = 140;
			_bottom = 25;
			}
			else if(_height <= 640)
			{
			if(_width == 480)
				{
				_top = 180;
				_bottom = 40;
				}
			else
				{
				_top = 200;
				_bottom = 140;
				}
			}
			else if(_height <= 696)
			{
			_top = 240;
			_bottom = 70;
			}
			else if(_height <= 854)
			{
			_top = 260;
			_bottom = 140;
			}
			else if(_height <= 960)
			{
			_top = 260;
			_bottom = 170;
			}

			
		// The area spans the full width from y = _top; for height 240 it starts at 80 and is 240 -
		// 80 - 27 = 133 tall.
		return (new Rectangle(0, 0 + _top, _width, _height - _top - _bottom));	
		}
}

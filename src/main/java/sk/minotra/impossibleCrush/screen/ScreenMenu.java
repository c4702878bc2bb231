/*
 * Runs the game's menu screen: a main list of four rows (new game, instructions, a sound on/off
 * label and about) and the instructions, about and quit-confirmation views, all chosen by
 * actualSceen. beforeShow must run before the first paint, because it loads the fonts, images and
 * sprites and then builds every rectangle from their sizes; afterHide drops those references
 * again. Key releases drive all navigation through keyReleased. Touch input is turned into
 * synthetic key presses held in Keys, then replayed through keyReleased when the pointer is
 * lifted. update runs each frame to step the animation state, restart menu music after an
 * interruption and scroll the instructions while up or down is held.
 */
package sk.minotra.impossibleCrush.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.impossibleCrush.AnimationComponent;
import sk.minotra.impossibleCrush.MainCanvas;
import sk.minotra.impossibleCrush.Resources;
import sk.minotra.impossibleCrush.SoundSettings;
import sk.minotra.impossibleCrush.Sounds;
import sk.minotra.impossibleCrush.X;
import sk.minotra.impossibleCrush.text.PreparedText;
import sk.minotra.impossibleCrush.util.Keys;
import sk.minotra.impossibleCrush.util.Rectangle;

/**
 * Implements the IScreen lifecycle: construction, beforeShow, then repeated update and paint calls
 * with input callbacks, and finally afterHide.
 */
public class ScreenMenu implements IScreen
{

	/**
	 * Indices into rectItems: PLAY to ABOUT are the four menu rows from top to bottom, SETTINGS
	 * and QUIT are touch areas on the bottom edge, and NONE marks that nothing is touched.
	 */
	public static final int	COMP_ID_PLAY				= 0;
	public static final int	COMP_ID_INSTRUCTIONS		= 1;
	public static final int	COMP_ID_SCORE				= 2;
	public static final int	COMP_ID_ABOUT				= 3;
	private static final int	COMP_ID_SETTINGS			= 4;
	private static final int	COMP_ID_QUIT				= 5;
	public static final int	COMP_ID_NONE				= 6;

	/**
	 * rectItems has seven slots, but calculatePositions fills only 0 to 5, so the COMP_ID_NONE
	 * slot stays null.
	 */
	private static final int	TOTAL_COMP_IDS				= 7;
	private static final int	TOTAL_COMP_IDS_TXT			= 7;

	/**
	 * Indices into rectItems_TXT, equal to the matching row ids so one selection value can address
	 * both arrays.
	 */
	public static final int	COMP_ID_PLAY_TXT			= 0;
	public static final int	COMP_ID_INSTRUCTIONS_TXT	= 1;
	public static final int	COMP_ID_SCORE_TXT			= 2;
	public static final int	COMP_ID_ABOUT_TXT			= 3;
	public static final int	COMP_ID_NONE_TXT			= 6;

	/**
	 * Current view; it picks the branch in paint, paintTop and keyReleased, and the row of
	 * _animationSequence read by animationComponentsUpdate.
	 */
	private int							actualSceen					= 0;
	private static final int	SCREEN_MAIN_MENU			= 0;
	private static final int	SCREEN_INSTRUCTIONS			= 1;
	private static final int	SCREEN_ABOUT				= 2;
	/**
	 * Has no case in paint, so this view shows only the background and the soft-key icons;
	 * keyReleased still handles it.
	 */
	private static final int	SCREEN_START_GAME			= 3;
	private static final int	SCREEN_QUIT_GAME			= 4;

	// sizes
	private static int				_WIDTH						= 0;
	/**
	 * Static, so a new ScreenMenu overwrites the sizes for all instances; set by initDimensions
	 * from the canvas.
	 */
	private static int				_HEIGHT						= 0;

	private Image							_gameLogo;
	private Image							_corpLogo;
	private Sprite							_border;
	private Sprite							_icons;
	private Sprite							_selector;

	private Image							_imgBorder;

	/**
	 * Not read or written by any method in this class.
	 */
	private static int				_totalRowTiles				= 0;
	private static int				_totalColTiles				= 0;

	/**
	 * Hit areas and layout boxes for the menu rows and the two bottom touch areas, indexed by the
	 * COMP_ID constants.
	 */
	private Rectangle[]					rectItems					= new Rectangle[TOTAL_COMP_IDS];
	private Rectangle[]					rectItems_TXT				= new Rectangle[TOTAL_COMP_IDS_TXT];

	private Rectangle						rectLeftFk;
	private Rectangle						rectRightFk;
	private Rectangle						rectPanel;
	private Rectangle						rectText;
	private Rectangle						rectDialog;
	private Rectangle						rectTitle;
	private Rectangle						rectBB_MENU;
	private Rectangle						rectBB_BACK;
	private Rectangle						rectTopBig;
	private Rectangle						rectTopLittle;
	private Rectangle						rectTopLittleTXT;

	/**
	 * One row per view index, each listing indices into _animationComponents; -1 marks an unused
	 * slot.
	 */
	private int[][]							_animationSequence			= new int[5][11];
	/**
	 * Fifteen slots: rows and their texts (0 to 7), top logo and title parts (8, 9, 12), panel and
	 * text (10, 11) and the two soft keys (13, 14).
	 */
	private AnimationComponent[]			_animationComponents		= new AnimationComponent[15];

	// -------------------------------------------------------------

	PreparedText							title;
	PreparedText							navigationKeysBB;
	PreparedText							versionOfGame;
	PreparedText							menuItem;
	PreparedText							instruction;
	/**
	 * Scroll offset of the instruction text, kept between 0 and instruction text height minus
	 * rectText.height by textMove and pointerDragged.
	 */
	private int								textOffsetY;
	private int								nextScreen;
	private int								interuption					= 0;
	private boolean							scrollUP					= false;
	/**
	 * Which scroll arrows paintArrows draws; the start state shows only the down arrow because the
	 * offset starts at the top.
	 */
	private boolean							scrollDOWN					= true;
	private boolean							needRepaint					= false;
	private boolean							activeButton				= true;
	boolean									check						= false;
	boolean									inter						= false;
	/**
	 * Frame countdown; update checks pres only when it reaches zero, then reloads it to 25.
	 */
	int										cycle						= 25;
	/**
	 * Set by beforeInteruption and cleared by update once menu music has been restarted.
	 */
	boolean									pres						= false;
	private int								musicControler				= 0;
	/**
	 * Sequence states held in _sequence: stopped, showing and hiding; changeSequence asks
	 * animationController to start the matching animations once.
	 */
	private int								_sequenceStop				= 0;
	private int								_sequenceShow				= 1;
	private int								_sequenceHide				= 2;
	private int								_sequence					= 0;
	boolean									changeSequence				= false;
	private boolean							releasedTouch				= false;
	private int								sel;
	private int								lastSelected;
	/**
	 * Copy of the last selection, restored by pointerReleased before it replays the settings-area
	 * release.
	 */
	private int								force;
	private int								selectedCompId;
	/**
	 * Mirrors selectedCompId after each key or touch change.
	 */
	private int								selectorCompId;

	/**
	 * Screen coordinates of the last pointer press; pointerDragged compares the drag y against
	 * posY to choose the scroll direction.
	 */
	int										posX						= 0;
	int										posY						= 0;

	int										lastKey;

	private MainCanvas						mainCanvas;

	/**
	 * selectedItem seeds every selection field, so the menu opens with that row highlighted; menu
	 * music loops (-1) only if sound is on.
	 */
	public ScreenMenu(MainCanvas _mainCanvas, int selectedItem)
	{
		sel = selectedItem;
		lastSelected = selectedItem;
		force = selectedItem;
		if (MainCanvas.soundManager.IsSoundOn()) MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		MainCanvas.counterX = 0;
		MainCanvas.counterY = 0;
		MainCanvas.slcPack = 0;
		actualSceen = SCREEN_MAIN_MENU;
		// Must be set before initDimensions, which reads the size from this canvas.
		mainCanvas = _mainCanvas;
		initDimensions();
		this.selectedCompId = selectedItem;
		selectorCompId = selectedItem;
	}

	@Override
	public void beforeShow()
	{
		// Order matters: resources load first, init* then take references to them,
		// calculatePositions needs the sprite and image sizes, and prepareTxt wraps text to the
		// widths of rectPanel and rectText built by calculatePositions.
		Resources.loadImages(new int[] { Resources._IMG_MENU_LOGO, Resources._IMG_INLOGIC_LOGO, Resources._IMG_BORDER });
		Resources.loadSprites(new int[] { Resources._SPR_ICONS, Resources._SPR_BORDER, Resources._SPR_SELECTOR });
		Resources.loadGFont(Resources._GFONT_INSTRUCTIONS);
		Resources.loadGFont(Resources._GFONT_MAIN);
		Resources.loadText(Resources.TEXT_MAIN);
		initImages();
		initSprites();
		initTxt();
		calculatePositions();
		prepareTxt();
	}

	@Override
	public void afterHide()
	{
		// Clears this screen's references first, then releases the same resource ids that
		// beforeShow loaded.
		freeGraphics();
		Resources.freeImages(new int[] { Resources._IMG_MENU_LOGO, Resources._IMG_INLOGIC_LOGO, Resources._IMG_BORDER });
		Resources.freeSprites(new int[] { Resources._SPR_ICONS, Resources._SPR_BORDER, Resources._SPR_SELECTOR });
		Resources.freeGFont(Resources._GFONT_INSTRUCTIONS);
		Resources.freeGFont(Resources._GFONT_MAIN);
	}

	private void initDimensions()
	{
		_WIDTH = mainCanvas.getWidth();
		_HEIGHT = mainCanvas.getHeight();
	}

	private void initImages()
	{
		_gameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];
		_corpLogo = Resources.resImgs[Resources._IMG_INLOGIC_LOGO];
		// Runs after the logo references are taken, so it applies only to images created later.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
	}

	private void initSprites()
	{
		_border = Resources.resSprs[Resources._SPR_BORDER];
		_selector = Resources.resSprs[Resources._SPR_SELECTOR];
		_icons = Resources.resSprs[Resources._SPR_ICONS];
	}

	public void initTxt()
	{
		// The menu rows and titles use the main font; the version line and instruction text use
		// the instructions font, which sets their wrap and height.
		menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
		versionOfGame = new PreparedText(Resources.resGFonts[Resources._GFONT_INSTRUCTIONS]);
		instruction = new PreparedText(Resources.resGFonts[Resources._GFONT_INSTRUCTIONS]);
		navigationKeysBB = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
	}

	/**
	 * Fills the per-view component lists that animationComponentsUpdate walks; row 0 lists the
	 * main-menu parts, rows 1, 2 and 4 list the top, panel, text and soft-key parts.
	 */
	private void initAnimationSequences()
	{
		_animationSequence[0][0] = COMP_ID_PLAY;
		_animationSequence[0][1] = COMP_ID_INSTRUCTIONS;
		_animationSequence[0][2] = COMP_ID_SCORE;
		_animationSequence[0][3] = COMP_ID_ABOUT;
		_animationSequence[0][4] = COMP_ID_SETTINGS;
		_animationSequence[0][5] = COMP_ID_QUIT;
		_animationSequence[0][6] = 6;
		_animationSequence[0][7] = 7;
		_animationSequence[0][8] = 8;
		_animationSequence[0][9] = 13;
		_animationSequence[0][10] = 14;
		_animationSequence[1][0] = 9; // top_small
		_animationSequence[1][1] = 10; // panel
		_animationSequence[1][2] = 11; // text
		_animationSequence[1][3] = 12; // small top txt
		_animationSequence[1][4] = 14;
		_animationSequence[1][5] = -1;
		_animationSequence[1][6] = -1;
		_animationSequence[1][7] = -1;
		_animationSequence[1][8] = -1;
		_animationSequence[1][9] = -1;
		_animationSequence[1][10] = -1;

		_animationSequence[2][0] = 9; // top_small
		_animationSequence[2][1] = 10; // panel
		_animationSequence[2][2] = 12; // small top txt
		_animationSequence[2][3] = 14;
		_animationSequence[2][4] = -1;
		_animationSequence[2][5] = -1;
		_animationSequence[2][6] = -1;
		_animationSequence[2][7] = -1;
		_animationSequence[2][8] = -1;
		_animationSequence[2][9] = -1;
		_animationSequence[2][10] = -1;

		_animationSequence[4][0] = 9; // top_small
		_animationSequence[4][1] = 10; // panel
		_animationSequence[4][2] = 12; // small top txt
		_animationSequence[4][3] = 11; // text
		_animationSequence[4][4] = 13;
		_animationSequence[4][5] = 14;
		_animationSequence[4][6] = -1;
		_animationSequence[4][7] = -1;
		_animationSequence[4][8] = -1;
		_animationSequence[4][9] = -1;
		_animationSequence[4][10] = -1;

	}

	/**
	 * Wraps each layout rectangle in an AnimationComponent, so calculatePositions must run first.
	 * A row and its text share the same start argument, rows alternate 0 and 1, top parts use 2
	 * and panel parts use 3.
	 */
	private void initAnimationComponents()
	{
		_animationComponents[0] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_PLAY], _WIDTH, _HEIGHT);
		_animationComponents[1] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_PLAY_TXT], _WIDTH, _HEIGHT);
		_animationComponents[0].startShowAnimation(0);
		_animationComponents[1].startShowAnimation(0);
		_animationComponents[2] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_INSTRUCTIONS], _WIDTH, _HEIGHT);
		_animationComponents[3] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT], _WIDTH, _HEIGHT);
		_animationComponents[2].startShowAnimation(1);
		_animationComponents[3].startShowAnimation(1);

		_animationComponents[4] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_SCORE], _WIDTH, _HEIGHT);
		_animationComponents[5] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_SCORE_TXT], _WIDTH, _HEIGHT);
		_animationComponents[4].startShowAnimation(0);
		_animationComponents[5].startShowAnimation(0);
		_animationComponents[6] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_ABOUT], _WIDTH, _HEIGHT);
		_animationComponents[7] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_ABOUT_TXT], _WIDTH, _HEIGHT);
		_animationComponents[6].startShowAnimation(1);
		_animationComponents[7].startShowAnimation(1);

		_animationComponents[8] = new AnimationComponent(mainCanvas, rectTopBig, _WIDTH, _HEIGHT);
		_animationComponents[8].startShowAnimation(2);
		_animationComponents[9] = new AnimationComponent(mainCanvas, rectTopLittle, _WIDTH, _HEIGHT);
		_animationComponents[9].startShowAnimation(2);
		_animationComponents[10] = new AnimationComponent(mainCanvas, rectPanel, _WIDTH, _HEIGHT);
		_animationComponents[10].startShowAnimation(3);
		_animationComponents[11] = new AnimationComponent(mainCanvas, rectText, _WIDTH, _HEIGHT);
		_animationComponents[11].startShowAnimation(3);

		_animationComponents[12] = new AnimationComponent(mainCanvas, rectTopLittleTXT, _WIDTH, _HEIGHT);
		_animationComponents[12].startShowAnimation(2);

		_animationComponents[13] = new AnimationComponent(mainCanvas, rectLeftFk, _WIDTH, _HEIGHT);
		_animationComponents[13].startShowAnimation(0);
		_animationComponents[14] = new AnimationComponent(mainCanvas, rectRightFk, _WIDTH, _HEIGHT);
		_animationComponents[14].startShowAnimation(1);
	}

	/**
	 * Restarts every component with the same arguments used at creation, so show and hide stay
	 * symmetrical per component.
	 */
	private void showAnimationComponent()
	{
		_animationComponents[0].startShowAnimation(0);
		_animationComponents[1].startShowAnimation(0);
		_animationComponents[2].startShowAnimation(1);
		_animationComponents[3].startShowAnimation(1);
		_animationComponents[4].startShowAnimation(0);
		_animationComponents[5].startShowAnimation(0);
		_animationComponents[6].startShowAnimation(1);
		_animationComponents[7].startShowAnimation(1);
		_animationComponents[8].startShowAnimation(2);
		_animationComponents[9].startShowAnimation(2);
		_animationComponents[10].startShowAnimation(3);
		_animationComponents[11].startShowAnimation(3);
		_animationComponents[12].startShowAnimation(2);
		_animationComponents[13].startShowAnimation(0);
		_animationComponents[14].startShowAnimation(1);
	}

	/**
	 * Mirror of showAnimationComponent with the same per-component arguments, used when leaving a
	 * view.
	 */
	private void hideAnimationComponent()
	{
		_animationComponents[0].startHideAnimation(0);
		_animationComponents[1].startHideAnimation(0);
		_animationComponents[2].startHideAnimation(1);
		_animationComponents[3].startHideAnimation(1);
		_animationComponents[4].startHideAnimation(0);
		_animationComponents[5].startHideAnimation(0);
		_animationComponents[6].startHideAnimation(1);
		_animationComponents[7].startHideAnimation(1);
		_animationComponents[8].startHideAnimation(2);
		_animationComponents[9].startHideAnimation(2);
		_animationComponents[10].startHideAnimation(3);
		_animationComponents[11].startHideAnimation(3);
		_animationComponents[12].startHideAnimation(2);
		_animationComponents[13].startHideAnimation(0);
		_animationComponents[14].startHideAnimation(1);
	}

	private void freeGraphics()
	{
		// Only drops references here; afterHide then releases the resources themselves.
		_gameLogo = null;
		_corpLogo = null;
		_icons = null;
		_border = null;
		_selector = null;
	}

	/**
	 * Resets the scroll to the top and rewraps both texts; the version line reads the MIDlet-Name
	 * (upper-cased) and MIDlet-Version properties, and the instruction text joins the instructions
	 * and touch controls with blank lines.
	 */
	public void prepareTxt()
	{
		textOffsetY = 0;
		String controls = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1);

		versionOfGame.prepareText(X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + ", " + X.singleton.getAppProperty("MIDlet-Version"), rectPanel.width);
		instruction.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n" + controls + "\n\n", rectText.width);
		// Set after prepareText, so the tighter line spacing applies to the text height that
		// scrolling limits use.
		instruction.setLineHeightCorrection(-2);
	}

	@Override
	public void beforeInteruption()
	{
		// Stops playback and stores the sound state in check; pres makes update restart menu music
		// and clear touch state on a later tick.
		pres = true;
		inter = true;
		System.out.println("kokot  4");
		check = MainCanvas.soundManager.IsSoundOn();
		MainCanvas.soundManager.Stop();

	}

	@Override
	public void afterInteruption()
	{
		// Music resume does not happen here; update handles it on its next countdown.
		System.out.println("kokot  5");
	}

	/**
	 * Builds every rectangle from screen, font and sprite sizes. rectPanel starts two border
	 * heights plus one item height down, e.g. border 10 and item 30 give y 50 and, on a 480
	 * screen, height 430. rectText is inset by one icon: icon 40 gives x 40, y 90, width W minus
	 * 80 and height 430 minus 90, i.e. 340.
	 */
	private void calculatePositions()
	{
		int itemHeight = Resources.resGFonts[Resources._GFONT_MAIN].getHeight();
		int itemWidth = _WIDTH;

		// These locals shadow the posX and posY fields, so layout here never changes the stored
		// touch coordinates.
		int posX = _WIDTH >> 1;
		int posY = (_HEIGHT >> 1) - (Resources.resGFonts[Resources._GFONT_MAIN].getHeight() << 1);
		if (_border == null) System.out.println(_border + " is null");

		int rectPanelY = (_border.getHeight() << 1) + itemHeight;
		int rectTextOffsetX = _icons.getWidth();
		int rectTextOffsetY = _icons.getHeight();

		rectPanel = new Rectangle(0, rectPanelY, _WIDTH, _HEIGHT - rectPanelY);
		rectText = new Rectangle(rectTextOffsetX, rectPanel.y + rectTextOffsetY, _WIDTH - (rectTextOffsetX << 1), rectPanel.height - (rectPanel.y + rectTextOffsetY));
		// Only the width of rectTitle is read, as the wrap width for titles in paintTop.
		rectTitle = new Rectangle(posX, itemHeight / 2, itemWidth, itemHeight);
		posX = 0;
		// spaceLeft is the height left below the logo after four rows, each taking
		// itemHeight/10 + itemHeight + border height. Half of spaceLeft goes above the first row,
		// so the block is centred. For example, height 480, logo 120, item 30 and border 10 give a
		// step of 43 and spaceLeft of 188, so the rows sit at 214, 257, 300 and 343.
		int spaceLeft = _HEIGHT - _gameLogo.getHeight() - ((itemHeight / 10) + itemHeight + _border.getHeight()) * 4;

		posY = _gameLogo.getHeight() + (spaceLeft >> 1);
		rectItems[COMP_ID_PLAY] = new Rectangle(posX, posY, itemWidth, itemHeight);

		// Each row advances by the same step used for spaceLeft. Changing one of them without the
		// others unbalances the centring.
		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems[COMP_ID_INSTRUCTIONS] = new Rectangle(posX, posY, itemWidth, itemHeight);

		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems[COMP_ID_SCORE] = new Rectangle(posX, posY, itemWidth, itemHeight);

		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems[COMP_ID_ABOUT] = new Rectangle(posX, posY, itemWidth, itemHeight);

		// Both bottom areas are one and a half icons wide and one item high on the bottom edge;
		// with a 40 px icon QUIT starts at W minus 60 and SETTINGS at 20, each 60 wide.
		rectItems[COMP_ID_QUIT] = new Rectangle(_WIDTH - _icons.getWidth() - (_icons.getWidth() >> 1), MainCanvas.HEIGHT - itemHeight, _icons.getWidth() + (_icons.getWidth() >> 1), itemHeight);
		rectItems[COMP_ID_SETTINGS] = new Rectangle(_icons.getWidth() - (_icons.getWidth() >> 1), MainCanvas.HEIGHT - itemHeight, _icons.getWidth() + (_icons.getWidth() >> 1), itemHeight);

		posX = 0;
		posY = _gameLogo.getHeight() + (spaceLeft >> 1);

		// Text boxes start one and a quarter icons from the left (50 for a 40 px icon) and repeat
		// the row positions, so rectItems_TXT[i] lines up with rectItems[i].
		rectItems_TXT[COMP_ID_PLAY_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + posX, posY, itemWidth, itemHeight);

		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + posX, posY, itemWidth, itemHeight);

		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems_TXT[COMP_ID_SCORE_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + posX, posY, itemWidth, itemHeight);

		posY += (itemHeight / 10) + itemHeight + _border.getHeight();
		rectItems_TXT[COMP_ID_ABOUT_TXT] = new Rectangle(_icons.getWidth() + (_icons.getWidth() >> 2) + posX, posY, itemWidth, itemHeight);

		// The two soft-key boxes are exactly one icon in size in the bottom corners; paintFK draws
		// the icons at their top-left points.
		rectLeftFk = new Rectangle(0, _HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());

		rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT - itemHeight, _WIDTH - _icons.getWidth(), itemHeight);

		rectRightFk = new Rectangle(mainCanvas.getWidth() - _icons.getWidth(), _HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());

		rectBB_MENU = new Rectangle(_icons.getWidth(), MainCanvas.HEIGHT - itemHeight, _WIDTH, itemHeight);

		// x is the screen centre because paintGameLogo anchors the logo with HCENTER.
		rectTopBig = new Rectangle(_WIDTH >> 1, 0, _gameLogo.getWidth(), _gameLogo.getHeight());

		// A border-wide box centred on the screen and as tall as the space above rectPanel;
		// paintTop draws the border at its bottom and centres the title text in the TXT copy.
		rectTopLittle = new Rectangle((_WIDTH >> 1) - (_border.getWidth() >> 1), 0, _border.getWidth(), rectPanelY);
		rectTopLittleTXT = new Rectangle((_WIDTH >> 1) - (_border.getWidth() >> 1), 0, _border.getWidth(), rectPanelY);

	}

	@Override
	public void update(long lastRunLenght)
	{
		animationController();
		animationComponentsUpdate();
		// With cycle reset to 25, the pres check runs on every 26th call. pointerReleased(1, 1)
		// clears any half-finished touch; if sound is off, pres stays set and this repeats each
		// round.
		if (cycle > 0)
		{
			cycle--;
		} else
		{
			cycle = 25;
			if (pres)
			{
				pointerReleased(1, 1);
				if (!mainCanvas.interuptionIn) if (MainCanvas.soundManager.IsSoundOn())
				{
					System.out.println("23");
					MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
					pres = false;
					inter = false;
				}
			}
		}
		// Held-key scrolling and its repaint happen only in the instructions view; needRepaint
		// stays set once any scroll occurred.
		if (actualSceen == SCREEN_INSTRUCTIONS)
		{
			textMove();
			if (needRepaint) mainCanvas.repaint();
		}
	}

	/**
	 * Consumes changeSequence once: a show or hide state restarts the matching animations, a stop
	 * state just clears the flag. It returns false in every case.
	 */
	private boolean animationController()
	{
		if (changeSequence)
		{
			if (_sequence == _sequenceShow)
			{
				showAnimationComponent();
				changeSequence = false;

			} else if (_sequence == _sequenceHide)
			{
				hideAnimationComponent();
				changeSequence = false;
			} else if (_sequence == _sequenceStop)
			{
				changeSequence = false;
			}
		}

		return false;
	}

	/**
	 * Updates and repaints each component in the current view's list whose isComponentAnimated()
	 * returns false. When none was updated, a hide ends by switching actualSceen to nextScreen and
	 * flagging a change (a start-game target also switches to show); a show ends in the stop
	 * state.
	 */
	private void animationComponentsUpdate()
	{
		boolean _return = false;

		for (int i = 0; i < _animationSequence[actualSceen].length; i++)
		{
			if (_animationSequence[actualSceen][i] != -1 && _animationComponents[_animationSequence[actualSceen][i]] != null && !_animationComponents[_animationSequence[actualSceen][i]].isComponentAnimated())
			{
				_animationComponents[_animationSequence[actualSceen][i]].update();
				mainCanvas.repaint();

				_return = true;
			}
		}

		if (!_return)
		{
			if (_sequence == _sequenceHide)
			{
				if (nextScreen == SCREEN_START_GAME)
				{
					_sequence = _sequenceShow;
				}
				actualSceen = nextScreen;
				changeSequence = true;
			} else if (_sequence == _sequenceShow)
			{
				_sequence = _sequenceStop;
			}
		}
	}

	/**
	 * Arms a hide; once it finishes, animationComponentsUpdate moves to nextScreen.
	 */
	private void startAnimation(boolean changeSequencem, int nextScreen)
	{
		changeSequence = changeSequencem;
		this.nextScreen = nextScreen;
		_sequence = _sequenceHide;
	}

	@Override
	public void paint(Graphics g)
	{
		paintBackground(g);
		switch (actualSceen)
		{
		case SCREEN_MAIN_MENU:
			paintGameLogo(g);
			paintDialogItems(g);
			break;
		case SCREEN_INSTRUCTIONS:
			paintTop(g);
			paintInstrusctionTxt(g);
			paintArrows(g);
			break;
		case SCREEN_ABOUT:
			paintTop(g);
			paintAboutLogo(g);
			break;
		case SCREEN_QUIT_GAME:
			paintTop(g);
			paintQuit(g);
			break;
		}
		paintFK(g);
	}

	public void paintBackground(Graphics g)
	{
		// Fills the full screen white each frame, clearing the previous view.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, _WIDTH, _HEIGHT);
	}

	/**
	 * Each view draws the same border under its top box; only the title text differs, and it is
	 * rewrapped on every paint.
	 */
	public void paintTop(Graphics g)
	{
		switch (actualSceen)
		{
		case SCREEN_INSTRUCTIONS:
			_border.setTransform(Sprite.TRANS_NONE);
			_border.setPosition(rectTopLittle.x, rectTopLittle.y + rectTopLittle.height - _border.getHeight());
			_border.paint(g);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectTitle.width);
			menuItem.drawText(g, rectTopLittleTXT, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case SCREEN_ABOUT:
			_border.setTransform(Sprite.TRANS_NONE);
			_border.setPosition(rectTopLittle.x, rectTopLittle.y + rectTopLittle.height - _border.getHeight());
			_border.paint(g);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectTitle.width);
			menuItem.drawText(g, rectTopLittleTXT, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case SCREEN_QUIT_GAME:
			_border.setTransform(Sprite.TRANS_NONE);
			_border.setPosition(rectTopLittle.x, rectTopLittle.y + rectTopLittle.height - _border.getHeight());
			_border.paint(g);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), rectTitle.width);
			menuItem.drawText(g, rectTopLittleTXT, 0, Graphics.HCENTER | Graphics.VCENTER);
			break;
		}

	}

	public void paintGameLogo(Graphics g)
	{
		g.drawImage(_gameLogo, rectTopBig.x, rectTopBig.y, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Draws the border sprite just below the row, centred on screen, only for the active row;
	 * inactive rows get no border. The frame argument is not read.
	 */
	private void paintButton(Graphics g, int _type, int frame, boolean active)
	{
		if (active)
		{
			_border.setPosition(rectItems[_type].x + (_WIDTH >> 1) - (_border.getWidth() >> 1), rectItems[_type].y + rectItems[_type].height);
			_border.paint(g);

		}
	}

	private void paintInstrusctionTxt(Graphics g)
	{
		instruction.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
	}

	private void paintArrows(Graphics g)
	{
		// Arrows appear only when the text is taller than rectText. Frame 1 is the up arrow at the
		// panel top, frame 2 the down arrow near its bottom; since + binds tighter than >>, x is
		// the panel centre minus a quarter icon.
		if (rectText.height <= instruction.getTextHeight())
		{
			{
				if (scrollDOWN && scrollUP)
				{
					_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
					_icons.setFrame(1);
					_icons.paint(g);

					// The down arrow sits two icon widths above the panel bottom.
					_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y + rectPanel.height - (_icons.getWidth() << 1));
					_icons.setFrame(2);
					_icons.paint(g);
				} else if (!scrollDOWN && scrollUP)
				{
					_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
					_icons.setFrame(1);
					_icons.paint(g);
				}
				if (scrollDOWN && !scrollUP)
				{
					_icons.setPosition((rectPanel.x + rectPanel.width >> 1) - (_icons.getWidth() >> 2), rectPanel.y + rectPanel.height - (_icons.getWidth() << 1));
					_icons.setFrame(2);
					_icons.paint(g);
				}
			}
		}
	}

	private void paintAboutLogo(Graphics g)
	{
		// The logo is centred in the panel; the version line is bottom-aligned inside rectPanel
		// with one icon height as its offset.
		g.drawImage(_corpLogo, rectPanel.getCenterX(), rectPanel.getCenterY(), Graphics.HCENTER | Graphics.VCENTER);

		versionOfGame.drawText(g, rectPanel, _icons.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
	}

	private void paintQuit(Graphics g)
	{
		menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), rectItems[ScreenMenu.COMP_ID_INSTRUCTIONS].width);
		menuItem.drawText(g, rectText, 0, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * The right soft key shows frame 0 on the main menu and frame 6 in other views; the left soft
	 * key (frame 4) is drawn only in the quit view, where it confirms quitting.
	 */
	private void paintFK(Graphics g)
	{

		if (actualSceen == SCREEN_MAIN_MENU)
		{
			_icons.setFrame(0);
		} else
		{
			_icons.setFrame(6);
		}

		_icons.setPosition(rectRightFk.x, rectRightFk.y);
		_icons.paint(g);
		if (actualSceen == SCREEN_QUIT_GAME)
		{
			_icons.setFrame(4);
			_icons.setPosition(rectLeftFk.x, rectLeftFk.y);
			_icons.paint(g);
		}
	}

	/**
	 * Each row draws its border only if selected and always draws its label centred in its rect.
	 * The third row shows the On or Off text from the current sound state. All rows are
	 * screen-wide, so wrapping by the instructions row width fits every row.
	 */
	private void paintDialogItems(Graphics g)
	{
		if (selectedCompId == COMP_ID_PLAY)
		{
			paintButton(g, selectedCompId, 0, true);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems[COMP_ID_PLAY], 0, Graphics.HCENTER | Graphics.VCENTER);
		} else
		{
			paintButton(g, COMP_ID_PLAY, 0, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems[COMP_ID_PLAY], 0, Graphics.HCENTER | Graphics.VCENTER);

		}
		if (selectedCompId == COMP_ID_INSTRUCTIONS)
		{
			paintButton(g, selectedCompId, 1, true);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems[COMP_ID_INSTRUCTIONS], 0, Graphics.HCENTER | Graphics.VCENTER);
		} else
		{
			paintButton(g, COMP_ID_INSTRUCTIONS, 1, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_INSTRUCTIONS].width);
			menuItem.drawText(g, rectItems[COMP_ID_INSTRUCTIONS], 0, Graphics.HCENTER | Graphics.VCENTER);

		}

		if (selectedCompId == COMP_ID_SCORE)
		{
			paintButton(g, selectedCompId, 1, true);
			menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SCORE].width);
			menuItem.drawText(g, rectItems[COMP_ID_SCORE], 0, Graphics.HCENTER | Graphics.VCENTER);
		} else
		{
			paintButton(g, COMP_ID_SCORE, 1, false);
			menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SCORE].width);
			menuItem.drawText(g, rectItems[COMP_ID_SCORE], 0, Graphics.HCENTER | Graphics.VCENTER);

		}

		if (selectedCompId == COMP_ID_ABOUT)
		{
			paintButton(g, selectedCompId, 2, true);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
			menuItem.drawText(g, rectItems[COMP_ID_ABOUT], 0, Graphics.HCENTER | Graphics.VCENTER);
		} else
		{
			paintButton(g, COMP_ID_ABOUT, 2, false);
			menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
			menuItem.drawText(g, rectItems[COMP_ID_ABOUT], 0, Graphics.HCENTER | Graphics.VCENTER);

		}

	}

	@Override
	public void keyPressed(int keyCode)
	{

	}

	@Override
	public void keyReleased(int keyCode)
	{
		lastKey = keyCode;
		if (activeButton)
		{

			if (Keys.isFKRightCode(keyCode))
			{
				switch (actualSceen)
				{
				case SCREEN_MAIN_MENU:
					actualSceen = SCREEN_QUIT_GAME;
					break;
				case SCREEN_ABOUT:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_INSTRUCTIONS:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_START_GAME:
					selectedCompId = 0;

					actualSceen = SCREEN_MAIN_MENU;
					break;
				case SCREEN_QUIT_GAME:
					actualSceen = SCREEN_MAIN_MENU;
					break;
				}

			} else if (Keys.isFKLeftCode(keyCode))
			{
				// X.quitApp() is reached from the keypad only in the quit view; touch reaches it
				// through the SETTINGS area.
				if (actualSceen == SCREEN_QUIT_GAME)
				{
					X.quitApp();
				}
			} else
			{
				// Keys with codes 8, 10, 14 and 16 skip the action switch, but the selection
				// copies below are still refreshed.
				if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14)
				{
					switch (actualSceen)
					{
					case SCREEN_MAIN_MENU:
						switch (selectedCompId)
						{
						// On the main menu, the up and down actions move through the four rows,
						// wrapping between PLAY and ABOUT. The fire action activates the row.
						case COMP_ID_PLAY:
							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = COMP_ID_ABOUT;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = COMP_ID_INSTRUCTIONS;
								System.out.println("a teraz este dalej");
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								// Replaces this screen with a new game screen, then switches to
								// looping game music if sound is on.
								mainCanvas.changeLastActiveScreen(new ScreenGame(mainCanvas, true));
								if (MainCanvas.soundManager.IsSoundOn()) MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
							}
							break;
						case COMP_ID_INSTRUCTIONS:
							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = COMP_ID_SCORE;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								actualSceen = SCREEN_INSTRUCTIONS;
							}
							break;
						case COMP_ID_SCORE:
							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = COMP_ID_INSTRUCTIONS;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = COMP_ID_ABOUT;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								// Toggles sound, starts or stops menu music to match, and stores
								// the new state (0 off, 1 on) through SoundSettings.
								if (MainCanvas.soundManager.IsSoundOn())
								{
									MainCanvas.soundManager.SetSoundOn(false);
									MainCanvas.soundManager.Stop();
									SoundSettings.save(0);
								} else
								{
									MainCanvas.soundManager.SetSoundOn(true);
									MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
									SoundSettings.save(1);
								}
							}
							break;
						case COMP_ID_ABOUT:
							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = COMP_ID_SCORE;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = COMP_ID_PLAY;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								actualSceen = SCREEN_ABOUT;
							}
							break;
						}
						break;

					case SCREEN_INSTRUCTIONS:

						// Both branches are empty; instruction scrolling reads held keys in
						// textMove, not releases.
						if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
						{
						} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
						{
						}
						break;

					// Two choices, 0 and 1; up and down both flip between them, and fire acts on
					// the current one.
					case SCREEN_START_GAME:
						if (selectedCompId == 0)
						{

							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = 1;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = 1;
								System.out.println("a teraz este dalej");
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								mainCanvas.changeLastActiveScreen(new ScreenGame(mainCanvas, true));
							}
						} else if (selectedCompId == 1)
						{

							if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode))
							{
								selectedCompId = 0;
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode))
							{
								selectedCompId = 0;
								System.out.println("a teraz este dalej");
							} else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode))
							{
								new ScreenGame(mainCanvas, false);
							}
						}

						break;
					}
				}
				// After every handled key the selection is copied into selectorCompId, lastKey and
				// force; force is what pointerReleased restores for the settings area.
				selectorCompId = selectedCompId;
				lastKey = selectedCompId;
				force = selectedCompId;
			}
			// Repaints after any release while activeButton is set, even when nothing changed.
			mainCanvas.repaint();
		}

	}

	@Override
	public void pointerPressed(int x, int y)
	{
		posX = x;
		posY = y;
		for (int i = 0; i < rectItems.length; i++)
		{
			if (i == COMP_ID_NONE)
			{
				selectedCompId = COMP_ID_NONE;
				selectorCompId = selectedCompId;
				mainCanvas.repaint();
				break;
			}
			if (i != COMP_ID_NONE && rectItems[i] != null && rectItems[i].contains(x, y))
			{
				// sel follows touches on rows and the settings area (ids 0 to 4) but ignores the
				// quit area.
				sel = i <= 4 ? i : sel;
				selectedCompId = i;
				lastSelected = i;
				switch (selectedCompId)
				{
				case COMP_ID_SETTINGS:
					if (actualSceen == SCREEN_QUIT_GAME)
					{
						X.quitApp();
					}
					// Registers key 5 as held; pointerReleased checks it before replaying the
					// settings release.
					Keys.keyPressed(5);

					break;
				case COMP_ID_QUIT:
					Keys.keyPressed(Keys.KEY_FK_RIGHT);
					break;
				default:
					selectorCompId = i;
					lastKey = selectedCompId;
					// selectedCompId now holds the touched row, so the replayed KEY_TOUCH_FIRE in
					// keyReleased acts on that row.
					Keys.keyPressed(Keys.KEY_TOUCH_FIRE);
					mainCanvas.repaint();
					break;
				}

				break;
			}
		}
	}

	@Override
	public void pointerDragged(int x, int y)
	{
		if (actualSceen == SCREEN_INSTRUCTIONS)
		{
			// Text that fits inside rectText never scrolls, but the drag still reaches the release
			// check below.
			if (rectText.height >= instruction.getTextHeight()) return;

			{
				System.out.println("SCROL");
				if (posY > y)
				{
					if (Resources.sysFont)
					{
						textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					} else
					{
						textOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					}
					if (textOffsetY < 0)
					{
						textOffsetY = 0;
						scrollUP = false;
						scrollDOWN = true;
					}
					needRepaint = true;
				}
				else if (posY < y)
				{
					int maxOffsetY = instruction.getTextHeight() - rectText.height;
					if (Resources.sysFont)
					{
						textOffsetY += Font.getDefaultFont().getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					} else
					{
						textOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
						scrollUP = true;
						scrollDOWN = true;
					}
					if (textOffsetY > maxOffsetY)
					{
						textOffsetY = maxOffsetY;
						scrollUP = true;
						scrollDOWN = false;
					}

					needRepaint = true;
				}
			}
		}

		// Leaving the pressed area releases the synthetic key early, so the isKeyPressed checks in
		// pointerReleased fail and the touch action is cancelled.
		if (selectedCompId != COMP_ID_NONE)
		{
			if (!rectItems[selectedCompId].contains(x, y))
				switch (selectedCompId)
				{
				case COMP_ID_SETTINGS:
					Keys.keyReleased(5);
					break;
				case COMP_ID_QUIT:
					Keys.keyReleased(Keys.KEY_FK_RIGHT);
					break;
				default:
					Keys.keyReleased(Keys.KEY_TOUCH_FIRE);
					break;
				}
		} else
		{
			selectedCompId = COMP_ID_NONE;
			selectorCompId = selectedCompId;
			mainCanvas.repaint();
		}
	}

	@Override
	public void pointerReleased(int x, int y)
	{
		if (selectedCompId != COMP_ID_NONE)
		{
			switch (selectedCompId)
			{
			case COMP_ID_SETTINGS:
			{
				// In the quit view the settings area sits under the left soft key, so lifting
				// there calls X.quitApp().
				if (actualSceen == SCREEN_QUIT_GAME)
				{
					X.quitApp();
				}
				if (Keys.isKeyPressed(5))
				{
					// Restores the last keypad selection before replaying, so the release acts on
					// that row and not on the settings id.
					selectedCompId = force;
					keyReleased(-5);
					Keys.keyReleased(-5);
				}
			}
				break;
			case COMP_ID_QUIT:
			{
				if (Keys.isKeyPressed(Keys.KEY_FK_RIGHT))
				{
					// Replays the right soft key, giving the same back or quit-view switch as the
					// keypad.
					keyReleased(Keys.KEY_FK_RIGHT);
					Keys.keyReleased(Keys.KEY_FK_RIGHT);
				}
			}
				break;
			default:
			{
				// Sets activeButton, which keyReleased needs before it handles the replayed fire
				// key.
				activeButton = true;
				if (Keys.isKeyPressed(Keys.KEY_TOUCH_FIRE))
				{
					keyReleased(Keys.KEY_TOUCH_FIRE);
					Keys.keyReleased(Keys.KEY_TOUCH_FIRE);
				}
				break;
			}
			}
		}
		selectedCompId = COMP_ID_NONE;
		selectorCompId = selectedCompId;
		mainCanvas.repaint();
	}

	/**
	 * Called each frame in the instructions view, it moves half a font height per frame while up
	 * or down is held. With a 20 px font, 600 px of text and a 340 px rectText, the limit is 260,
	 * reached after 26 frames of holding down.
	 */
	private void textMove()
	{
		if (rectText.height < instruction.getTextHeight())
		{
			if (Keys.isActionPressed(Keys.ACTION_UP))
			{
				// The system font height is used when Resources.sysFont is set, otherwise the main
				// bitmap font height, so the step follows the font in use.
				if (Resources.sysFont)
				{
					textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				} else
				{
					textOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				}
				if (textOffsetY < 0)
				{
					textOffsetY = 0;
					scrollUP = false;
					scrollDOWN = true;
				}
				needRepaint = true;
			} else if (Keys.isActionPressed(Keys.ACTION_DOWN))
			{
				int maxOffsetY = instruction.getTextHeight() - rectText.height;
				if (Resources.sysFont)
				{
					textOffsetY += Font.getDefaultFont().getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				} else
				{
					textOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
					scrollUP = true;
					scrollDOWN = true;
				}
				if (textOffsetY > maxOffsetY)
				{
					textOffsetY = maxOffsetY;
					scrollUP = true;
					scrollDOWN = false;
				}

				needRepaint = true;
			}
		}
	}
}

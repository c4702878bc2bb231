/*
 * Runs one game session as a state machine held in the int field status: play, an in-game menu, a
 * result dialog, scrollable instructions, a tutorial state and two confirmation screens.
 * beforeShow loads images, sprites and fonts through Resources, lays out every rectangle, wraps
 * the texts and restarts the shared game object in RMSObjects; afterHide drops the references and
 * frees the same resource ids. update advances the game only during play, and paint switches on
 * status. Key and pointer handlers move status and selectedCompId; pointer presses inject soft-key
 * and fire presses into Keys, which pointerReleased later completes through keyReleased. The best
 * score is read from and written to a record store through RMSObjects.
 */
package sk.minotra.impossibleCrush.screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.impossibleCrush.AnimationComponent;
import sk.minotra.impossibleCrush.MainCanvas;
import sk.minotra.impossibleCrush.RMSObjects;
import sk.minotra.impossibleCrush.Resources;
import sk.minotra.impossibleCrush.Settings;
import sk.minotra.impossibleCrush.SoundSettings;
import sk.minotra.impossibleCrush.Sounds;
import sk.minotra.impossibleCrush.powV2.PowV2ScoreItem;
import sk.minotra.impossibleCrush.text.PreparedText;
import sk.minotra.impossibleCrush.util.Keys;
import sk.minotra.impossibleCrush.util.Rectangle;

public class ScreenGame implements IScreen {

    /**
     * Values of status; only one is held at a time, and paint, paintFK, keyReleased and
     * existComponentInState each branch on them.
     */
    private static final int STATUS_GAME = 0;
    private static final int STATUS_INGAMEMENU = 1;
    private static final int STATUS_RESULTDIALOG = 2;
    private static final int STATUS_INSTRUCTIONS = 3;
    private static final int STATUS_TUTORIAL = 4;
    private static final int STATUS_RESTARTSCREEN = 5;
    private static final int STATUS_REALY_QUIT = 6;
    private static final int STATUS_MAIN_MENU = 7;
    /**
     * Sizes rectItems and rectItems_TXT; COMP_ID_* values index rectItems, and any slot that
     * calculatePositions never fills stays null, which is why pointerPressed tests for null before
     * hit-testing.
     */
    private static final int TOTAL_COMP_IDS = 9;
    private static final int COMP_ID_HINT = 0;
    private static final int COMP_ID_MENU = 1;
    private static final int COMP_ID_RESUME = 2;
    private static final int COMP_ID_RESTART = 3;
    private static final int COMP_ID_SOUNDS = 4;
    private static final int COMP_ID_MAINMENU = 5;
    private static final int COMP_ID_INSTRUCTION = 6;
    /**
     * The _TXT ids index rectItems_TXT with their own numbering: restart is 3 in rectItems but 0
     * in rectItems_TXT, so the two sets must not be mixed.
     */
    private static final int TOTAL_COMP_IDS_TXT = 9;
    private static final int COMP_ID_RESTART_TXT = 0;
    private static final int COMP_ID_SOUNDS_TXT = 1;
    private static final int COMP_ID_MAINMENU_TXT = 2;
    private static final int COMP_ID_INSTRUCTION_TXT = 3;
    /**
     * Static, so every instance shares the canvas size read by the most recent initDimensions
     * call.
     */
    private static int _WIDTH = 0;
    private static int _HEIGHT = 0;
    private MainCanvas mainCanvas;
    private int status;
    private int selectedCompId;
    private int interuption = 0;
    private Image _gameLogo;
    private Image _score;
    private Image _scoreBest;
    private Sprite _cube;
    private Sprite _dot;
    private Sprite _border;
    private Sprite _icons;
    /**
     * Static text objects rebuilt by initTxt on each beforeShow, so they always use fonts loaded
     * for the current showing.
     */
    private static PreparedText navigationKeysBB;
    private static PreparedText menuItem;
    private static PreparedText instruction;
    private static PreparedText actualScore;
    private Rectangle rectPanel;
    private Rectangle rectGameArea;
    private Rectangle rectScore;
    private Rectangle rectBestScore;
    private Rectangle rectLeftFk;
    private Rectangle rectRightFk;
    private Rectangle rectBB_BACK;
    private Rectangle rectBB_MENU;
    private Rectangle rectPlay;
    private Rectangle rectTitle;
    private Rectangle rectText;
    private Rectangle rectTopBig;
    private Rectangle rectTopLittle;
    private Rectangle rectTopLittleTXT;
    /**
     * Vertical scroll of the instruction text in pixels, kept between 0 and text height minus
     * rectText height by textMove, dragUp and dragDown, and reset to 0 whenever instructions are
     * left.
     */
    private int textOffsetY;
    private int[][] _animationSequence = new int[7][11];
    private AnimationComponent[] _animationComponents = new AnimationComponent[19];
    private Rectangle rectItems_TXT[] = new Rectangle[TOTAL_COMP_IDS];
    private Rectangle rectItems[] = new Rectangle[TOTAL_COMP_IDS];
    /**
     * Tell paintArrows which arrows to draw; scrollUP is false only at offset 0 and scrollDOWN
     * false only at the lower limit, so the starting pair matches offset 0.
     */
    private boolean scrollUP = false,
            scrollDOWN = true;
    /**
     * Best score from the record store, shown by paintPanelTop and used by saveBestScore as the
     * value to beat.
     */
    int bestScoreSave=0;
    private int scoresCount=0;

    /**
     * Only reads the canvas size and starts in play; nothing is loaded until beforeShow, so paint
     * must not run before it.
     */
    public ScreenGame(MainCanvas mainCanvas, boolean tutorial) {
        this.mainCanvas = mainCanvas;
        initDimensions();
        status = STATUS_GAME;
    }

    /**
     * The order matters: initImages and initSprites read the Resources arrays filled by the loads,
     * calculatePositions needs the image and sprite sizes, prepareTxt needs rectText's width, and
     * restartGame needs rectGameArea and the dot sprite height.
     */
    public void beforeShow() {
        Resources.loadImages(new int[]{Resources._IMG_MENU_LOGO, Resources._IMG_SCORE, Resources._IMG_HIGH_SCORE});
        Resources.loadSprites(new int[]{Resources._SPR_GAME_CUBE, Resources._SPR_GAME_DOTS, Resources._SPR_BORDER, Resources._SPR_ICONS});
        Resources.loadGFonts(new int[]{Resources._GFONT_MAIN, Resources._GFONT_INSTRUCTIONS, Resources._GFONT_SCORE});
        initImages();
        initSprites();
        calculatePositions();
        prepareTxt();
        RMSObjects.game.restartGame(rectGameArea, _WIDTH >> 1, -_dot.getHeight());
    }

    /**
     * Nulls the local references before freeing the same id lists beforeShow loaded, so this
     * screen keeps no handle to freed graphics.
     */
    public void afterHide() {
        freeGraphics();
        Resources.freeImages(new int[]{Resources._IMG_MENU_LOGO, Resources._IMG_SCORE, Resources._IMG_HIGH_SCORE});
        Resources.freeSprites(new int[]{Resources._SPR_GAME_CUBE, Resources._SPR_GAME_DOTS, Resources._SPR_BORDER, Resources._SPR_ICONS});
        Resources.freeGFonts(new int[]{Resources._GFONT_MAIN, Resources._GFONT_INSTRUCTIONS, Resources._GFONT_SCORE});
    }

    private void initDimensions() {
        _WIDTH = mainCanvas.getWidth();
        _HEIGHT = mainCanvas.getHeight();
    }

    private void initImages() {
        _gameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];
        _score = Resources.resImgs[Resources._IMG_SCORE];
        _scoreBest = Resources.resImgs[Resources._IMG_HIGH_SCORE];

    }

    private void initSprites() {
        _cube = Resources.resSprs[Resources._SPR_GAME_CUBE];
        _dot = Resources.resSprs[Resources._SPR_GAME_DOTS];
        _border = Resources.resSprs[Resources._SPR_BORDER];
        _icons = Resources.resSprs[Resources._SPR_ICONS];
    }

    /**
     * Loads the main text bundle and binds four text objects to fonts; navigationKeysBB shares the
     * instructions font. The fonts must already be loaded, which beforeShow ensures before
     * prepareTxt calls this.
     */
    public void initTxt() {
        Resources.loadText(Resources.TEXT_MAIN);
        menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
        instruction = new PreparedText(Resources.resGFonts[Resources._GFONT_INSTRUCTIONS]);
        actualScore = new PreparedText(Resources.resGFonts[Resources._GFONT_SCORE]);
        navigationKeysBB = new PreparedText(Resources.resGFonts[Resources._GFONT_INSTRUCTIONS]);
    }

    private void freeGraphics() {
        _cube = null;
        _dot = null;
        _border = null;
        _icons = null;
        _gameLogo = null;
        _score = null;
        _scoreBest = null;
    }

    /**
     * Builds the instruction text as instructions, a blank line, the touch controls and a blank
     * line, wraps it to rectText's width with lines drawn two pixels tighter, then loads the best
     * score.
     */
    private void prepareTxt() {

        initTxt();

        //CONTROLS
        String controls = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1) + "\n\n";

        //Instruction
        String text = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n" + controls;

        instruction.prepareText(text, rectText.width);
        instruction.setLineHeightCorrection(-2);
        loadBestScore();
    }

    /**
     * Opens the best-score record store, creating it when loading fails. The first entry for game
     * id 0 becomes bestScoreSave; with no entries bestScoreSave keeps its previous value.
     */
    private void loadBestScore() {
        RMSObjects.createRMSConnect(RMSObjects.RMS_BEST_SCORE);


        if (!RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].load()) {
            RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].create();
        }
        Vector scores = RMSObjects.bestScores.getScoresForGame(0);

        if (scores != null) {
            scoresCount = scores.size();
        }
        PowV2ScoreItem scoreItem;
        if (scoresCount > 0) {
            scoreItem = (PowV2ScoreItem) scores.elementAt(0);
            bestScoreSave = scoreItem.scoreValue;

        }
    }

    /**
     * Writes only when the current score strictly beats bestScoreSave: with best 120, a score of
     * 150 inserts an item at position 0 and saves the store, creating it first if missing, while a
     * score of 120 writes nothing. bestScoreSave itself is not changed here; keyReleasedResult
     * reloads it on restart.
     */
    private void saveBestScore() {
        PowV2ScoreItem scoreItem = new PowV2ScoreItem();

        scoreItem.powGameId = 0;
        scoreItem.scorePos = 0;
        scoreItem.userName = "0";
        if (RMSObjects.game.getScore() > bestScoreSave) {
            scoreItem.scoreValue = RMSObjects.game.getScore();

            RMSObjects.bestScores.userName = Integer.toString(0);
            RMSObjects.bestScores.insertScoreItem(scoreItem, 0);


            if (!RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].isExist()) {

                RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].create();
            }
            RMSObjects.rmsConnects[RMSObjects.RMS_BEST_SCORE].save();
        }


    }

    /**
     * Moving from play to the menu pauses the game, because update only advances it in
     * STATUS_GAME; sound is stopped in every state.
     */
    public void beforeInteruption() {
        if (status == STATUS_GAME) {
            setGameMenuStatus();
        }
        MainCanvas.soundManager.Stop();
    }

    /**
     * Starts the game music whatever the status, with -1 as in the other Play calls of this
     * screen.
     */
    public void afterInteruption() {
        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
    }

    /**
     * Centres the cube sprite horizontally for the game area; e.g. width 240 and cube width 200
     * give x = 20. Its top is the screen height minus the cube width, so the area sits at the
     * bottom. The panel starts below two border heights plus one main-font line.
     */
    private void calculatePositions() {
        int _xGameOffset = (_WIDTH - _cube.getWidth()) >> 1;
        int _yGameOffset = _HEIGHT - _cube.getWidth();

        int itemHeight = Resources.resGFonts[Resources._GFONT_MAIN].getHeight();
        int itemWidth = _WIDTH;
        int posX = _WIDTH >> 1;
        int centerY = (_HEIGHT >> 1) - (itemHeight << 1);

        int rectPanelY = (_border.getHeight() << 1) + itemHeight;
        int rectTextOffsetX = _icons.getWidth();
        int rectTextOffsetY = _icons.getHeight();

        rectPanel = new Rectangle(0, rectPanelY, _WIDTH, _HEIGHT - rectPanelY);
        rectGameArea = new Rectangle(_xGameOffset, _yGameOffset, _cube.getWidth(), _cube.getHeight());
        // Both score boxes are the same rectangle, inset by half an icon height at each side and
        // twice the score image height tall; paintPanelTop right-aligns the current score and
        // left-aligns the best score inside it.
        rectScore = new Rectangle(_icons.getHeight() >> 1, 0, mainCanvas.getWidth() - _icons.getHeight(), _score.getHeight() << 1);
        rectBestScore = new Rectangle(_icons.getHeight() >> 1, 0, mainCanvas.getWidth() - _icons.getHeight(), _score.getHeight() << 1);
        // The text box is inset by one icon width on the left and right and starts one icon height
        // below the panel top, leaving room for the scroll arrows.
        rectText = new Rectangle(rectTextOffsetX, rectPanel.y + rectTextOffsetY, _WIDTH - (rectTextOffsetX << 1), rectPanel.height - (rectPanel.y + rectTextOffsetY));

        // x is the screen centre; only the width is used, as the wrap width of the title in
        // paintArrows.
        rectTitle = new Rectangle(posX, itemHeight / 2, itemWidth, itemHeight);


        //MAIN MENU
        int itemX;
        itemX = (_WIDTH - itemWidth) >> 1;
        int textTop = rectPanel.getTop() + itemHeight;
        posX = 0;
        // Four rows, each step being a tenth of the font height plus the font height plus the
        // border height, are centred in the space below the logo. With height 320, logo 80, font
        // 20 and border 10 the step is 32 and the block 128, so posY = 80 + (320 - 80 - 128) / 2 =
        // 136, then rows at 168, 200 and 232.
        int posY = _gameLogo.getHeight() + ((_HEIGHT - _gameLogo.getHeight() - (((itemHeight / 10) + itemHeight + _border.getHeight()) * 4)) >> 1);
        rectItems[COMP_ID_RESTART] = new Rectangle(posX, posY, itemWidth, itemHeight);// RESTART GAME
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems[COMP_ID_SOUNDS] = new Rectangle(posX, posY, itemWidth, itemHeight);// SOUNDS ON
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems[COMP_ID_INSTRUCTION] = new Rectangle(posX, posY, itemWidth, itemHeight);// INSTRUCTION
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems[COMP_ID_MAINMENU] = new Rectangle(posX, posY, itemWidth, itemHeight);// MAIN MENU
        // Icon-sized touch corners at the bottom left (hint) and bottom right (menu), placed with
        // the canvas's static size rather than _WIDTH and _HEIGHT.
        rectItems[COMP_ID_HINT] = new Rectangle(0, MainCanvas.HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());// HINT
        rectItems[COMP_ID_MENU] = new Rectangle(MainCanvas.WIDTH - _icons.getWidth(), MainCanvas.HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());// MENU


        //TEXT IN MENU
        posY = _gameLogo.getHeight() + ((_HEIGHT - _gameLogo.getHeight() - (((itemHeight / 10) + itemHeight + _border.getHeight()) * 4)) >> 1);
        // Labels repeat the same y sequence as the item rows, so each label sits on its row:
        // restart, sounds, instruction and main menu in that order.
        rectItems_TXT[COMP_ID_RESTART_TXT] = new Rectangle(0, posY, itemWidth, itemHeight);
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems_TXT[COMP_ID_SOUNDS_TXT] = new Rectangle(0, posY, itemWidth, itemHeight);
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems_TXT[COMP_ID_INSTRUCTION_TXT] = new Rectangle(0, posY, itemWidth, itemHeight);
        posY = posY + (itemHeight / 10) + itemHeight + _border.getHeight();
        rectItems_TXT[COMP_ID_MAINMENU_TXT] = new Rectangle(0, posY, itemWidth, itemHeight);

        //BUTTONS
        rectLeftFk = new Rectangle(0, _HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());
        // The left and right soft-key boxes are icon-sized bottom corners; paintFK draws its icons
        // at their top-left points.
        rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT - itemHeight, _WIDTH - _icons.getWidth(), itemHeight);
        rectRightFk = new Rectangle(mainCanvas.getWidth() - _icons.getWidth(), _HEIGHT - _icons.getHeight(), _icons.getWidth(), _icons.getHeight());
        rectBB_MENU = new Rectangle(_icons.getWidth(), MainCanvas.HEIGHT - itemHeight, _WIDTH, itemHeight);
        rectPlay = new Rectangle(0, _HEIGHT >> 1, _WIDTH, itemHeight);

        //TOP
        rectTopBig = new Rectangle(_WIDTH >> 1, 0, _gameLogo.getWidth(), _gameLogo.getHeight());
        // A border-wide strip centred horizontally, from the top down to the panel; paintArrows
        // draws the border at its bottom and centres the title in the identical text rectangle.
        rectTopLittle = new Rectangle((_WIDTH >> 1) - (_border.getWidth() >> 1), 0, _border.getWidth(), rectPanelY);
        rectTopLittleTXT = new Rectangle((_WIDTH >> 1) - (_border.getWidth() >> 1), 0, _border.getWidth(), rectPanelY);
    }

    boolean pres = false;
    int cycle = 25;
    int lvl = 0;

    /**
     * During play, the game advances each tick and both a finished level and game over open the
     * result dialog; repaint runs every tick. In instructions, textMove polls held keys each tick,
     * so holding up or down keeps scrolling.
     */
    public void update(long lastRunLenght) {

        if (status == STATUS_GAME) {
            RMSObjects.game.update(lastRunLenght);
            if (RMSObjects.game.isLevelDone()) {
                status = STATUS_RESULTDIALOG;
            } else if (RMSObjects.game.isGameOver()) {
                status = STATUS_RESULTDIALOG;
            }
            mainCanvas.repaint();
        }
        if (status == STATUS_INSTRUCTIONS) {
            needRepaint = false;
            textMove();
            if (needRepaint) {
                mainCanvas.repaint();
            }
        }
    }
    private boolean needRepaint;

    /**
     * Scrolls only when the text is taller than its box, by half a font height per call, using the
     * system font when Resources.sysFont is set. With font height 16, text 400 and box 250 the
     * limit is 150; from 144 a down step gives 152, clamped to 150 with scrollDOWN cleared.
     */
    public void textMove() {

        needRepaint = false;

        if (rectText.height < instruction.getTextHeight()) {
            if (Keys.isActionPressed(Keys.ACTION_UP)) { // up
                if (Resources.sysFont) {
                    textOffsetY -= (Font.getDefaultFont().getHeight() >> 1);
                    scrollUP = true;
                    scrollDOWN = true;
                } else {

                    textOffsetY -= (Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1);
                    scrollUP = true;
                    scrollDOWN = true;
                }
                if (textOffsetY < 0) {
                    textOffsetY = 0;
                    scrollUP = false;
                    scrollDOWN = true;
                }
                needRepaint = true;
            } else if (Keys.isActionPressed(Keys.ACTION_DOWN)) { // down

                int maxOffsetY = instruction.getTextHeight() - rectText.height;
                if (Resources.sysFont) {
                    textOffsetY += (Font.getDefaultFont().getHeight() >> 1);
                    scrollUP = true;
                    scrollDOWN = true;
                } else {
                    textOffsetY += (Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1);
                    scrollUP = true;
                    scrollDOWN = true;
                }
                if (textOffsetY > maxOffsetY) {
                    textOffsetY = maxOffsetY;
                    scrollUP = true;
                    scrollDOWN = false;
                }
                needRepaint = true;
            }
            if (needRepaint) {
                mainCanvas.repaint();
            }
        }
    }

    /**
     * Every listed state clears to white first; the tutorial state draws nothing but its soft key.
     * paintFK runs last so the corner icons sit on top of any screen.
     */
    public void paint(Graphics g) {
        switch (status) {
            case STATUS_GAME:
                paintBackground(g);
                paintPanelTop(g);
                RMSObjects.game.paint(g, status);
                break;
            case STATUS_INGAMEMENU:
                paintBackground(g);
                paintGameLogo(g);
                paintMenuDialogItems(g);
                break;
            case STATUS_RESULTDIALOG:
                paintBackground(g);
                paintMessage(g);
                break;
            case STATUS_INSTRUCTIONS:
                paintBackground(g);
                paintInstructions(g);
                paintArrows(g);
                break;
            case STATUS_RESTARTSCREEN:
                paintBackground(g);
                paintMessage(g);
                break;
            case STATUS_REALY_QUIT:
                paintBackground(g);
                paintMessage(g);
                break;
        }

        paintFK(g);
    }

    public void paintBackground(Graphics g) {
        //BACKGROUND
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, _WIDTH, _HEIGHT);
    }

    public void paintGameLogo(Graphics g) {
        // rectTopBig.x is the screen centre, so the HCENTER anchor centres the logo at the top.
        g.drawImage(_gameLogo, rectTopBig.x, rectTopBig.y, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Re-wraps the message to rectText's width on every paint. The result text has three lines:
     * the game-over title, the label with the current score after " : ", and the closing message.
     */
    private void paintMessage(Graphics g) {

        if (status == STATUS_REALY_QUIT) {

            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INGAME_REALY_QUIT), rectText.width);
            menuItem.drawText(g, rectText, menuItem.getTextHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);

        } else if (status == STATUS_RESTARTSCREEN) {

            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS), rectText.width);
            menuItem.drawText(g, rectText, menuItem.getTextHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);


        } else if (status == STATUS_RESULTDIALOG) {
            //RESULT
            String text = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GAMEOVER) + "\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SCORE) + " : " + RMSObjects.game.getScore() + "\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_GAME_OVER);
            menuItem.prepareText(text, rectText.width);
            menuItem.drawText(g, rectText, menuItem.getTextHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
        } else if (status == STATUS_GAME && RMSObjects.game.isInitGame()) {
            menuItem.prepareText("PRESS 5 TO START THE GAME", rectText.width);
            menuItem.drawText(g, rectText, menuItem.getTextHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }

    }

    /**
     * Draws the title strip, then arrows only when the text overflows: both flags set give frame 1
     * at the panel top and frame 2 near its bottom, at the top only frame 2 is drawn, and at the
     * lower limit only frame 1. The lower arrow sits twice the icon width above the panel bottom.
     */
    private void paintArrows(Graphics g) {

        _border.setTransform(Sprite.TRANS_NONE);
        _border.setPosition(rectTopLittle.x, rectTopLittle.y + rectTopLittle.height - _border.getHeight());
        _border.paint(g);

        //top

        menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectTitle.width);
        menuItem.drawText(g, rectTopLittleTXT, 0, Graphics.HCENTER | Graphics.VCENTER);

        if (rectText.height < instruction.getTextHeight()) {
            if (scrollDOWN && scrollUP) {
                _icons.setPosition(((rectPanel.x + rectPanel.width) >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
                _icons.setFrame(1);
                _icons.paint(g);
                _icons.setPosition(((rectPanel.x + rectPanel.width) >> 1) - (_icons.getWidth() >> 2), ((rectPanel.y + rectPanel.height) - (_icons.getWidth() << 1)));
                _icons.setFrame(2);
                _icons.paint(g);
            } else if (!scrollDOWN && scrollUP) {

                _icons.setPosition(((rectPanel.x + rectPanel.width) >> 1) - (_icons.getWidth() >> 2), rectPanel.y);
                _icons.setFrame(1);
                _icons.paint(g);
            }
            if (scrollDOWN && !scrollUP) {

                _icons.setPosition(((rectPanel.x + rectPanel.width) >> 1) - (_icons.getWidth() >> 2), ((rectPanel.y + rectPanel.height) - (_icons.getWidth() << 1)));
                _icons.setFrame(2);
                _icons.paint(g);
            }

        }
    }

    private void paintInstructions(Graphics g) {
        //INSTRUCTION
        instruction.drawText(g, rectText, textOffsetY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Pads each score with leading zeros to four digits: 7 becomes 0007, 42 becomes 0042, and
     * 12345 stays as it is. The score image is drawn at y equal to the box height, just below the
     * box, which starts at 0.
     */
    private void paintPanelTop(Graphics g) {

        //POINTS
        String addscore;
        String score = "" + RMSObjects.game.getScore();
        if (score.length() == 1) {
            addscore = "000";
        } else if (score.length() == 2) {
            addscore = "00";
        } else if (score.length() == 3) {
            addscore = "0";
        } else {
            addscore = "";
        }
        actualScore.prepareText(addscore + RMSObjects.game.getScore(), rectScore.width);
        actualScore.drawText(g, rectScore, 0, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawImage(_score, rectScore.x + rectScore.width, rectScore.height, Graphics.TOP | Graphics.RIGHT);

        //BEST  
        score = "" + bestScoreSave;
        String s;
        if (score.length() == 1) {
            s = "000";
        } else if (score.length() == 2) {
            s = "00";
        } else if (score.length() == 3) {
            s = "0";
        } else {
            s = "";
        }
        actualScore.prepareText(s + bestScoreSave, rectScore.width);
        actualScore.drawText(g, rectBestScore, 0, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(_scoreBest, rectBestScore.x, rectBestScore.height, Graphics.TOP | Graphics.LEFT);

    }

    /**
     * Draws the border mirrored and rotated at the top of the strip and plain at its bottom, then
     * the title; the transform is reset to TRANS_NONE so later paints of the shared sprite are not
     * flipped.
     */
    public void paintTop(Graphics g) {
        if (status == STATUS_INSTRUCTIONS) {
            _border.setPosition(rectTopLittle.x, rectTopLittle.y + _border.getHeight());
            _border.setTransform(Sprite.TRANS_MIRROR_ROT180);
            _border.paint(g);
            _border.setTransform(Sprite.TRANS_NONE);
            _border.setPosition(rectTopLittle.x, rectTopLittle.y + rectTopLittle.height - _border.getHeight());
            _border.paint(g);

            //top

            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectText.width);
            menuItem.drawText(g, rectTopLittleTXT, 0, Graphics.HCENTER | Graphics.VCENTER);

        }
    }

    /**
     * The icon sprite is shared with paintArrows, so frame and position are set before each paint.
     * Play shows frame 3 at the right; tutorial, menu and instructions frame 6; the confirmation
     * and result screens frame 5 at the right and frame 4 at the left.
     */
    private void paintFK(Graphics g) {

        if (status == STATUS_GAME) {
            _icons.setFrame(3);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
        } else if (status == STATUS_TUTORIAL) {
            _icons.setFrame(6);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
        } else if (status == STATUS_INGAMEMENU) {
            _icons.setFrame(6);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
        } else if (status == STATUS_INSTRUCTIONS) {
            _icons.setFrame(6);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
        } else if (status == STATUS_RESTARTSCREEN) {
            _icons.setFrame(5);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
            _icons.setFrame(4);
            _icons.setPosition(rectLeftFk.x, rectLeftFk.y);
            _icons.paint(g);
        } else if (status == STATUS_REALY_QUIT) {

            _icons.setFrame(5);
            _icons.setPosition(rectRightFk.x, rectRightFk.y);
            _icons.paint(g);
            _icons.setFrame(4);
            _icons.setPosition(rectLeftFk.x, rectLeftFk.y);
            _icons.paint(g);
        } else if (status == STATUS_RESULTDIALOG) {

            if (RMSObjects.game.isGameOver()) {
                _icons.setFrame(5);
                _icons.setPosition(rectRightFk.x, rectRightFk.y);
                _icons.paint(g);
                _icons.setFrame(4);
                _icons.setPosition(rectLeftFk.x, rectLeftFk.y);
                _icons.paint(g);
            } else {
                _icons.setFrame(5);
                _icons.setPosition(rectRightFk.x, rectRightFk.y);
                _icons.paint(g);
                _icons.setFrame(4);
                _icons.setPosition(rectLeftFk.x, rectLeftFk.y);
                _icons.paint(g);

            }
        }
    }

    /**
     * Each of the four rows gets its label; only the selected row also gets a highlight from
     * paintButton. The sounds row shows the on or off text for the current sound state instead of
     * a title.
     */
    private void paintMenuDialogItems(Graphics g) {

        if (selectedCompId == COMP_ID_RESTART) {
            paintButton(g, COMP_ID_RESTART, 0, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectItems_TXT[COMP_ID_RESTART_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_RESTART_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        } else {

            paintButton(g, COMP_ID_RESTART, 0, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), rectItems_TXT[COMP_ID_RESTART_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_RESTART_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (selectedCompId == COMP_ID_INSTRUCTION) {
            paintButton(g, COMP_ID_INSTRUCTION, 1, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTION_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            paintButton(g, COMP_ID_INSTRUCTION, 1, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_INSTRUCTION_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (selectedCompId == COMP_ID_SOUNDS) {
            paintButton(g, COMP_ID_SOUNDS, 1, true);
            menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            paintButton(g, COMP_ID_SOUNDS, 1, false);
            menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (selectedCompId == COMP_ID_MAINMENU) {
            paintButton(g, COMP_ID_MAINMENU, 2, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            paintButton(g, COMP_ID_MAINMENU, 2, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
            menuItem.drawText(g, rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Draws the border sprite just below the active row, centred: x = row x + half the screen
     * width - half the border width. Inactive rows get nothing.
     */
    private void paintButton(Graphics g, int _type, int frame, boolean active) {

        if (active) {
            _border.setPosition(rectItems[_type].x + (_WIDTH >> 1) - (_border.getWidth() >> 1), rectItems[_type].y + rectItems[_type].height);
            _border.paint(g);
        }

    }

    /**
     * Returns the top local score for game id 0, or 0 when the list is null or empty.
     */
    private int getTopScore() {

        int i = 0;
        Vector scores = RMSObjects.localScores.getScoresForGame(0);

        int scoresCount = 0;

        if (scores != null) {
            scoresCount = scores.size();
        }

        PowV2ScoreItem scoreItem;
        if (scoresCount > 0) {
            scoreItem = (PowV2ScoreItem) scores.elementAt(0);
            i = scoreItem.scoreValue;

        }
        return i;


    }

    /**
     * Keys act on release; held-key scrolling is polled through Keys in textMove instead.
     */
    public void keyPressed(int keyCode) {
    }

    /**
     * Every branch ends in a repaint, so state changes show at once.
     */
    public void keyReleased(int keyCode) {
        switch (status) {

            case STATUS_GAME:
                // The right soft key opens the menu. The listed key codes never rotate, even when
                // they map to the fire action.
                if (Keys.isFKRightCode(keyCode)) {
                    setGameMenuStatus();
                } else if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14 && Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {

                    RMSObjects.game.rotate();
                }
                break;
            // Only the right soft key leaves, resetting the scroll and selecting the instruction
            // row so the menu reopens where the user was.
            case STATUS_INSTRUCTIONS:


                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    if (Keys.isFKRightCode(keyCode)) {
                        status = STATUS_INGAMEMENU;
                        textOffsetY = 0;
                        scrollUP = false;
                        scrollDOWN = true;
                        selectedCompId = COMP_ID_INSTRUCTION;
                    }
                }


                break;

            case STATUS_TUTORIAL:
                if (Keys.isFKRightCode(keyCode)) {
                    status = STATUS_GAME;

                }
                break;
            case STATUS_INGAMEMENU:
                // key codes 8, 10, 16 and 14 are ignored in the menu
                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    keyReleasedMenuGame(keyCode);
                }
                break;
            case STATUS_RESULTDIALOG:
                keyReleasedResult(keyCode);
                break;
            // The left soft key confirms a restart and returns to play; the right cancels back to
            // the menu. No score is saved on this path.
            case STATUS_RESTARTSCREEN:
                if (Keys.isFKLeftCode(keyCode)) {

                    RMSObjects.game.restartGame(rectGameArea, _WIDTH >> 1, -_dot.getHeight());
                    status = STATUS_GAME;
                } else if (Keys.isFKRightCode(keyCode)) {

                    status = STATUS_INGAMEMENU;
                }
                break;
            // Confirming opens a fresh main menu with play focused and switches to menu music only
            // when sound is on; the right soft key cancels back to the in-game menu.
            case STATUS_REALY_QUIT:
                if (Keys.isFKLeftCode(keyCode)) {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                    System.out.println("kokode: " + MainCanvas.soundManager.IsSoundOn());
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Stop();
                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    }
                } else if (Keys.isFKRightCode(keyCode)) {

                    status = STATUS_INGAMEMENU;
                }
                break;
        }
        mainCanvas.repaint();
    }

    /**
     * Each opening of the menu starts with the restart row selected.
     */
    private void setGameMenuStatus() {
        status = STATUS_INGAMEMENU;

        selectedCompId = COMP_ID_RESTART;
    }

    private void keyReleasedMenuGame(int keyCode) {
        // Menu navigation wraps in the order restart, sounds, instruction, main menu. The down
        // action moves forward and the up action moves back.
        switch (selectedCompId) {
            case COMP_ID_RESTART:

                if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode)) {
                    selectedCompId = COMP_ID_MAINMENU;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode)) {
                    selectedCompId = COMP_ID_SOUNDS;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    status = STATUS_RESTARTSCREEN;
                    mainCanvas.repaint();
                }

                break;
            case COMP_ID_SOUNDS:

                if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode)) {
                    selectedCompId = COMP_ID_RESTART;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode)) {
                    selectedCompId = COMP_ID_INSTRUCTION;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    // Flips the sound manager, Settings.musicOn and playback together, then saves
                    // 0 for off or 1 for on.
                    int sound;
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        sound = 0;
                        MainCanvas.soundManager.SetSoundOn(false);
                        Settings.musicOn = false;
                        MainCanvas.soundManager.Stop();
                    } else {
                        sound = 1;
                        MainCanvas.soundManager.SetSoundOn(true);
                        Settings.musicOn = true;
                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                    }
                    SoundSettings.save(sound);
                }

                break;
            case COMP_ID_MAINMENU:

                if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode)) {
                    selectedCompId = COMP_ID_INSTRUCTION;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode)) {
                    selectedCompId = COMP_ID_RESTART;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    status = STATUS_REALY_QUIT;

                }

                break;
            case COMP_ID_INSTRUCTION:

                if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode)) {
                    selectedCompId = COMP_ID_SOUNDS;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode)) {
                    selectedCompId = COMP_ID_MAINMENU;
                } else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    status = STATUS_INSTRUCTIONS;

                }

                break;
        }
        // Checked after the switch, so the right soft key resumes play from any selected row.
        if (Keys.isFKRightCode(keyCode)) {
            status = STATUS_GAME;
            System.out.println("Som sa az utut");
        }
    }

    /**
     * After game over, the right soft key saves the best score and returns to the main menu; the
     * left saves, reloads the best score so the panel shows it, resets the move counter, restarts
     * the game and plays game music only if sound is on. After a finished level only the left soft
     * key leaves.
     */
    private void keyReleasedResult(int keyCode) {
        if (RMSObjects.game.isGameOver()) {

            if (Keys.isFKRightCode(keyCode)) {
                saveBestScore();
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Stop();
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            } else if (Keys.isFKLeftCode(keyCode)) {

                saveBestScore();
                loadBestScore();
                MainCanvas.moveCounter = 0;
                RMSObjects.game.restartGame(rectGameArea, _WIDTH >> 1, -_dot.getHeight());
                status = STATUS_GAME;
                MainCanvas.soundManager.Stop();
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }

            }
        } else if (RMSObjects.game.isLevelDone()) {

            if (Keys.isFKLeftCode(keyCode)) {
                saveBestScore();
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Stop();
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            } else {
                Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode);
            }
        }
    }

    int checkButton = 2;
    int checkButton2 = 2;

    /**
     * Stores the press point for pointerDragged. During play, touches in the game area go to the
     * game; otherwise the corners and rows allowed by existComponentInState are hit-tested. The
     * menu corner leaves instructions directly or injects a right soft-key press, the hint corner
     * a left press, sounds toggles at once, and other rows inject a touch fire press;
     * pointerReleased completes the injected presses.
     */
    public void pointerPressed(int x, int y) {
        posX = x;
        posY = y;
        System.out.println("Screen: x: " + x + " , y: " + y);
        if (status == STATUS_GAME && rectGameArea.contains(x, y)) {
            RMSObjects.game.pointerPressed(x, y);
        } else {

            for (int i = 0; i < rectItems.length; i++) {
                if (existComponentInState(i, status) && rectItems[i] != null && rectItems[i].contains(x, y)) {
                    selectedCompId = i;
                    switch (selectedCompId) {
                        case COMP_ID_MENU:

                            if (status == STATUS_INSTRUCTIONS) {

                                status = STATUS_INGAMEMENU;
                                textOffsetY = 0;
                                scrollUP = false;
                                scrollDOWN = true;
                                mainCanvas.repaint();
                            } else {
                                System.out.println("a som tu :D");
                                Keys.keyPressed(Keys.KEY_FK_RIGHT);
                                System.out.println("a som tu :D");
                            }
                            break;
                        case COMP_ID_HINT:


                            if (status == STATUS_INGAMEMENU) {

                                Keys.keyPressed(Keys.KEY_FK_LEFT);
                            } else {
                                Keys.keyPressed(Keys.KEY_FK_LEFT);
                            }

                            break;
                        case COMP_ID_SOUNDS:
                            // This touch toggle changes sound and music playback and saves the
                            // choice, as the key path does.
                            if (MainCanvas.soundManager.IsSoundOn()) {
                                MainCanvas.soundManager.SetSoundOn(false);
                                Settings.musicOn = false;
                                MainCanvas.soundManager.Stop();
                                SoundSettings.save(0);

                            } else {
                                MainCanvas.soundManager.SetSoundOn(true);
                                Settings.musicOn = true;
                                MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                                SoundSettings.save(1);
                            }
                            mainCanvas.repaint();
                            break;
                        default:
                            Keys.keyPressed(Keys.KEY_TOUCH_FIRE);
                            mainCanvas.repaint();
                            break;
                    }
                }

            }
            System.out.println("Koniec metody " + status);
        }
    }

    /**
     * Lists the touch targets live in each state: play, quit, result, restart and tutorial allow
     * the hint and menu corners, instructions only the menu corner, the in-game menu ids 0 to 6,
     * any other state none. So a touch on the restart row (id 3) during play is ignored.
     */
    private boolean existComponentInState(int i, int status) {

        return status == STATUS_GAME ? (i == COMP_ID_MENU || i == COMP_ID_HINT) : (status == STATUS_REALY_QUIT) ? (i == COMP_ID_MENU || i == COMP_ID_HINT) : ((status == STATUS_INGAMEMENU) ? (i == COMP_ID_HINT || i == COMP_ID_MENU || i == COMP_ID_RESUME || i == COMP_ID_RESTART || i == COMP_ID_SOUNDS || i == COMP_ID_INSTRUCTION || i == COMP_ID_MAINMENU) : ((status == STATUS_INSTRUCTIONS) ? (i == COMP_ID_MENU) : ((status == STATUS_RESULTDIALOG) ? (i == COMP_ID_MENU || i == COMP_ID_HINT) : ((status == STATUS_RESTARTSCREEN) ? (i == COMP_ID_MENU || i == COMP_ID_HINT) : (status == STATUS_INSTRUCTIONS) ? (i == COMP_ID_MENU) : (status == STATUS_TUTORIAL) ? (i == COMP_ID_HINT || i == COMP_ID_MENU) : false))));
    }

    /**
     * Press point from pointerPressed; it is not updated while dragging, so each drag event is
     * compared with the original press.
     */
    int posX;
    int posY;

    /**
     * In instructions, each drag event scrolls one step: pressed at y 200, events at 190 and 180
     * each call dragDown. Leaving the selected item's rectangle cancels its touch: the injected
     * key is released in Keys without calling keyReleased, and pointerReleased calls keyReleased
     * only while Keys reports the key pressed.
     */
    public void pointerDragged(int x, int y) {

        if (status == STATUS_INSTRUCTIONS) {

            if (rectText.height > instruction.getTextHeight()) {
                return;
            }
            System.out.println("SCROL");
            if (posY > y) {
                dragDown();
            } else if (posY < y) {
                dragUp();
            }
        }
        if (!this.rectItems[this.selectedCompId].contains(x, y)) {
            switch (this.selectedCompId) {
                case COMP_ID_MENU:
                    if (status == STATUS_INSTRUCTIONS) {

                        status = STATUS_INGAMEMENU;
                        textOffsetY = 0;
                        scrollUP = false;
                        scrollDOWN = true;
                    } else if (status == STATUS_TUTORIAL) {

                        status = STATUS_GAME;
                    } else {
                        Keys.keyReleased(Keys.KEY_FK_RIGHT);
                    }
                    break;
                case COMP_ID_HINT:

                    Keys.keyReleased(Keys.KEY_FK_LEFT);

                    break;
                default:
                    Keys.keyReleased(Keys.KEY_TOUCH_FIRE);
                    if (status == STATUS_INGAMEMENU) {

                        this.selectedCompId = COMP_ID_MENU;
                        mainCanvas.repaint();
                    }
                    break;
            }
        }

        System.out.println(status);
    }

    /**
     * Completes an injected press: if Keys still reports the key pressed, keyReleased runs with it
     * and then the key is cleared. A press and release on the menu corner during play thus ends in
     * keyReleased(Keys.KEY_FK_RIGHT). Afterwards a row touch in the menu selects the menu corner
     * id, so no row stays highlighted.
     */
    public void pointerReleased(int x, int y) {
        if (status == STATUS_GAME && rectGameArea.contains(x, y)) {
            RMSObjects.game.pointerReleased(x, y);
        } else {
            switch (selectedCompId) {
                case COMP_ID_MENU:
                    if (status == STATUS_INSTRUCTIONS) {

                        status = STATUS_INGAMEMENU;
                        textOffsetY = 0;
                        scrollUP = false;
                        scrollDOWN = true;
                    } else if (status == STATUS_TUTORIAL) {

                        status = STATUS_GAME;
                    } else {
                        if (Keys.isKeyPressed(Keys.KEY_FK_RIGHT)) {
                            keyReleased(Keys.KEY_FK_RIGHT);
                            Keys.keyReleased(Keys.KEY_FK_RIGHT);
                        }
                    }
                    break;
                case COMP_ID_HINT:

                    if (Keys.isKeyPressed(Keys.KEY_FK_LEFT)) {
                        keyReleased(Keys.KEY_FK_LEFT);
                        Keys.keyReleased(Keys.KEY_FK_LEFT);
                    }
                    break;
                default:

                    if (Keys.isKeyPressed(Keys.KEY_TOUCH_FIRE)) {
                        keyReleased(Keys.KEY_TOUCH_FIRE);
                        Keys.keyReleased(Keys.KEY_TOUCH_FIRE);
                    }
                    if (status == STATUS_INGAMEMENU) {
                        this.selectedCompId = COMP_ID_MENU;
                        mainCanvas.repaint();
                    } 
                    break;
            }
            System.out.println("2released koniec metody: " + status);
        }
    }

    /**
     * Moves the text up by half a font height and clamps at 0, where scrollUP is cleared so
     * paintArrows hides that arrow.
     */
    public void dragUp() {
        if (Resources.sysFont) {
            textOffsetY -= (Font.getDefaultFont().getHeight() >> 1);
            scrollUP = true;
            scrollDOWN = true;
        } else {

            textOffsetY -= (Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1);
            scrollUP = true;
            scrollDOWN = true;
        }
        if (textOffsetY < 0) {
            textOffsetY = 0;
            scrollUP = false;
            scrollDOWN = true;
        }


        needRepaint = true;
        mainCanvas.repaint();
    }

    public void dragDown() {
        // The lower limit is text height minus text-box height, as in the key path in textMove.
        int maxOffsetY = instruction.getTextHeight() - rectText.height;
        if (Resources.sysFont) {
            textOffsetY += (Font.getDefaultFont().getHeight() >> 1);
            scrollUP = true;
            scrollDOWN = true;
        } else {
            textOffsetY += (Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1);
            scrollUP = true;
            scrollDOWN = true;
        }
        // At the limit scrollDOWN is cleared, so paintArrows shows only the frame 1 arrow at the
        // panel top.
        if (textOffsetY > maxOffsetY) {
            textOffsetY = maxOffsetY;
            scrollUP = true;
            scrollDOWN = false;
        }


        needRepaint = true;
        mainCanvas.repaint();
    }
}

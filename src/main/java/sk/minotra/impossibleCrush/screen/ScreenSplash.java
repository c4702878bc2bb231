/*
 * Shows a centred logo on a white screen for a fixed delay, then starts the menu music when sound
 * is enabled and replaces itself with the menu screen. beforeShow loads the logo, sprites, font
 * and texts, positions the logo and starts its show animation. update counts the delay down and,
 * once it has expired, runs the hide animation before switching. afterHide frees what beforeShow
 * loaded. A fire key or touch ends the splash early through nextMode, and touch events are turned
 * into key codes sent back through the canvas's key handlers.
 */
package sk.minotra.impossibleCrush.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.impossibleCrush.AnimationComponent;
import sk.minotra.impossibleCrush.MainCanvas;
import sk.minotra.impossibleCrush.Resources;
import sk.minotra.impossibleCrush.Settings;
import sk.minotra.impossibleCrush.SoundSettings;
import sk.minotra.impossibleCrush.Sounds;
import sk.minotra.impossibleCrush.util.Keys;
import sk.minotra.impossibleCrush.util.Rectangle;

public class ScreenSplash implements IScreen{
    private static final int MODE_COMPANY_LOGO = 1;
    private static final int MODE_ENABLE_MUSIC_QUESTION = 0;
    private static final int MODE_SPLASH = 2;
    private static final int MODE_TIME = 2000;
    /**
     * Static, so every instance shares them; the constructor copies the canvas size here and they
     * drive the background fill, the logo centre and the animation bounds.
     */
    private static int _WIDTH = 0;
    private static int _HEIGHT = 0;
    private Image _corpLogo;
    private Rectangle rectLogo;
    /**
     * Private and assigned only here and in beforeShow, so it is the question mode until
     * beforeShow runs and MODE_COMPANY_LOGO from then on.
     */
    private int mode = 0;
    /**
     * Holds modeDelay while an interruption is in progress; afterInteruption writes it back.
     */
    long savedModeDelay = 0;
    private int _ANIM_LOGO = 0;
    private int _ANIM_QUEST = 1;
    private int _ANIM_TOTAL = 2;
    private AnimationComponent[] _animationComponent = new AnimationComponent[_ANIM_TOTAL];
    /**
     * Set when the hide animation starts, so that animation is started only once and the first
     * branch of update stops advancing the logo.
     */
    private boolean hideLogo = false;

    private MainCanvas mainCanvas;
    private long modeDelay;

    public ScreenSplash(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        SoundSettings.load();
        modeDelay = MODE_TIME;
        initDimensions();
    }

    public void beforeShow() {
   
        Resources.loadImage(Resources._IMG_INLOGIC_LOGO);
        modeDelay = MODE_TIME;
        // MODE_COMPANY_LOGO makes paint draw _corpLogo and keyReleased accept the fire action.
        mode = MODE_COMPANY_LOGO;
        // A stored value of 1 turns sound on; any other value turns it off. The same check runs
        // again when the splash ends.
        if (SoundSettings.load() == 1) {
            MainCanvas.soundManager.SetSoundOn(true);
        } else {
            MainCanvas.soundManager.SetSoundOn(false);
        }
        Resources.loadText(Resources.TEXT_MAIN);
        mode = MODE_COMPANY_LOGO;
        Resources.loadImages(new int[]{Resources._IMG_INLOGIC_LOGO});
        Resources.loadSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_GAME_DOTS});
        Resources.loadGFont(Resources._GFONT_MAIN);
        Resources.loadText(Resources.TEXT_MAIN);
        // The order matters: calculatePosition reads the size of the logo that initImages caches,
        // and initAnimationControllers passes the rectLogo that calculatePosition builds.
        initImages();
        prepareTxt();
        calculatePosition();
        initAnimationControllers();
    }

    public void afterHide() {
        // Releases what beforeShow loaded and drops the cached logo reference.
        Resources.freeImages(new int[]{Resources._IMG_INLOGIC_LOGO});
        Resources.freeSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_GAME_DOTS});
        Resources.freeGFont(Resources._GFONT_MAIN);
        freeGraphics();
    }

    public void calculatePosition() {
        // x and y are the screen centre, not a corner, because paint anchors the logo with HCENTER
        // and VCENTER; on a 240×320 canvas the logo is drawn centred on (120, 160).
        rectLogo = new Rectangle(_WIDTH >> 1, _HEIGHT >> 1, _corpLogo.getWidth(), _corpLogo.getHeight());
    }

    private void initAnimationControllers() {
        _animationComponent[_ANIM_LOGO] = new AnimationComponent(mainCanvas, rectLogo, _WIDTH, _HEIGHT);
        _animationComponent[_ANIM_LOGO].startShowAnimation(2);
    }

    private void initDimensions() {
        _WIDTH = mainCanvas.getWidth();
        _HEIGHT = mainCanvas.getHeight();
    }

    private void initImages() {
        _corpLogo = Resources.resImgs[Resources._IMG_INLOGIC_LOGO];
    }

    private void freeGraphics() {
        _corpLogo = null;
    }

    private void prepareTxt() {
    }

    public void beforeInteruption() {
        // Both interruption hooks clear the pressed keys, and the saved delay is written back
        // afterwards, so updates run during the interruption do not shorten the splash.
        savedModeDelay = modeDelay;
        Keys.resetAllPressedKeysAndActions();
    }

    public void afterInteruption() {
        modeDelay = savedModeDelay;
        Keys.resetAllPressedKeysAndActions();
    }

    public void update(long lastRunLenght) {
        // Before the delay expires the logo animation advances here each frame; afterwards it is
        // advanced only in the branch below.
        if (!hideLogo) {
            _animationComponent[_ANIM_LOGO].update();
        }
        // Counts down by the elapsed run length; with MODE_TIME 2000 and 50 per update, the
        // fortieth update leaves exactly 0, which is not yet below zero, and the forty-first
        // reaches -50.
        modeDelay -= lastRunLenght;
        if (modeDelay < 0) {
            Resources.freeImage(Resources._IMG_INLOGIC_LOGO);
            if (SoundSettings.load() == 1) {
                MainCanvas.soundManager.SetSoundOn(true);
            } else {
                MainCanvas.soundManager.SetSoundOn(false);
            }
            // During an interruption the music is stopped; otherwise the menu music starts if
            // sound is on.
            if (mainCanvas.interuptionIn) {
                MainCanvas.soundManager.Stop();
            } else if (MainCanvas.soundManager.IsSoundOn()) {
                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
            // The hide animation starts on the first expired update only.
            if (!hideLogo) {
                _animationComponent[_ANIM_LOGO].startHideAnimation(2);
                hideLogo = true;
            }
            // While isComponentAnimated reports false, the animation is advanced and the screen
            // stays; when it reports true, the menu takes over. This branch, including the image
            // release and sound steps above, runs again on each update after the delay has
            // expired.
            if (!_animationComponent[_ANIM_LOGO].isComponentAnimated()) {
                _animationComponent[_ANIM_LOGO].update();
                return;
            }
            mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
            mainCanvas.repaint();
            // serviceRepaints makes the pending repaint finish before update returns.
            mainCanvas.serviceRepaints();
        }
    }

    /**
     * Goes straight to the menu with the same image release and sound steps as the expired branch
     * of update, but without the hide animation or serviceRepaints.
     */
    private void nextMode() {
        Resources.freeImage(Resources._IMG_INLOGIC_LOGO);
        if (SoundSettings.load() == 1) {
            MainCanvas.soundManager.SetSoundOn(true);
        } else {
            MainCanvas.soundManager.SetSoundOn(false);
        }
        if (mainCanvas.interuptionIn) {
            MainCanvas.soundManager.Stop();
        } else if (MainCanvas.soundManager.IsSoundOn()) {
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        }
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));
        mainCanvas.repaint();
    }

    public void paint(Graphics g) {
        paintBackground(g);
        // Mode 0 draws the logo from the resource table at the top-left corner; every other mode
        // draws the cached _corpLogo centred on rectLogo.
        if (mode == MODE_ENABLE_MUSIC_QUESTION) {
            g.drawImage(Resources.resImgs[Resources._IMG_INLOGIC_LOGO], 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(_corpLogo, rectLogo.x, rectLogo.y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void paintBackground(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, _WIDTH, _HEIGHT);
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
        // After beforeShow only the MODE_COMPANY_LOGO case applies, where the fire action ends the
        // splash early.
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                // The left soft key turns music on and the right one off, and each ends the
                // splash; any other key is ignored.
                if (Keys.isFKLeftCode(keyCode)) {
                    Settings.musicOn = true;
                    MainCanvas.soundManager.SetSoundOn(true);
                    nextMode();
                    return;
                } else if (Keys.isFKRightCode(keyCode)) {
                    Settings.musicOn = false;
                    MainCanvas.soundManager.SetSoundOn(false);
                    nextMode();
                    return;
                } else {
                    return;
                }
            case MODE_COMPANY_LOGO:
                if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    nextMode();
                    return;
                }
                return;
            case MODE_SPLASH:
                if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
                    nextMode();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void pointerPressed(int x, int y) {
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                // Touch is forwarded as key codes: left half the left soft key, right half
                // the right soft key, the exact middle 11.
                if (x < MainCanvas.WIDTH / 2) {
                    mainCanvas.keyPressed(Keys.KEY_FK_LEFT);
                    return;
                } else if (x > MainCanvas.WIDTH / 2) {
                    mainCanvas.keyPressed(Keys.KEY_FK_RIGHT);
                    return;
                } else {
                    mainCanvas.keyPressed(11);
                    return;
                }
            case MODE_COMPANY_LOGO:
                // Any touch presses the touch fire key; pointerReleased turns it into a fire
                // release.
                mainCanvas.keyPressed(Keys.KEY_TOUCH_FIRE);
                return;
            case MODE_SPLASH:
                mainCanvas.keyPressed(Keys.KEY_TOUCH_FIRE);
                return;
            default:
                mainCanvas.keyPressed(11);
                return;
        }
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                if (x < MainCanvas.WIDTH / 2) {
                    mainCanvas.keyReleased(Keys.KEY_FK_LEFT);
                    return;
                } else if (x > MainCanvas.WIDTH / 2) {
                    mainCanvas.keyReleased(Keys.KEY_FK_RIGHT);
                    return;
                } else {
                    mainCanvas.keyReleased(11);
                    return;
                }
            case MODE_COMPANY_LOGO:
                // A release counts as fire only if the touch fire key is still recorded as
                // pressed; otherwise key code 11 is released instead.
                if (Keys.isKeyPressed(Keys.KEY_TOUCH_FIRE)) {
                    mainCanvas.keyReleased(Keys.KEY_TOUCH_FIRE);
                } else {
                    mainCanvas.keyReleased(11);
                }
                return;
            case MODE_SPLASH:
                break;
            default:
                mainCanvas.keyReleased(11);
                return;
        }
        // MODE_SPLASH reaches this release step after the switch.
        if (Keys.isKeyPressed(Keys.KEY_TOUCH_FIRE)) {
            mainCanvas.keyReleased(Keys.KEY_TOUCH_FIRE);
        } else {
            mainCanvas.keyReleased(11);
        }
    }
}

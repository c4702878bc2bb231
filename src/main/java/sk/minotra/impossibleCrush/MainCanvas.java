/*
 * Runs the game loop, draws a stack of screens and routes input to them. The constructor picks a
 * language, loads the sound lists and starts the loop thread. run then updates every stacked
 * screen no more often than every 40 ms. paint draws the screens bottom to top, and on its first
 * call it measures the real screen and pushes the splash screen. Key and pointer events go only to
 * the top screen. Methods that pop or swap screens pause painting and wait for any paint in
 * progress to end, and hideNotify and showNotify pass interruptions to the top screen.
 */
package sk.minotra.impossibleCrush;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import sk.minotra.impossibleCrush.fx.SoundManager;
import sk.minotra.impossibleCrush.screen.IScreen;
import sk.minotra.impossibleCrush.screen.ScreenSplash;
import sk.minotra.impossibleCrush.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable {

  /**
   * run uses this as a minimum gap in milliseconds between updates, not as a frame rate: a 40 ms
   * gap allows at most about 25 updates per second.
   */
  public static final int FPS = 40;
  private static long iDiff;
  public static long iTime;
  public static int iWait;
  private static Thread mainThread;
  public static SoundManager soundManager;
  public static SoundManager soundsManager;
  public static int lastPointerPressedX = 0;
  public static int lastPointerPressedY = 0;
  /**
   * WIDTH and HEIGHT start at the values parsed in the static block, and the first paint replaces
   * them with the clip size. The _FROM_DC pair keeps the parsed values so that paint can compare
   * orientation.
   */
  public static int WIDTH = 0;
  public static int HEIGHT = 0;
  public static int WIDTH_FROM_DC = 0;
  public static int HEIGHT_FROM_DC = 0;
  public static int counterX = 0;
  public static int counterY = 0;
  public static int slcPack = 0;
  public static int moveCounter = 0;
  public static boolean moveCheck = false;
  public static int controlsTut = 0;
  public static int ctrl = 0;
  public static boolean webControl = false;
  public static int totalStars = 0;
  public static int totalBonusStars = 0;
  public static boolean touchActivated = false;
  public static boolean languageFR = false;	

  /**
   * Only run2's sleep-based pacing reads these timing fields and iDiff.
   */
  private static int iDesignatedFps;
  private static int iDesignatedTime;
  private static long lStartTime;
  private static long lRunTime;

  public static int iFpsPrint;
  public static int iCnt;

  /**
   * Stays false until the first paint has measured the screen; while it is false, run only
   * requests repaints.
   */
  private boolean bScreenSizeAdjusted;
  public boolean interuptionIn;
  public long lLastRun;
  /**
   * paintIn and paintPaused form a handshake. paint sets paintIn while it draws. Methods that
   * change the stack set paintPaused, then spin until paintIn clears, so no screen is removed in
   * the middle of a draw.
   */
  private boolean paintIn;
  private boolean paintPaused;

  /**
   * Screen stack: every screen is updated and painted from first to last, but only the last one
   * receives input.
   */
  private Vector activeScreens;

  public void startGame() {
  	
    // Replacing mainThread makes any loop thread started earlier fail its while check and end, so
    // only the newest thread keeps running.
    mainThread = new Thread(this);
    mainThread.start();

  }

  static {
      String fullCanvasSize = "240x320";

      try {
			// The text before the x parses as 240 and the text after it as 320; if parsing fails,
			// both pairs stay at 0.
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x")+1));
	  } catch (Exception e) {
	  }

      iDesignatedFps = 50;
      // 1000 / 50 gives a frame budget of 20 ms.
      iDesignatedTime = 1000 / iDesignatedFps;
      lStartTime = 0;
      lRunTime = 0;
      iFpsPrint = 0;
      iCnt = 0;

  }

  public MainCanvas() {
    super(false);
    String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
    boolean bSupported = false;
    // Only locales that start with one of these six prefixes get their own directories; a locale
    // such as "it_IT" falls back to "en".
    bSupported |= strDefaultLanguage.startsWith("de");
    bSupported |= strDefaultLanguage.startsWith("en");
    bSupported |= strDefaultLanguage.startsWith("es");
    bSupported |= strDefaultLanguage.startsWith("fr");
    bSupported |= strDefaultLanguage.startsWith("pt");
    bSupported |= strDefaultLanguage.startsWith("sk");
    System.out.println("Jazyk: "+strDefaultLanguage);
    if (bSupported)
      Resources.initLangDirs(strDefaultLanguage);
    else
      Resources.initLangDirs("en");
    this.activeScreens = new Vector();
    initCanvas();
    Keys.canvas = this;
    MainCanvas.soundManager = new SoundManager();
    MainCanvas.soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);
    // soundsManager is only constructed here; the effect list is loaded through the static
    // LoadSfxList.
    MainCanvas.soundsManager = new SoundManager();
    SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);

  }

  private void initCanvas() {
    // This also starts the loop thread, so the loop can run before startGame is called; until the
    // first paint sets bScreenSizeAdjusted, it only repaints.
    super.setFullScreenMode(true);
	mainThread = new Thread(this);
	mainThread.start(); 
    interuptionIn = false;
    paintIn = false;
    paintPaused = false;
    bScreenSizeAdjusted = false;
    lLastRun = 0;
  }

  public void changeLastActiveScreen(IScreen newScreen) {
    // A null screen or an empty stack leaves everything unchanged, so the new screen is not pushed
    // onto an empty stack.
    if ((newScreen == null) || (this.activeScreens.size() == 0))
      return;
    Keys.resetAllPressedKeysAndActions();
    // Blocks new paints, then spins until any paint already in progress ends, so the old screen is
    // never hidden while it is being drawn.
    this.paintPaused = true;
    while (this.paintIn) // wait to the paint is done
      System.out.println("wait");
    ((IScreen) this.activeScreens.lastElement()).afterHide();
    // Order: the old top gets afterHide and is removed, then the new screen gets beforeShow and
    // becomes the top.
    this.activeScreens.removeElement(this.activeScreens.lastElement());
    newScreen.beforeShow();
    this.activeScreens.addElement(newScreen);
    this.paintPaused = false;
  }

  /**
   * Pushes without pausing paint. beforeShow runs before the screen is reached by update, paint or
   * input.
   */
  public void addActiveScreen(IScreen screen) {
    if (screen == null)
      return;

    Keys.resetAllPressedKeysAndActions();
    screen.beforeShow();
    this.activeScreens.addElement(screen);
  }

  public void removeLastActiveScreen() {
    if (this.activeScreens.size() == 0)
      return;

    Keys.resetAllPressedKeysAndActions();

    this.paintPaused = true;
    while (this.paintIn) // wait to the paint is done
      System.out.println("wait");

    ((IScreen) this.activeScreens.lastElement()).afterHide();

    this.activeScreens.removeElement(this.activeScreens.lastElement());
    // Requests garbage collection after the screen is dropped, while painting is still paused.
    System.gc();

    this.paintPaused = false;

  }

  public void hideNotify() {
    // The flag makes beforeInteruption run once per interruption. Before the first paint the
    // stack is empty and there is nothing to interrupt.
    if (!interuptionIn && this.activeScreens.size() > 0) {
      interuptionIn = true;
      MainCanvas.soundManager.Stop();
      ((IScreen) this.activeScreens.lastElement()).beforeInteruption();
      Keys.resetAllPressedKeysAndActions();
    }
  }


  /**
   * Resumes only if the platform screen is not locked and hideNotify set interuptionIn. hideNotify
   * sets it only when the stack is non-empty, which the lastElement call below needs.
   */
  public void showNotify() {
	System.out.println("1sup sup sup");
	
	if (!InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked && interuptionIn) {
		System.out.println("sup sup sup");
		interuptionIn = false;
	    Keys.resetAllPressedKeysAndActions();
	    ((IScreen) this.activeScreens.lastElement()).afterInteruption();
	    repaint();
	}
  }

  public boolean isInterrupted() {
    return interuptionIn;
  }

  void updateSoundTimer() {
	}

	static final long NOW() {
		return System.currentTimeMillis();
	}

	/**
	 * Sleep-based pacing: iTime collects the gap between the 20 ms budget and the measured loop
	 * time, and the loop sleeps for that many milliseconds.
	 */
	public void run2() {
		while (MainCanvas.mainThread == Thread.currentThread()) {
			MainCanvas.lRunTime = (MainCanvas.NOW() - MainCanvas.lStartTime);
			MainCanvas.lStartTime = MainCanvas.NOW();

			// If the last loop took 30 ms, iDiff is 20 - 30 = -10 and the sleep shrinks by 10 ms;
			// a 12 ms loop adds 8 ms. A negative total is clamped to 0.
			MainCanvas.iDiff = MainCanvas.iDesignatedTime - MainCanvas.lRunTime;
			MainCanvas.iTime += MainCanvas.iDiff;

			if (MainCanvas.iTime < 0) {
				MainCanvas.iTime = 0;
			}

			try {
				Thread.sleep(MainCanvas.iTime);
			} catch (Throwable ex) {
			}

			int activeScreensCount = this.activeScreens.size();
			for (int i = 0; i < activeScreensCount; i++) {
				((IScreen) this.activeScreens.elementAt(i))
						.update(MainCanvas.lRunTime);
			}

			Thread.yield();
		}
	}

	public void run() {
		try {
			this.lLastRun = System.currentTimeMillis();
			while (Thread.currentThread() == mainThread) {
				// Gives other threads a turn on each pass of this polling loop.
				Thread.yield();

				long currentTime = System.currentTimeMillis();
				final long diff = currentTime - this.lLastRun;

				// With lLastRun at 100 and currentTime at 125, diff is 25 < 40 and the pass is
				// skipped; at 145, every screen gets update(45).
				if (diff < FPS)
					continue;

				// lLastRun does not advance while the loop waits for the first paint, so the first
				// real update receives the whole wait since run started.
				if (!bScreenSizeAdjusted) {
					repaint();
					continue;
				}

				int activeScreensCount = this.activeScreens.size();
				for (int i = 0; i < activeScreensCount; i++) {
					((IScreen) this.activeScreens.elementAt(i)).update(currentTime
							- this.lLastRun);
				}
				this.lLastRun = currentTime;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		if (paintPaused)
			return;

		// first paint: take the real screen size and start with the splash screen
		if (!bScreenSizeAdjusted) {
		touchActivated = true;
		// The clip of the first paint is taken as the screen size; later paints keep these values.
		HEIGHT = g.getClipHeight();
		WIDTH = g.getClipWidth();
		Resources.initGraphicsDirs(WIDTH, HEIGHT);
		bScreenSizeAdjusted = true;
		addActiveScreen(new ScreenSplash(this));

		}

		// Checks orientation against the parsed 240x320 portrait default. A landscape clip such as
		// 320x240 gives WIDTH > HEIGHT, so only the rotation prompt is drawn and no screen paints.
		if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT)
				|| (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT)) {
			paintResRotation(g);
			return;
		}

		if (this.activeScreens.size() > 0) {
			this.paintIn = true;
			// Clears to black, then sets white as the colour the screens inherit; screens are
			// drawn first to last, so later ones lie on top.
			g.setColor(0);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			g.setColor(0xFFFFFF);

			int activeScreensCount = this.activeScreens.size();
			for (int i = 0; i < activeScreensCount; i++) {
				((IScreen) this.activeScreens.elementAt(i)).paint(g);
			}
			this.paintIn = false;
	    }
	}

	private void paintResRotation(Graphics g) {
		g.setClip(0, 0, WIDTH, HEIGHT);
		// MIDP ignores the top byte, so 0xFF0000FF fills solid blue.
		g.setColor(0xFF0000FF);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		// The first call loads the image and returns before drawing, so the image appears from the
		// next paint on.
		if (Resources.resImgs[Resources._IMG_RES_ROTATION] == null) {
			Resources.loadImage(Resources._IMG_RES_ROTATION);
			return;
		}
		
		g.drawImage(Resources.resImgs[Resources._IMG_RES_ROTATION], WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);	
	}

  public void keyPressed(int keyCode) {

    // Keys records a press before the top screen handles it; onKeyReleased uses the reverse order.
    Keys.keyPressed(keyCode);
    if (this.activeScreens.size() > 0) {
      ((IScreen) this.activeScreens.lastElement()).keyPressed(keyCode);
    }
  }

  private void onKeyReleased(int keyCode) {
    if (this.activeScreens.size() > 0) {
      ((IScreen) this.activeScreens.lastElement()).keyReleased(keyCode);
    }
    Keys.keyReleased(keyCode);
  }

  public void keyReleased(int keyCode) {
    onKeyReleased(keyCode);
  }

  public void pointerPressed(int x, int y) {
    // Stores the point in the static fields before passing it to the top screen.
    touchActivated = true;
    lastPointerPressedX = x;
    lastPointerPressedY = y;
    if (this.activeScreens.size() > 0) {
      ((IScreen) this.activeScreens.lastElement()).pointerPressed(x, y);
    }
  }

  public void pointerDragged(int x, int y) {
    if (this.activeScreens.size() > 0) {
      ((IScreen) this.activeScreens.lastElement()).pointerDragged(x, y);
    }
  }

  public void pointerReleased(int x, int y) {
    if (this.activeScreens.size() > 0) {
      ((IScreen) this.activeScreens.lastElement()).pointerReleased(x, y);
    }
  }

}

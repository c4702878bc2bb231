/*
 * Lets the player pick one of eight language codes from a grid of two columns and four rows using
 * the direction keys. The fire action sets up resources for the chosen code and replaces this
 * screen with the splash screen. beforeShow resets the selection to the first entry. keyReleased
 * moves the selection and requests a repaint after every key. paint fills the background and,
 * without touch input, frames the selection using rectSelector.
 */
package sk.minotra.impossibleCrush.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.impossibleCrush.MainCanvas;
import sk.minotra.impossibleCrush.Resources;
import sk.minotra.impossibleCrush.util.Keys;
import sk.minotra.impossibleCrush.util.Rectangle;

public class ScreenLanguage implements IScreen {
    private static final int selectorPadding = 0;
    /**
     * Indexed by selectedCompId; the grid movement in keyReleased reaches exactly indices 0 to 7,
     * two entries per row.
     */
    private static String[] langCodes = {"en", "de", "fr", "it", "es", "pt", "ru", "sk"};
    private Rectangle rectSelector;
    /**
     * Index into langCodes; its row is selectedCompId / 2 and its column selectedCompId % 2, so 5
     * is row 2, right column.
     */
    private int selectedCompId;
    private MainCanvas mainCanvas;

    public ScreenLanguage(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    public void beforeShow() {
        calculatePositions();
        this.selectedCompId = 0;
        calculateSelectorPos();
    }

    public void afterHide() {
    }

    public void beforeInteruption() {
    }

    public void afterInteruption() {
    }

    private void calculatePositions() {
    }

    private void calculateSelectorPos() {
        if (MainCanvas.touchActivated) {
        }
    }

    public void update(long lastRunLenght) {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
        // The left and right actions change only the column and stay within the current row.
        if (Keys.isActionGeneratedByKey(Keys.ACTION_LEFT, keyCode)) {
            if (selectedCompId % 2 == 1) {
                selectedCompId--;
                calculateSelectorPos();
            }
        } else if (Keys.isActionGeneratedByKey(Keys.ACTION_RIGHT, keyCode)) {
            if (selectedCompId % 2 == 0) {
                selectedCompId++;
                calculateSelectorPos();
            }
        } else if (Keys.isActionGeneratedByKey(Keys.ACTION_UP, keyCode)) {
            // Rows 1 to 3 can move up; for example index 3 (row 1) becomes 1.
            if (selectedCompId / 2 > 0) {
                selectedCompId -= 2;
                calculateSelectorPos();
            }
        } else if (Keys.isActionGeneratedByKey(Keys.ACTION_DOWN, keyCode)) {
            // Only rows 0 to 2 can move down, so the index never passes 7, the last entry of
            // langCodes.
            if (selectedCompId / 2 < 3) {
                selectedCompId += 2;
                calculateSelectorPos();
            }
        } else if (Keys.isActionGeneratedByKey(Keys.ACTION_FIRE, keyCode)) {
            // Resources are switched to the selected code before the splash screen is built and
            // made active.
            Resources.initLangDirs(langCodes[selectedCompId]);
            mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
        }
        // Runs for every released key, including keys that changed nothing.
        mainCanvas.repaint();
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.setColor(94, 18, 48);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        // The frame is two nested rectangles, the outer one grown by one pixel on each side,
        // giving a two-pixel border.
        if (!MainCanvas.touchActivated) {
            g.setColor(0xFFE700);
            g.drawRect(this.rectSelector.x, this.rectSelector.y, this.rectSelector.width, this.rectSelector.height);
            g.drawRect(this.rectSelector.x - 1, this.rectSelector.y - 1, this.rectSelector.width + 2, this.rectSelector.height + 2);
        }
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    /**
     * Forwards a release of the touch fire key through the canvas only while that key is recorded
     * as pressed; other releases do nothing here.
     */
    public void pointerReleased(int x, int y) {
        if (Keys.isKeyPressed(Keys.KEY_TOUCH_FIRE)) {
            this.mainCanvas.keyReleased(Keys.KEY_TOUCH_FIRE);
        }
    }
}

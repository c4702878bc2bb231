/*
 * Breaks text into lines that fit a pixel width and draws them inside a rectangle, measuring with
 * a bitmap GFont or a platform Font, whichever the constructor received. prepareText must run
 * before drawText or getTextHeight, which read the line list it builds. It first cuts the text at
 * newlines and then word-wraps each piece. Each line advances by the font height plus
 * lineHeightCorrection.
 */
package sk.minotra.impossibleCrush.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.impossibleCrush.graphics.GFont;
import sk.minotra.impossibleCrush.util.Rectangle;

public class PreparedText {
    private Vector textLines = null;
    private Font font = null;
    private GFont gFont = null;
    /**
     * Applied only when drawing with the platform Font; the GFont path never sets a colour.
     */
    private int fontColor = 0x00FF00;
    /**
     * Added to the font height for both line spacing and total height; a negative value packs
     * lines closer together.
     */
    private int lineHeightCorrection = 0;

    public PreparedText(Font font) {
        this.font = font;
    }

    public PreparedText(GFont gFont) {
        this.gFont = gFont;
    }

    public void setLineHeightCorrection(int lineHeightCorrection) {
        this.lineHeightCorrection = lineHeightCorrection;
    }

    /**
     * Greedy word wrap: words join the current line while it fits; one that does not moves to a
     * new line. wrapWord is true only while the line is empty, so only a word that overflows on
     * its own is split by characters.
     */
    private void separateTextToLines(Vector lines, String text, int maxLineWidth) {
        String acceptableStr = "";
        String tmpStr = "";
        int tmpStrWidth = 0;
        boolean wrapWord = true;
        StringTokenizer st = new StringTokenizer(text, " ");
        while (st.hasMoreTokens()) {
            String tokenStr = st.nextToken();
            tmpStr = tmpStr + (tmpStr == "" ? "" : " ") + tokenStr;
            if (this.gFont != null) {
                tmpStrWidth = this.gFont.stringWidth(tmpStr.toCharArray());
            } else if (this.font != null) {
                tmpStrWidth = this.font.stringWidth(tmpStr);
            }
            // While wrapWord is false, the line already holds accepted words, so an overflowing
            // word first flushes them as a finished line.
            if (tmpStrWidth > maxLineWidth && !wrapWord) {
                // The word moves to a new line and is measured there alone.
                lines.addElement(new String(acceptableStr));
                tmpStr = tokenStr;
                if (this.gFont != null) {
                    tmpStrWidth = this.gFont.stringWidth(tmpStr.toCharArray());
                } else if (this.font != null) {
                    tmpStrWidth = this.font.stringWidth(tmpStr);
                }
            }
            if (tmpStrWidth <= maxLineWidth) {
                acceptableStr = new String(tmpStr);
                wrapWord = false;
            } else {
                // Even alone the word is too wide. Characters move into s while s plus the next
                // character stays strictly under maxLineWidth, each chunk becomes a line, and its
                // width is subtracted until the rest fits. With 10-pixel characters, maxLineWidth
                // 30 and "abcdefg" (70): "ab" stops because 20+10 is not under 30, leaving 50;
                // "cd" leaves 30, which fits, so "efg" becomes the pending line.
                do {
                    String s = "";
                    int sWidth = 0;
                    int s1Width = 0;
                    do {
                        s += tmpStr.substring(0, 1);
                        String s1 = tmpStr.substring(1, 2);
                        tmpStr = tmpStr.substring(1);
                        if (this.gFont != null) {
                            sWidth = this.gFont.stringWidth(s.toCharArray());
                            s1Width = this.gFont.stringWidth(s1.toCharArray());
                        } else if (this.font != null) {
                            sWidth = this.font.stringWidth(s);
                            s1Width = this.font.stringWidth(s1);
                        }
                    } while (sWidth + s1Width < maxLineWidth);
                    tmpStrWidth -= sWidth;
                    lines.addElement(new String(s));
                } while (tmpStrWidth > maxLineWidth);
                acceptableStr = tmpStr;
                wrapWord = false;
            }
        }
        // The pending text is always added, so every call adds at least one line; an empty string
        // gives one empty line.
        lines.addElement(new String(acceptableStr));
    }

    /**
     * Replaces any earlier lines. Pieces are wrapped separately, so two newlines in a row or a
     * trailing newline each produce an empty line.
     */
    public void prepareText(String text, int maxLineWidth) {
        Vector hardLines = new Vector();
        StringTokenizer st = new StringTokenizer(text, "\n");
        while (st.hasMoreTokens()) {
            hardLines.addElement(st.nextToken());
        }
        this.textLines = new Vector();
        int hardLinesCount = hardLines.size();
        for (int i = 0; i < hardLinesCount; i++) {
            separateTextToLines(this.textLines, (String) hardLines.elementAt(i), maxLineWidth);
        }
    }

    public void drawText(Graphics g, Rectangle bounds, int offsetY, int anchor) {
        int fontHeight = 0;
        // The caller's clip is saved here and restored at the end, so drawing is limited to bounds
        // without changing the clip for later painting.
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
        if (this.gFont != null) {
            fontHeight = this.gFont.getHeight() + this.lineHeightCorrection;
        } else if (this.font != null) {
            fontHeight = this.font.getHeight() + this.lineHeightCorrection;
        }
        int linesCount = this.textLines.size();
        int x = bounds.x;
        int y = bounds.y;
        // Only the first line is placed at the anchored point; later lines always go further down,
        // so BOTTOM or VCENTER places the first line, not the block.
        if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
            y = bounds.getBottom();
        } else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
            y = bounds.getCenterY();
        }
        if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
            x = bounds.getRight();
        } else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
            x = bounds.getCenterX();
        }
        for (int i = 0; i < linesCount; i++) {
            if (this.gFont != null) {
                // With a TOP anchor, bounds.y 100, fontHeight 12 and offsetY 6, the third line (i
                // = 2) is drawn at y 118; a larger offsetY scrolls the text upward.
                this.gFont.drawString(g, ((String) this.textLines.elementAt(i)).toCharArray(), x, (i * fontHeight) + y - offsetY, anchor);
            } else if (this.font != null) {
                g.setColor(this.fontColor);
                g.drawString((String) this.textLines.elementAt(i), x, (i * fontHeight) + y - offsetY, anchor);
            }
        }
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }

    public void setFontColor(int color) {
        this.fontColor = color;
    }

    public int getTextHeight() {
        int fontHeight = 0;
        if (this.gFont != null) {
            fontHeight = this.gFont.getHeight() + this.lineHeightCorrection;
        } else if (this.font != null) {
            fontHeight = this.font.getHeight() + this.lineHeightCorrection;
        }
        // For example, 3 lines of a 14-pixel font with a correction of -2 give 36.
        return this.textLines.size() * fontHeight;
    }
}

package sk.minotra.impossibleCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import phone.MidpTestRunner;
import sk.minotra.impossibleCrush.graphics.GFont;
import sk.minotra.impossibleCrush.text.PreparedText;
import sk.minotra.impossibleCrush.text.StringTokenizer;
import sk.minotra.impossibleCrush.util.Rectangle;

/** Text: the bitmap font, the wrapping and the tokens. */
@RunWith(MidpTestRunner.class)
public class TextTest {

	private GFont font;

	@Before
	public void font() {
		Resources.initGraphicsDirs(240, 320);
		Resources.loadGFont(0);
		font = Resources.resGFonts[0];
	}

	private int width(String s) {
		return font.stringWidth(s.toCharArray());
	}

	private int lines(String text, int maxWidth) {
		PreparedText prepared = new PreparedText(font);
		prepared.prepareText(text, maxWidth);
		return prepared.getTextHeight() / font.getHeight();
	}

	@Test
	public void tokensKeepTheEmptyOnesBetweenWholeStringDelimiters() {
		StringTokenizer st = new StringTokenizer("a,,b,", ",");
		for (String token : new String[] { "a", "", "b", "" })
			assertEquals(token, st.nextToken());
		assertFalse(st.hasMoreTokens());
		st = new StringTokenizer("a<>b", "<>");
		assertEquals("a", st.nextToken());
		assertEquals("b", st.nextToken());
	}

	@Test
	public void fontWidthsAddTheSpacingAndALackingCharAdvancesTheSpaceWidth() {
		// Height 20: A 11, B 13, spacing 1; a space, or '}', advances A's width.
		assertEquals(20, font.getHeight());
		assertEquals(11, width("A"));
		assertEquals(25, width("AB"));
		assertEquals(37, width("A B"));
		assertEquals(37, width("A}B"));
		// The instructions font has its own glyph order: at height 16, A 9, Æ 11, B 7.
		Resources.loadGFont(1);
		GFont instructions = Resources.resGFonts[1];
		assertEquals(16, instructions.getHeight());
		assertEquals(7, instructions.stringWidth("B".toCharArray()));
	}

	/** The box of the glyph pixels that drawString("I") leaves with that anchor. */
	private java.awt.Rectangle drawn(int x, int y, int anchor) {
		return drawn(g -> font.drawString(g, "I".toCharArray(), x, y, anchor));
	}

	/** The box of the glyph pixels that the drawing leaves on a white 100 x 60 screen. */
	private java.awt.Rectangle drawn(Consumer<Graphics> draw) {
		BufferedImage screen = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
		Graphics g = new Graphics(screen);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 100, 60);
		draw.accept(g);
		java.awt.Rectangle box = null;
		for (int py = 0; py < 60; py++)
			for (int px = 0; px < 100; px++)
				if ((screen.getRGB(px, py) & 0xFFFFFF) != 0xFFFFFF) {
					if (box == null)
						box = new java.awt.Rectangle(px, py, 1, 1);
					else
						box.add(new java.awt.Rectangle(px, py, 1, 1));
				}
		return box;
	}

	@Test
	public void fontDrawsEachGlyphCutOutAtItsAnchor() {
		// 'I' is 4 pixels wide: its strokes lie within the 4 x 20 cell that the anchor gives.
		java.awt.Rectangle topLeft = drawn(10, 5, Graphics.TOP | Graphics.LEFT);
		assertEquals(true, new java.awt.Rectangle(10, 5, 4, 20).contains(topLeft));
		assertEquals(true, new java.awt.Rectangle(46, 10, 4, 20).contains(drawn(50, 30, Graphics.BOTTOM | Graphics.RIGHT)));
		java.awt.Rectangle centre = drawn(50, 30, Graphics.VCENTER | Graphics.HCENTER);
		assertEquals(true, new java.awt.Rectangle(48, 20, 4, 20).contains(centre));
		assertEquals(topLeft.getSize(), centre.getSize());
	}

	@Test
	public void preparedTextIsPlacedInItsBoundsByTheAnchor() {
		PreparedText text = new PreparedText(font);
		text.prepareText("I", 100);
		Rectangle bounds = new Rectangle(0, 0, 100, 60);
		java.awt.Rectangle bottomRight = drawn(g -> text.drawText(g, bounds, 0, Graphics.BOTTOM | Graphics.RIGHT));
		assertEquals(true, new java.awt.Rectangle(96, 40, 4, 20).contains(bottomRight));
		java.awt.Rectangle centre = drawn(g -> text.drawText(g, bounds, 0, Graphics.VCENTER | Graphics.HCENTER));
		assertEquals(true, new java.awt.Rectangle(48, 20, 4, 20).contains(centre));
	}

	@Test
	public void wrappingBreaksBetweenWordsKeepsBlankLinesAndSplitsAnOverlongWord() {
		assertEquals(1, lines("AB CD", width("AB CD")));
		assertEquals(2, lines("AB CD", width("AB CD") - 1));
		assertEquals(3, lines("A\n\nB", 100));
		// ABCD and EFGH fill the width, IJ is left over.
		assertEquals(3, lines("ABCDEFGHIJ", width("ABCD")));
		// A word that moved to a new line wraps on as any other, and is split if it overflows.
		assertEquals(3, lines("AB ABCD ABCD", width("ABCD")));
		assertEquals(4, lines("AB ABCDEFGHIJ", width("ABCD")));
	}
}

/*
 * Checks GFont measuring, wrapping and drawing on a two-glyph font built with GTantraTest.sheet: a
 * is 3x4 and b is 5x6, so the line height is 6.
 */
package com.garlevel.diamond.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Device;

public class GFactoryTest {

	/** Glyph a is 3x4, glyph b 5x6; palette 0 dark, palette 1 red for a and blue for b. */
	private static GFont font() throws Exception {
		return new GFont(GTantraTest.sheet(2, new int[][] { { 3, 4, 0x111111, 0xFF0000 }, { 5, 6, 0x222222, 0x0000FF } },
				new int[0][], new int[0][]), "ab", true);
	}

	@Test
	public void textMeasuresByGlyphWidthsWithSpacesAsWideAsGlyphZero() throws Exception {
		GFont font = font();
		assertEquals(3 + 5 + 3 + 3, font.getStringWidth("ab a"));
		assertEquals(6, font.getFontHeight());
	}

	@Test
	public void textWrapsByGlyphWidths() throws Exception {
		GFont font = font();
		// Each b is 5 wide, so two fit in 12 (10) but a third would make 15; the newline stays at
		// the end of its line.
		assertArrayEquals(new String[] { "bb", "bb" }, font.getBoxString("bbbb", 12, -1));
		assertArrayEquals(new String[] { "a\n", "ab" }, font.getBoxString("a\nab", 12, -1));
		assertEquals(2, font.getNumberOfLines("a\nab", 12, -1));
	}

	@Test
	public void glyphsStandOnTheLineBottomAtTheAnchorInTheChosenPalette() throws Exception {
		Device.init();
		GFont font = font();
		Image image = Image.createImage(20, 8);
		font.setColor(1);
		// A right anchor at 20 with width 8 puts a at x 12 to 14 and b at 15 to 19; a, 4 high on a
		// 6-high line, covers y 2 to 5, so (13, 1) stays white.
		font.drawString(image.getGraphics(), "ab", 20, 0, Graphics.TOP | Graphics.RIGHT);
		assertEquals(0xFFFFFF, GTantraTest.rgb(image, 11, 3));
		assertEquals(0xFFFFFF, GTantraTest.rgb(image, 13, 1));
		assertEquals(0xFF0000, GTantraTest.rgb(image, 13, 3));
		assertEquals(0x0000FF, GTantraTest.rgb(image, 16, 0));
	}
}

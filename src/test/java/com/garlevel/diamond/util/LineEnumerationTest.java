/*
 * Checks LineEnumeration.wrapText with the device's default font, so widths are measured rather
 * than fixed.
 */
package com.garlevel.diamond.util;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.garlevel.diamond.gtantra.GFont;

import harness.Device;

/** Wrapping the texts of the help boxes, credits and popups. */
public class LineEnumerationTest {

	@Test
	public void aWordThatNoLongerFitsMovesWholeAndACharacterWiderThanTheLineStandsAlone() {
		Device.init();
		GFont font = new GFont(Font.getDefaultFont());
		LineEnumeration wrapper = new LineEnumeration(font, "", 0);
		assertArrayEquals(new String[] { "ab ", "ab ", "ab" },
				wrapper.wrapText("ab ab ab", font.getStringWidth("ab a")));
		// With one pixel less than a W, each W still gets a line of its own.
		assertArrayEquals(new String[] { "W", "W", "W" }, wrapper.wrapText("WWW", font.getStringWidth("W") - 1));
	}
}

/*
 * Checks Util's key tests and clip helpers. The soft-key tests are checked against the codes
 * KeyEvent found for the emulated device, each game-action test against its own Canvas constant
 * only, and a clip is saved, replaced and restored.
 */
package com.garlevel.diamond.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Device;

public class UtilTest {

	@Test
	public void softKeysAreTheCodesFoundForTheDevice() {
		Device.init();
		// KeyEvent.init runs first so that the soft-key codes are found for this canvas.
		KeyEvent.init(new Canvas() {
			protected void paint(Graphics g) {
			}
		}, null);
		// MicroEmulator names -6 SOFT1 and -7 SOFT2.
		assertTrue(Util.isLeftSoftkeyPressed(-6, 0));
		assertFalse(Util.isLeftSoftkeyPressed(-7, 0));
		assertTrue(Util.isRightSoftkeyPressed(-7, 0));
		assertFalse(Util.isRightSoftkeyPressed(-6, 0));
	}

	@Test
	public void gameActionsMatchOnlyTheirOwnDirection() {
		assertTrue(Util.isUpPressed(Canvas.UP));
		assertTrue(Util.isDownPressed(Canvas.DOWN));
		assertTrue(Util.isLeftPressed(Canvas.LEFT));
		assertTrue(Util.isRightPressed(Canvas.RIGHT));
		assertTrue(Util.isFirePressed(Canvas.FIRE));
		assertFalse(Util.isUpPressed(Canvas.DOWN));
		assertFalse(Util.isLeftPressed(Canvas.RIGHT));
		assertFalse(Util.isFirePressed(Canvas.UP));
	}

	@Test
	public void clipIsSavedSetAndRestored() {
		Device.init();
		Graphics g = Image.createImage(100, 100).getGraphics();
		// This clip is what restoreSetClip must bring back after saveNSetClip replaces it with (5,
		// 6, 7, 8).
		g.setClip(1, 2, 30, 40);
		Util.saveNSetClip(g, 5, 6, 7, 8);
		assertEquals(5, g.getClipX());
		assertEquals(8, g.getClipHeight());
		Util.restoreSetClip(g);
		assertEquals(1, g.getClipX());
		assertEquals(2, g.getClipY());
		assertEquals(30, g.getClipWidth());
		assertEquals(40, g.getClipHeight());
	}
}

/*
 * Builds .GT files in memory with sheet and loads them into GTantra. The tests check the derived
 * frame boxes, collision rectangles, animation frame counts and durations, and line height, and
 * where and in which palette frames draw, reading pixels back with rgb. The last test loads the
 * game's own sheets and checks that the listed frame indices and sequence counts exist.
 */
package com.garlevel.diamond.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import harness.Device;

public class GTantraTest {

	/** A .GT file: modules {w, h, colour per palette}, frames and animations as their shorts. */
	static byte[] sheet(int palettes, int[][] modules, int[][] frames, int[][] anims) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(palettes);
		out.writeShort(modules.length);
		for (int i = 0; i < modules.length; i++) {
			out.writeShort(modules[i][0]);
			out.writeShort(modules[i][1]);
			for (int p = 0; p < palettes; p++) {
				out.writeInt(modules[i][2 + p]);
			}
		}
		// Frames and animations are written as their count, then each array's shorts unchanged. A
		// frame array must therefore begin with its part count, then three shorts per part and
		// four for the rectangle; an animation array begins with its entry count, then four shorts
		// per entry.
		int[][][] lists = { frames, anims };
		for (int l = 0; l < 2; l++) {
			out.writeShort(lists[l].length);
			for (int i = 0; i < lists[l].length; i++) {
				for (int j = 0; j < lists[l][i].length; j++) {
					out.writeShort(lists[l][i][j]);
				}
			}
		}
		return bytes.toByteArray();
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// getRGB gives ARGB; the mask drops alpha so results compare with 0xRRGGBB.
		return pixel[0] & 0xFFFFFF;
	}

	@Test
	public void sheetReportsFramesRectanglesAndAnimations() throws Exception {
		GTantra t = new GTantra();
		t.Load(sheet(1, new int[][] { { 10, 4, 0 }, { 6, 12, 0 } },
				new int[][] { { 2, 0, -5, -4, 1, 3, -12, -5, -12, 10, 12 }, { 0, 0, 0, 0, 0 } },
				new int[][] { { 2, 1, 0, 0, 3, 0, 2, 2, 1 } }), true);
		// Module 0 (10x4) at (-5, -4) and module 1 (6x12) at (3, -12) span x -5 to 9 and y -12 to
		// 0, so the box is 14 by 12; frame 1 has no parts and so a box 0 wide.
		assertEquals(14, t.getFrameWidth(0));
		assertEquals(12, t.getFrameHeight(0));
		assertEquals(0, t.getFrameWidth(1));
		int[] rect = new int[4];
		t.getCollisionRect(0, rect);
		assertArrayEquals(new int[] { -5, -12, 10, 12 }, rect);
		assertEquals(1, t.getSequenceCount());
		assertEquals(2, t.frameCounts[0]);
		assertArrayEquals(new int[] { 3, 1 }, t.frameDurations[0]);
		assertEquals(12, t._iCharCommanHeight);
	}

	@Test
	public void framesDrawTheirModulesAtTheirOffsetsInTheCurrentPalette() throws Exception {
		Device.init();
		GTantra t = new GTantra();
		t.Load(sheet(2, new int[][] { { 4, 4, 0xFF0000, 0x0000FF } }, new int[][] { { 1, 0, 2, 1, 0, 0, 0, 0 } },
				new int[][] { { 1, 0, 3, 0, 1 } }), true);
		Image image = Image.createImage(12, 8);
		Graphics g = image.getGraphics();
		t.setCurrentPallete(1);
		// The frame overload draws module 0 at its offset (2, 1), covering x 2 to 5, so x 1 and x
		// 6 stay white.
		t.DrawFrame(g, 0, 0, 0, 0);
		assertEquals(0x0000FF, rgb(image, 2, 1));
		assertEquals(0xFFFFFF, rgb(image, 1, 1));
		assertEquals(0xFFFFFF, rgb(image, 6, 1));
		t.setCurrentPallete(0);
		// The animation overload adds entry 0's offset (3, 0), so the red box covers x 5 to 8 and
		// leaves the blue one at x 2 untouched.
		t.DrawFrame(g, 0, 0, 0, 0, 0);
		assertEquals(0xFF0000, rgb(image, 8, 4));
		assertEquals(0x0000FF, rgb(image, 2, 1));
	}

	@Test
	public void gameSheetsHoldEveryIndexTheCodeUses() {
		GTantra man = new GTantra();
		man.Load(GTantra.getFileByteData("/sam_ani.GT"), true);
		int[] frames = { 0, 1, 2, 7, 8, 9, 24 };
		for (int i = 0; i < frames.length; i++) {
			assertTrue(man.getFrameWidth(frames[i]) > 0);
		}
		assertTrue(man.getSequenceCount() >= 7 && man.frameCounts[4] > 16);
		GTantra diamonds = new GTantra();
		diamonds.Load(GTantra.getFileByteData("/diamond.GT"), true);
		assertTrue(diamonds.getFrameWidth(11) > 0 && diamonds.getSequenceCount() >= 6);
		GTantra stars = new GTantra();
		stars.Load(GTantra.getFileByteData("/effect_star.GT"), true);
		assertTrue(stars.getFrameWidth(18) > 0 && stars.getFrameWidth(21) > 0 && stars.getSequenceCount() >= 9);
	}
}

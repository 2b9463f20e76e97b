/*
 * Checks the language screen of a new canvas: choosing German by keys or French by a tap moves the
 * canvas to state 3, loads that language's texts and gives both fonts its character map. Each test
 * builds a GameCanvas, polls until it reaches state 2, paints its string screen once off screen,
 * then sends input and checks the result through assertChosen.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import harness.Device;

public class LanguageScreenTest {

	private static final String DE_MAP = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>'/äöüßÄÖÜ";
	private static final String FR_MAP = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>'/àâçéèêëîïôùûüœÀÂÇÉÈÊËÎÏÔÙÛÜ";

	@BeforeClass
	public static void device() {
		Device.init();
	}

	/** A new canvas, waited for until it shows the language screen, painted once. */
	private static GameCanvas languageScreen() throws InterruptedException {
		GameCanvas canvas = new GameCanvas();
		// Polls up to 200 times at 50 ms, about ten seconds; the assert below fails if state 2
		// never came.
		for (int i = 0; i < 200 && GameCanvas.getState() != 2; i++) {
			Thread.sleep(50);
		}
		assertEquals(2, GameCanvas.getState());
		// Paints the screen once into a 360x640 off-screen image before any input reaches it.
		canvas.strings.paint(Image.createImage(360, 640).getGraphics());
		return canvas;
	}

	private static void assertChosen(GameCanvas canvas, String challenges, String map) {
		assertEquals(3, GameCanvas.getState());
		assertEquals(challenges, canvas.strings.getGameText(1));
		// Both fonts must carry the chosen language's map, not only the big one.
		assertEquals(map, ViewResources.bigFont.map_char_arry);
		assertEquals(map, ViewResources.smallFont.map_char_arry);
	}

	@Test
	public void germanByKeysLoadsItsTextsAndFontsAndShowsTheSplash() throws InterruptedException {
		GameCanvas canvas = languageScreen();
		// Two DOWN presses move the choice two rows down, and FIRE takes it.
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertChosen(canvas, "Herausforderungen", DE_MAP);
	}

	@Test
	public void frenchByTapLoadsItsTextsAndFontsAndShowsTheSplash() throws InterruptedException {
		GameCanvas canvas = languageScreen();
		// The screen's horizontal centre, at 240/640 of its height: on a 640 px high screen, y =
		// 240.
		int x = ViewResources.screenWidth / 2, y = ViewResources.screenHeight * 240 / 640;
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
		assertChosen(canvas, "Défis", FR_MAP);
	}
}

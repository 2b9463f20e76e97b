/*
 * Drives the pause menu with key presses and checks which game state each row leaves behind. Each
 * check builds a fresh five-row list, moves down with DOWN presses and confirms with FIRE. The
 * results live in static fields of RopeGameScreen, GameCanvas and ViewResources, so the tests set
 * those fields before choosing a row and read them afterwards.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.diamond.gtantra.GFont;
import app.credits.screen.OptionList;

/** The pause menu's rows: Resume, Sound, New Game, Next Level, Main Menu. */
public class OptionListTest {

	@BeforeClass
	public static void device() {
		// Image and Font need the emulated device, so it is brought up before any test runs.
		harness.Device.init();
	}

	private static OptionList pauseMenu() {
		return new OptionList(new GFont(Font.getDefaultFont()), new String[][] { { "Resume" },
				{ "Sound On", "Sound Off" }, { "New Game" }, { "Next Level" }, { "Main Menu" } });
	}

	private static void choose(OptionList menu, int row) {
		for (int i = 0; i < row; i++) {
			menu.handleKey(Canvas.DOWN);
		}
		menu.handleKey(Canvas.FIRE);
	}

	/** Resume goes back to the state paused, New Game replays the level, Next Level asks first, Main Menu goes home. */
	@Test
	public void eachRowReachesItsAction() {
		// Setting 13 and then 31 leaves 31 current with 13 before it, and Resume is expected to
		// restore 13.
		RopeGameScreen.setState(13);
		RopeGameScreen.setState(31);
		choose(pauseMenu(), 0);
		assertEquals(13, RopeGameScreen.gameState);
		choose(pauseMenu(), 2);
		assertEquals(6, GameCanvas.getState());
		// With 13 levels and index 0 a next level exists, so Next Level moves to its confirm state
		// 32.
		ViewResources.levelCount = 13;
		ViewResources.levelIndex = 0;
		choose(pauseMenu(), 3);
		assertEquals(32, RopeGameScreen.gameState);
		choose(pauseMenu(), 4);
		assertEquals(4, GameCanvas.getState());
	}

	@Test
	public void nextLevelDoesNothingOnTheLastLevel() {
		ViewResources.levelCount = 13;
		ViewResources.levelIndex = 12;
		OptionList menu = pauseMenu();
		menu.paintOptions(Image.createImage(360, 640).getGraphics(), 55, 180, 250, 280);
		RopeGameScreen.setState(31);
		choose(menu, 3);
		assertEquals(31, RopeGameScreen.gameState);
	}
}

package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import app.credits.screen.MainMenu;
import app.credits.screen.PageGridScreen;

/** The canvas states that the menu screens' listener calls reach. */
public class MenuStatesTest {

	@BeforeClass
	public static void device() {
		harness.Device.init();
	}

	/** Rows are Challenges, Sound, Credits, Exit: row 2, by key or by tap, opens the credits (state 10). */
	@Test
	public void mainMenuRowTwoOpensCredits() {
		// Only the row count matters: four rows, the Sound row with two labels.
		MainMenu menu = new MainMenu(null, new String[][] { { "a" }, { "b", "c" }, { "d" }, { "e" } }, "", "", "");
		// Starts at state 8 so a change to 10 shows that the call got through.
		GameCanvas.setState(8);
		menu.onMenuAction(2);
		assertEquals(10, GameCanvas.getState());
		GameCanvas.setState(8);
		menu.onMenuAltAction(2);
		assertEquals(10, GameCanvas.getState());
	}

	/** The level grid's left soft key (onSoftKey 0) goes back to the main menu. */
	@Test
	public void gridBackGoesToMenu() {
		PageGridScreen grid = new PageGridScreen(null, 13, "", "", "");
		GameCanvas.setState(8);
		// Soft key 0 is the left one.
		grid.listener.onSoftKey(0);
		assertEquals(5, GameCanvas.getState());
	}
}

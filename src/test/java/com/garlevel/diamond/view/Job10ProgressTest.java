package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 10: a new best score, its medals and the unlocked level are saved, and shown again after the MIDlet starts anew. */
public class Job10ProgressTest {

	/** Ends the level as won, every diamond delivered, with the given score. */
	private static void win(int score) throws Exception {
		// Reflection stands in for play: each diamond is marked delivered, and each hazard is not.
		RopeGameScreen game = GameCanvas.getGameScreen(GameCanvas.getInstance());
		Vector items = (Vector) JobDriver.field(game, "placedItems");
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			item.markDelivered(!item.isHazard());
		}
		ViewResources.score = score;
		// finishLevel is private, so it is called by reflection to end the level without playing
		// it.
		Method finish = RopeGameScreen.class.getDeclaredMethod("finishLevel");
		finish.setAccessible(true);
		finish.invoke(game);
	}

	@Test
	public void aNewBestItsMedalsAndTheUnlockedLevelAreShownAfterAFreshStart() throws Exception {
		JobDriver.toMenu();
		JobDriver.toLevel(1);
		JobDriver.waitGameState(12);
		JobDriver.key(JobDriver.SELECT); // skips the intro
		JobDriver.waitGameState(34); // level 1's first help box, waiting for the player
		win(5000);
		assertEquals(30, RopeGameScreen.gameState);
		// 5000 is taken as enough for the top medal, 3.
		assertEquals(3, ViewResources.medalLevel);
		JobDriver.key(JobDriver.RIGHT_SOFT); // Next: unlocks and loads level 2
		JobDriver.waitState(9);
		assertEquals(1, ViewResources.levelIndex);
		JobDriver.key(JobDriver.RIGHT_SOFT); // pause
		JobDriver.key(JobDriver.UP); // Main Menu
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(5);
		JobDriver.key(JobDriver.UP); // Exit
		JobDriver.key(JobDriver.SELECT);
		// No MIDlet context left means Exit really ended the MIDlet.
		assertNull(MIDletBridge.getMIDletContext(DiamondMidlet.diamondMidlet));

		// Clears the statics a new process would not have, so the values checked after the restart
		// can only come from the record stores.
		ViewResources.records = null;
		ViewResources.playedCount = 0;
		final GameCanvas canvas = JobDriver.restart();
		JobDriver.waitState(2);
		JobDriver.waitUntil("the language list loaded", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return ((Boolean) JobDriver.field(canvas.strings, "loaded")).booleanValue();
			}
		});
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(3);
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(5);
		// Record 0 belongs to level 1.
		CoordinateRecord first = (CoordinateRecord) ViewResources.records.elementAt(0);
		assertEquals(3, first.getMedalLevel());
		assertEquals(5000, first.getBestScore());
		assertEquals(1, ViewResources.playedCount);
		// The second cell opens only if the unlock was saved; index 1 confirms that level 2
		// loaded.
		JobDriver.toLevel(2);
		assertEquals(1, ViewResources.levelIndex);
	}
}

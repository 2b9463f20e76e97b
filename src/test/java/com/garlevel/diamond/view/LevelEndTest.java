package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.model.LevelLoader;
import com.garlevel.diamond.view.model.LevelModel;

/** A level's end: its medal from the score, and the save of a new best score. */
public class LevelEndTest {

	@BeforeClass
	public static void device() {
		harness.Device.init();
		// Sets what no language load has set here: a font, a one-row options label and the tracks.
		ViewResources.bigFont = new GFont(Font.getDefaultFont());
		ViewResources.optionsLabel = new String[][] { { "Resume" } };
		SoundManager.getInstance().loadTracks();
	}

	/**
	 * Ends a level of two trolleys and one diamond, won, whose full marks are 3 x 200 + 500 = 1100,
	 * with the given score, the level's record holding the given best; returns the record.
	 */
	private static CoordinateRecord end(int score, int best) throws Exception {
		// A bare game whose placed items are one delivered diamond, set by reflection.
		RopeGameScreen game = new RopeGameScreen();
		MenuItem won = new MenuItem(0, 0);
		won.markDelivered(true);
		Vector items = new Vector();
		items.addElement(won);
		Field placed = RopeGameScreen.class.getDeclaredField("placedItems");
		placed.setAccessible(true);
		placed.set(game, items);
		LevelLoader.currentLevel = new LevelModel();
		LevelLoader.currentLevel.setTotalObstacles(new Vector());
		// The two trolleys count only through the length of this array.
		ViewResources.trolliHeights = new int[2];
		ViewResources.maxItems = 1;
		CoordinateRecord record = new CoordinateRecord();
		record.setBestScore(best);
		ViewResources.records = new Vector();
		ViewResources.records.addElement(record);
		ViewResources.levelIndex = 0;
		ViewResources.bestScore = best;
		ViewResources.score = score;
		Method finish = RopeGameScreen.class.getDeclaredMethod("finishLevel");
		finish.setAccessible(true);
		finish.invoke(game);
		return record;
	}

	/** One, two and three medals from a third, two thirds and all of the full marks (rounded down to 366, 732, 1098). */
	@Test
	public void medalsFollowTheThirdsOfTheFullMarks() throws Exception {
		// One score just below and one exactly at each third: 1100 / 3 = 366.67 rounds to 366,
		// with 732 and 1098 as the next thirds.
		int[] scores = { 365, 366, 731, 732, 1097, 1098 };
		int[] medals = { 0, 1, 1, 2, 2, 3 };
		for (int i = 0; i < scores.length; i++) {
			// A best of 5000 keeps these scores from being new bests.
			end(scores[i], 5000);
			assertEquals("score " + scores[i], medals[i], ViewResources.medalLevel);
			assertEquals(30, RopeGameScreen.gameState);
		}
	}

	/** A score above the level's best goes into its record, with the medal, and a save of the records starts. */
	@Test
	public void aNewBestScoreIsSaved() throws Exception {
		// Deletes the store first, so the poll below can only find the new save.
		Util.deleteRMS(ViewResources.levelTotalKey);
		CoordinateRecord record = end(50, 100);
		// 50 is below the best of 100, so the record keeps its score and no medal is written.
		assertEquals(100, record.getBestScore());
		assertEquals(0, record.getMedalLevel());
		record = end(800, 100);
		// 800 is at least 732, so the record gets two medals.
		assertEquals(800, record.getBestScore());
		assertEquals(2, record.getMedalLevel());
		byte[] saved = null;
		// The save runs off this thread. The poll allows up to 100 x 20 ms = 2 s.
		for (int i = 0; i < 100 && saved == null; i++) {
			Thread.sleep(20);
			saved = Util.getRmsData(ViewResources.levelTotalKey);
		}
		assertNotNull(saved);
	}
}

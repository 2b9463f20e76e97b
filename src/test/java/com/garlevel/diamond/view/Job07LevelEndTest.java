package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garlevel.diamond.util.Util;

/**
 * Job 7: level 1 played to its end twice. Both diamonds dropped: the popup shows it failed, its
 * score and no medal, and Replay replays. Both caught by the trolley: it is cleared with a medal,
 * and Next unlocks and loads level 2.
 */
public class Job07LevelEndTest {

	/** Hooks each diamond and throws it from the machine, to the trolley or, if not, where no trolley is. */
	private static void play(final RopeGameScreen game, boolean toTheTrolley) throws Exception {
		JobDriver.key(JobDriver.SELECT); // skips the intro
		JobDriver.waitGameState(34); // level 1's first help box
		JobDriver.key(JobDriver.SELECT);
		final JobDriver.Condition underTrolley = JobDriver.machineAt(game, -10, 80);
		// This band is wider than underTrolley, so waiting until the machine is outside it keeps
		// the throw clear of the trolley.
		final JobDriver.Condition nearTrolley = JobDriver.machineAt(game, -40, 110);
		for (int i = 0; i < 2; i++) {
			JobDriver.aim(game, i);
			JobDriver.key(JobDriver.SELECT);
			JobDriver.waitUntil("the diamond on the machine", new JobDriver.Condition() {
				// Only the first diamond raises the second help box, state 34; later ones go
				// straight to 25.
				public boolean holds() {
					return RopeGameScreen.gameState == 25 || RopeGameScreen.gameState == 34;
				}
			});
			if (RopeGameScreen.gameState == 34) {
				JobDriver.key(JobDriver.SELECT); // level 1's second help box
			}
			if (toTheTrolley) {
				JobDriver.waitUntil("the machine under the trolley", underTrolley);
				JobDriver.key(JobDriver.SELECT);
				JobDriver.waitUntil("the catch", new JobDriver.Condition() {
					public boolean holds() throws Exception {
						return RopeGameScreen.gameState == 28
								&& ((Integer) JobDriver.field(game, "pendingBonus")).intValue() == -1;
					}
				});
			} else {
				JobDriver.waitUntil("the machine away from the trolley", new JobDriver.Condition() {
					public boolean holds() throws Exception {
						// The throw waits until the machine is outside the wider band.
						return RopeGameScreen.gameState == 25 && !nearTrolley.holds();
					}
				});
			}
			JobDriver.key(JobDriver.SELECT); // the throw, from the machine or the trolley
			JobDriver.waitUntil("the diamond won or dropped", new JobDriver.Condition() {
				public boolean holds() {
					return RopeGameScreen.gameState == 13 || RopeGameScreen.gameState == 30;
				}
			});
		}
	}

	@Test
	public void failedReplaysClearedGoesOnToTheNextLevel() throws Exception {
		final GameCanvas canvas = JobDriver.toMenu();
		JobDriver.toLevel(1);
		final RopeGameScreen game = GameCanvas.getGameScreen(canvas);
		play(game, false);
		assertEquals(30, RopeGameScreen.gameState);
		// Two hooks at 200 each and no catch give 400.
		assertEquals(400, ViewResources.score);
		assertEquals(0, ViewResources.medalLevel); // failed: the right key replays
		CoordinateRecord record = (CoordinateRecord) ViewResources.records.elementAt(0);
		assertEquals(400, record.getBestScore());
		JobDriver.key(JobDriver.RIGHT_SOFT); // Replay
		JobDriver.waitState(9);
		assertEquals(0, ViewResources.levelIndex);
		assertEquals(12, RopeGameScreen.gameState);
		assertEquals(0, ViewResources.score);
		// The replay resets the score to 0 but keeps the best at 400.
		assertEquals(400, ViewResources.bestScore);

		play(game, true);
		assertEquals(30, RopeGameScreen.gameState);
		// Two hooks (400) plus at least 100 for each of the two catches give at least 600.
		assertTrue(ViewResources.score >= 600);
		assertTrue(ViewResources.medalLevel >= 1); // cleared: the right key goes on
		assertEquals(ViewResources.score, record.getBestScore());
		assertEquals(ViewResources.medalLevel, record.getMedalLevel());
		JobDriver.tap(ViewResources.rightLabelX, ViewResources.labelY + 5); // Next
		JobDriver.waitState(9);
		assertEquals(1, ViewResources.levelIndex);
		// Clearing the level counts one play, which is also stored as the text "1".
		assertEquals(1, ViewResources.playedCount);
		assertEquals("1", new String(Util.getRmsData(ViewResources.playedTotalKey)));
	}
}

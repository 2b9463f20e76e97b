package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 8: the pause menu, opened by hiding the app, by the right soft key and by a tap on the pause
 * button: Resume goes on from the same moment, Sound toggles, Next Level asks first (No stays, Yes
 * loads the next level), New Game replays the level, Main Menu leaves.
 */
public class Job08PauseTest {

	/** The "are you sure" popup, once painted (its text box is made by the paint). */
	private static void waitPopup() throws Exception {
		JobDriver.waitUntil("the popup painted", new JobDriver.Condition() {
			public boolean holds() {
				// State 32 alone is not enough: the soft keys below need the popup's text box,
				// which only a paint makes.
				return RopeGameScreen.gameState == 32 && app.credits.screen.OptionList.subScreen.textBox != null;
			}
		});
	}

	/**
	 * The rope's swing position, read by reflection. The tests take a change in it as the sign
	 * that a frame of play ran.
	 */
	private static int sway(RopeGameScreen game) throws Exception {
		return ((Integer) JobDriver.field(game, "swayPos")).intValue();
	}

	@Test
	public void thePauseMenuResumesTogglesSoundAndLeaves() throws Exception {
		final GameCanvas canvas = JobDriver.toMenu();
		JobDriver.toLevel(1);
		final RopeGameScreen game = GameCanvas.getGameScreen(canvas);
		JobDriver.key(JobDriver.SELECT); // skips the intro
		JobDriver.waitGameState(34); // level 1's first help box
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitGameState(13);
		JobDriver.key(JobDriver.LEFT); // the rope swings

		canvas.hideNotify();
		assertEquals(31, RopeGameScreen.gameState);
		// Samples the swing at the moment of pausing. It must still match after 300 ms, which
		// shows that no frame ran.
		final int paused = sway(game);
		Thread.sleep(300);
		assertEquals("the rope stands still while paused", paused, sway(game));
		JobDriver.key(JobDriver.SELECT); // Resume
		assertEquals(13, RopeGameScreen.gameState);
		// Resume is checked by the swing moving on, not only by the state going back to 13.
		JobDriver.waitUntil("the rope swinging again", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return sway(game) != paused;
			}
		});

		JobDriver.key(JobDriver.RIGHT_SOFT);
		assertEquals(31, RopeGameScreen.gameState);
		// Reads the flag first, so the test holds whichever way sound starts. Two presses must
		// give the first value back.
		boolean muted = SoundManager.getInstance().isMuted();
		JobDriver.key(JobDriver.DOWN); // Sound
		JobDriver.key(JobDriver.SELECT);
		assertEquals(!muted, SoundManager.getInstance().isMuted());
		JobDriver.key(JobDriver.SELECT);
		assertEquals(muted, SoundManager.getInstance().isMuted());
		JobDriver.key(JobDriver.UP); // Resume
		JobDriver.key(JobDriver.SELECT);
		assertEquals(13, RopeGameScreen.gameState);

		JobDriver.tap(ViewResources.bubbleX + 5, ViewResources.bubbleY + 5); // the pause button
		assertEquals(31, RopeGameScreen.gameState);
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.DOWN); // Next Level
		JobDriver.key(JobDriver.SELECT);
		waitPopup(); // are you sure?
		JobDriver.key(JobDriver.LEFT_SOFT); // No
		assertEquals(13, RopeGameScreen.gameState);
		// No returns to play. The reopened menu is still on Next Level, since one SELECT picks it.
		JobDriver.key(JobDriver.RIGHT_SOFT);
		JobDriver.key(JobDriver.SELECT); // Next Level again
		waitPopup();
		JobDriver.key(JobDriver.RIGHT_SOFT); // Yes
		JobDriver.waitState(9);
		// levelIndex counts from 0, so level 1 is index 0 and the next level is 1.
		assertEquals(1, ViewResources.levelIndex);
		assertEquals(1, ViewResources.playedCount);

		JobDriver.key(JobDriver.RIGHT_SOFT);
		// The menu reopens on the row chosen last (Next Level, row 3), so one UP gives New Game
		// (row 2).
		JobDriver.key(JobDriver.UP); // New Game
		JobDriver.key(JobDriver.SELECT);
		// New Game passes through canvas state 6 at once, then reaches 9 when the same level is
		// loaded again.
		assertEquals(6, GameCanvas.getState());
		JobDriver.waitState(9);
		assertEquals(1, ViewResources.levelIndex);
		assertEquals(12, RopeGameScreen.gameState);

		JobDriver.key(JobDriver.RIGHT_SOFT);
		// From New Game (row 2), two DOWNs give Main Menu (row 4).
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.DOWN); // Main Menu
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(5);
	}
}

package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.credits.screen.ScrollText;

/**
 * Job 9: level 1's two help boxes: the first as play starts, closed by its X; the second when the
 * first diamond sits on the machine, closed by fire; play then goes on without them.
 */
public class Job09HelpTest {

	/**
	 * The help bubble's first line, trimmed. The hint text must start with it, so a match shows
	 * which hint the bubble holds.
	 */
	private static String firstLine(RopeGameScreen game) throws Exception {
		return ((String[]) JobDriver.field((ScrollText) JobDriver.field(game, "hintBubble"), "lines"))[0].trim();
	}

	@Test
	public void theTwoHelpBoxesShowAtTheirMomentsAndClose() throws Exception {
		final GameCanvas canvas = JobDriver.toMenu();
		JobDriver.toLevel(1);
		final RopeGameScreen game = GameCanvas.getGameScreen(canvas);
		JobDriver.key(JobDriver.SELECT); // skips the intro
		JobDriver.waitGameState(34);
		// previousState is the state the help box paused: 13, play as it starts.
		assertEquals(13, RopeGameScreen.previousState);
		assertTrue(ViewResources.hintTextA.startsWith(firstLine(game)));
		int x = JobDriver.ropeX();
		JobDriver.key(JobDriver.LEFT);
		// While the help shows, LEFT must leave the machine where it was.
		assertEquals("the machine waits while the help shows", x, JobDriver.ropeX());
		// The X's place is known only after a paint; a y above 0 counts as painted.
		JobDriver.waitUntil("the X painted", new JobDriver.Condition() {
			public boolean holds() {
				return ViewResources.xButtonY > 0;
			}
		});
		JobDriver.tap(ViewResources.xButtonX + 10, ViewResources.xButtonY + 10);
		assertEquals(13, RopeGameScreen.gameState);
		final int sway = ((Integer) JobDriver.field(game, "swayPos")).intValue();
		JobDriver.waitUntil("a frame of play", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return ((Integer) JobDriver.field(game, "swayPos")).intValue() != sway;
			}
		});
		assertEquals(13, RopeGameScreen.gameState);

		// Catching item 0 brings the diamond onto the machine (25), which opens the second help
		// box.
		JobDriver.aim(game, 0);
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitGameState(34);
		assertEquals(25, RopeGameScreen.previousState); // the diamond sits on the machine
		assertTrue(ViewResources.hintTextB.startsWith(firstLine(game)));
		JobDriver.key(JobDriver.SELECT);
		// Fire closes the box and goes back to the state it paused, not to 13.
		assertEquals(25, RopeGameScreen.gameState);
		final int machine = JobDriver.ropeX();
		JobDriver.waitUntil("a frame of play: the machine moves", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return JobDriver.ropeX() != machine;
			}
		});
		assertEquals(25, RopeGameScreen.gameState);
	}
}

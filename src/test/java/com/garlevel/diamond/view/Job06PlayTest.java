package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import camera.Camera;
import geometry.CirclePoints;

/**
 * Job 6: level 1 played: the intro skipped, the machine moved by keys and a drag, the hook shot into
 * empty space and back, and at each blinking diamond (+200), thrown up to the trolley (+100 at its
 * edge, +200 at its centre) and on to the man (+500).
 */
public class Job06PlayTest {

	@Test
	public void diamondsAreHookedThrownToTheTrolleyAndToTheMan() throws Exception {
		final GameCanvas canvas = JobDriver.toMenu();
		JobDriver.toLevel(1);
		final RopeGameScreen game = GameCanvas.getGameScreen(canvas);
		// State 12 is the level intro.
		assertEquals(12, RopeGameScreen.gameState);
		JobDriver.key(JobDriver.SELECT); // skips the intro: the camera runs at three times its speed
		assertEquals(Camera.defaultSpeed * 3, Camera.speed);
		JobDriver.waitGameState(34); // level 1's first help box
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitGameState(13);

		int x = JobDriver.ropeX();
		JobDriver.key(JobDriver.LEFT);
		// One LEFT moves the machine by exactly moveStep.
		assertEquals(x - RopeGameScreen.moveStep, JobDriver.ropeX());
		canvas.pointerPressed(100, 300);
		canvas.pointerDragged(150, 300); // a drag of 50 px moves the machine 42 px, and shoots nothing
		canvas.pointerReleased(150, 300);
		assertEquals(x - RopeGameScreen.moveStep + 42, JobDriver.ropeX());
		assertEquals(13, RopeGameScreen.gameState);

		// The machine is moved right past 300, away from the diamonds.
		while (JobDriver.ropeX() < 300) {
			JobDriver.key(JobDriver.RIGHT);
		}
		JobDriver.waitUntil("the rope pointing right, away from the diamonds", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return CirclePoints.pointX[((Integer) JobDriver.field(game, "swayPos")).intValue()] >= 0;
			}
		});
		JobDriver.key(JobDriver.SELECT);
		assertEquals(14, RopeGameScreen.gameState);
		JobDriver.waitGameState(13); // the hook came back empty
		// An empty hook scores nothing.
		assertEquals(0, ViewResources.score);

		JobDriver.aim(game, 0);
		JobDriver.tap(180, 300); // a tap shoots too
		JobDriver.waitGameState(34); // the diamond on the machine: level 1's second help box
		// Hooking the diamond gives 0 + 200.
		assertEquals(200, ViewResources.score);
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitUntil("the machine under the trolley, off its centre", JobDriver.machineAt(game, 35, 75));
		JobDriver.key(JobDriver.SELECT);
		// pendingBonus back at -1 in state 28 means the catch bonus has been added, so the score
		// can be checked.
		JobDriver.waitUntil("the edge catch", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return RopeGameScreen.gameState == 28 && ((Integer) JobDriver.field(game, "pendingBonus")).intValue() == -1;
			}
		});
		// The edge catch gives 200 + 100 = 300.
		assertEquals(300, ViewResources.score);
		JobDriver.waitUntil("the trolley under the man", JobDriver.trolleyAt(game, 130, 185)); // he stands at 180
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitGameState(29); // the man carries the diamond off
		JobDriver.waitGameState(13);
		// The man's delivery gives 300 + 500 = 800.
		assertEquals(800, ViewResources.score);
		assertTrue(JobDriver.item(game, 0).isDelivered());

		JobDriver.aim(game, 1);
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitGameState(25);
		// The second hook gives 800 + 200 = 1000.
		assertEquals(1000, ViewResources.score);
		JobDriver.waitUntil("the machine under the trolley's centre", JobDriver.machineAt(game, 5, 14));
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitUntil("the centre catch", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return RopeGameScreen.gameState == 28 && ((Integer) JobDriver.field(game, "pendingBonus")).intValue() == -1;
			}
		});
		// The centre catch gives 1000 + 200 = 1200.
		assertEquals(1200, ViewResources.score);
	}
}

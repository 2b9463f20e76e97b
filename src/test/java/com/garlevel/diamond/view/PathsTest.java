/*
 * Checks the two throw-arc classes and the two straight-line walkers against the same inputs. A
 * throw started with zero travel must stay where it began after one step. A line walk must reach a
 * target on its line within a few pixels, and a zero-length line aimed at a point off it must not
 * move.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The throw arcs and the straight hook lines (each part's own class for each). */
public class PathsTest {

	@Test
	public void aThrowWithNoTravelStaysWhereItStarts() {
		CurvedTrajectory arc = new CurvedTrajectory();
		arc.start(50, 100, 0, 90, 0, 0, 0);
		arc.step(1);
		assertEquals(50, arc.getX());
		assertEquals(100, arc.getY());
		ParabolicPath path = new ParabolicPath();
		path.ballInit(50, 100, 0, 90, 0, 0, 0);
		path.update(1);
		assertEquals(50, path.getX());
		assertEquals(100, path.getY());
	}

	/**
	 * The timeout fails a walk that never stops.
	 */
	@Test(timeout = 5000)
	public void aLineWalkReachesATargetOnItsPathAndStopsForOneOffIt() {
		LineStepper hook = new LineStepper();
		hook.setTarget(10, 10, 70, 30);
		hook.moveUntilHit(70, 30);
		// The walker moves in whole pixel steps, so the end point gets two pixels' slack here and
		// three for the other class.
		assertTrue(Math.abs(hook.getPosX() - 70) <= 2 && Math.abs(hook.getPosY() - 30) <= 2);
		hook.setTarget(10, 10, 10, 10);
		hook.moveUntilHit(40, 40);
		assertEquals(10, hook.getPosX());

		LineCoordinets line = new LineCoordinets();
		line.setLineParameters(10, 10, 70, 30);
		line.SkipLinePixels(70, 30);
		assertTrue(Math.abs(line.getiCurrentPixelX() - 70) <= 3 && Math.abs(line.getiCurrentPixelY() - 30) <= 3);
		line.setLineParameters(10, 10, 10, 10);
		line.SkipLinePixels(40, 40);
		assertEquals(10, line.getiCurrentPixelX());
	}
}

/*
 * Checks the fixed-point trigonometry, the hook-to-diamond hit test, the circle points and the
 * rectangle helpers. Sine and cosine take degrees and return values scaled by 65536, so 1 is 1 <<
 * 16 and sin 30 is exactly half of that.
 */
package com.garlevel.diamond.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import geometry.CirclePoints;
import geometry.MathUtil;

import org.junit.Test;

public class MathUtilityTest {

	@Test
	public void sineAndCosineAtTheQuarterTurns() {
		int one = 1 << 16;
		assertEquals(0, MathUtil.sin(0));
		assertEquals(one, MathUtil.sin(90));
		assertEquals(0, MathUtil.sin(180));
		assertEquals(-one, MathUtil.sin(270));
		assertEquals(0, MathUtil.sin(360));
		assertEquals(one, MathUtil.cos(0));
		assertEquals(-one, MathUtil.cos(180));
		assertEquals(one / 2, MathUtil.sin(30));
	}

	@Test
	public void hookHitsWhenTipOrCircleTouchesTheRectangle() {
		// Hook centred at (100,100), tip 10 px below it; diamond rectangle 20x20.
		assertTrue(MathUtility.checkCollisionWithAnchorToDiamond(100, 100, 100, 110, 95, 108, 20, 20));
		// Tip outside, but the circle's right side reaches the rectangle's left edge.
		assertTrue(MathUtility.checkCollisionWithAnchorToDiamond(100, 100, 100, 110, 110, 95, 20, 20));
		// The rectangle spans (115,115) to (135,135); the tip at (100,110) lies outside it, and
		// its nearest corner is about 21 px from the centre.
		assertFalse(MathUtility.checkCollisionWithAnchorToDiamond(100, 100, 100, 110, 115, 115, 20, 20));
	}

	@Test
	public void circlePointsSurroundTheGivenCentre() {
		CirclePoints.computePoints(50, 40, 10);
		for (int i = 0; i < CirclePoints.pointX.length; i++) {
			double r = Math.sqrt(Math.pow(CirclePoints.pointX[i] - 50, 2) + Math.pow(CirclePoints.pointY[i] - 40, 2));
			// Points are whole pixels, so each may stray up to one pixel from the radius.
			assertTrue("point " + i + " at " + r, Math.abs(r - 10) <= 1);
		}
	}

	@Test
	public void aRectangleInsideAnotherCollides() {
		// Both helpers return 1 for a rectangle inside the other and 2 for one lying clear to its
		// right.
		assertEquals(1, Utility.collisionRectTORect(10, 10, 10, 10, 0, 0, 100, 100));
		assertEquals(1, MathUtil.checkCollision(10, 10, 10, 10, 0, 0, 100, 100));
		assertEquals(2, Utility.collisionRectTORect(140, 40, 10, 10, 0, 0, 100, 100));
		assertEquals(2, MathUtil.checkCollision(140, 40, 10, 10, 0, 0, 100, 100));
	}

	@Test
	public void randomRangeIncludesBothEnds() {
		boolean[] seen = new boolean[2];
		for (int i = 0; i < 200; i++) {
			// getRandom(5, 6) must yield both 5 and 6; over 200 draws, missing either is very
			// unlikely.
			seen[Utility.getRandom(5, 6) - 5] = true;
		}
		assertTrue(seen[0] && seen[1]);
	}
}

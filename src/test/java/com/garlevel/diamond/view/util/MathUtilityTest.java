package com.garlevel.diamond.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		assertFalse(MathUtility.checkCollisionWithAnchorToDiamond(100, 100, 100, 110, 115, 115, 20, 20));
	}
}

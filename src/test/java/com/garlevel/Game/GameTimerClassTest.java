/*
 * Polls the shared game timer every 20 ms after setTimerCounter(10L) until timePeriod reports
 * true. It expects that to take about three seconds, and expects the very next call to report
 * false.
 */
package com.garlevel.Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTimerClassTest {

	@Test
	public void firesOnceThreeWholeSecondsHaveCountedThenStartsAgain() throws Exception {
		GameTimerClass timer = GameTimerClass.getGameTimerClass();
		timer.setTimerCounter(10L);
		long start = System.currentTimeMillis();
		while (!timer.timePeriod()) {
			Thread.sleep(20);
		}
		long elapsed = System.currentTimeMillis() - start;
		assertTrue("fired after " + elapsed, elapsed >= 2900 && elapsed < 4000);
		assertFalse(timer.timePeriod());
	}
}

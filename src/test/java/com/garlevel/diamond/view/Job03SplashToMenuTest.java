/*
 * Picks the highlighted language with SELECT, which gives English texts, then taps the splash.
 * State 4 and its loading message follow at once; state 5 then brings the main menu's four options
 * and a request for track 0 made after the tap.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: a tap on the splash leaves it for the loading screen, then the main menu with its music requested. */
public class Job03SplashToMenuTest {

	@Test
	public void aTapOnTheSplashLoadsTheMenuAndRequestsItsMusic() throws Exception {
		GameCanvas canvas = JobDriver.toLanguages();
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(3);
		long before = System.currentTimeMillis();
		JobDriver.tap(180, 320);
		// State 4 is already set when tap returns, with no wait.
		assertEquals(4, GameCanvas.getState());
		assertEquals("Loading...", GameCanvas.message);
		JobDriver.waitState(5);
		assertArrayEquals(new String[][] { { "Challenges" }, { "Sound On", "Sound Off" }, { "Credits" }, { "Exit" } },
				(String[][]) JobDriver.field(canvas.mainMenu, "options"));
		assertEquals(0, ((Integer) JobDriver.field(SoundManager.getInstance(), "trackIndex")).intValue());
		assertTrue(((Long) JobDriver.field(SoundManager.class, "lastRequestTime")).longValue() >= before);
	}
}

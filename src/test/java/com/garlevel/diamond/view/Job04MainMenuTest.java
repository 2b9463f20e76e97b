/*
 * Drives the main menu by keys. The highlight wraps at both ends, and SELECT on Sound toggles
 * muting and its label, requesting music again on unmute. Credits opens state 10, the left soft
 * key returns to state 5, and SELECT on Exit removes the MIDlet's context.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 4: the main menu's highlight moves by UP/DOWN; Sound toggles; Credits and Back; Exit ends the MIDlet. */
public class Job04MainMenuTest {

	private static int highlighted(GameCanvas canvas) throws Exception {
		return ((Integer) JobDriver.field(canvas.mainMenu, "selected")).intValue();
	}

	private static int soundLabel(GameCanvas canvas) {
		// Index 0 is the Sound On label and 1 is Sound Off, as in the menu's options.
		return canvas.mainMenu.optionIndex[1];
	}

	@Test
	public void soundTogglesCreditsComeAndGoAndExitEndsTheMidlet() throws Exception {
		GameCanvas canvas = JobDriver.toMenu();
		// UP from entry 0 wraps to 3; two DOWNs then go 3 to 0 to 1, the Sound entry.
		JobDriver.key(JobDriver.UP);
		assertEquals(3, highlighted(canvas));
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.DOWN);
		assertEquals(1, highlighted(canvas));

		JobDriver.key(JobDriver.SELECT);
		assertTrue(SoundManager.getInstance().isMuted());
		assertEquals(1, soundLabel(canvas));
		// The test waits until more than 500 ms have passed since the last music request, so the
		// unmute's request shows as a new time at or after before.
		JobDriver.waitUntil("the menu music's request window to pass", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return System.currentTimeMillis() - ((Long) JobDriver.field(SoundManager.class, "lastRequestTime")).longValue() > 500;
			}
		});
		long before = System.currentTimeMillis();
		JobDriver.key(JobDriver.SELECT);
		assertFalse(SoundManager.getInstance().isMuted());
		assertEquals(0, soundLabel(canvas));
		assertTrue(((Long) JobDriver.field(SoundManager.class, "lastRequestTime")).longValue() >= before);

		// DOWN moves from Sound to Credits, index 2.
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.SELECT);
		assertEquals(10, GameCanvas.getState());
		JobDriver.key(JobDriver.LEFT_SOFT);
		assertEquals(5, GameCanvas.getState());

		JobDriver.key(JobDriver.DOWN);
		assertNotNull(MIDletBridge.getMIDletContext(DiamondMidlet.diamondMidlet));
		JobDriver.key(JobDriver.SELECT);
		assertNull(MIDletBridge.getMIDletContext(DiamondMidlet.diamondMidlet));
	}
}

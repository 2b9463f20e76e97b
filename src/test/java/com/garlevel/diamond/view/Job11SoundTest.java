package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 11: events request their tracks from SoundManager (this host gives no MIDI player: the game goes
 * on), and the pause menu's sound toggle mutes them.
 */
public class Job11SoundTest {

	/**
	 * The index of the track last requested, read by reflection.
	 */
	private static int track() throws Exception {
		return ((Integer) JobDriver.field(SoundManager.getInstance(), "trackIndex")).intValue();
	}

	private static long lastRequest() throws Exception {
		return ((Long) JobDriver.field(SoundManager.class, "lastRequestTime")).longValue();
	}

	@Test
	public void theMenuMusicAndTheShotAreRequestedAndTheToggleMutesThem() throws Exception {
		JobDriver.toMenu();
		// The main menu requests track 0.
		assertEquals(0, track());
		JobDriver.toLevel(1);
		JobDriver.waitGameState(12);
		JobDriver.key(JobDriver.SELECT); // skips the intro
		JobDriver.waitGameState(34);
		JobDriver.key(JobDriver.SELECT); // closes the help box
		JobDriver.waitGameState(13);
		// Waits until more than 500 ms have passed since the last request, so the shot's request
		// falls outside the menu music's window.
		JobDriver.waitUntil("the menu music's request window to pass", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return System.currentTimeMillis() - lastRequest() > 500;
			}
		});
		JobDriver.key(JobDriver.SELECT); // shoots the hook
		assertEquals(4, track());

		JobDriver.key(JobDriver.RIGHT_SOFT); // pause
		JobDriver.key(JobDriver.DOWN);
		JobDriver.key(JobDriver.SELECT); // Sound Off
		assertTrue(SoundManager.getInstance().isMuted());
		JobDriver.key(JobDriver.UP);
		JobDriver.key(JobDriver.UP); // Main Menu
		// Taken while muted. Going to the menu must not request a track, so the time must stay the
		// same.
		long muted = lastRequest();
		JobDriver.key(JobDriver.SELECT);
		JobDriver.waitState(5);
		assertEquals(muted, lastRequest());
	}
}

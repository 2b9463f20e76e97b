/*
 * Checks SoundManager's request filter and its track loading, reading its private fields by
 * reflection. Within 500 ms of an accepted request, a new request only replaces it when its
 * priority is higher. A muted player keeps its last track.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import com.garlevel.diamond.gtantra.GTantra;

public class SoundManagerTest {

	/**
	 * Fields are looked up by name on each call, so a renamed field fails the test with
	 * NoSuchFieldException.
	 */
	private static Field field(String name) throws Exception {
		Field f = SoundManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The track of the last accepted request, after a pause that ends any earlier 500 ms window. */
	private static SoundManager freshPlayer() throws Exception {
		SoundManager sound = SoundManager.getInstance();
		sound.loadTracks();
		// Sleeping past 500 ms lets the next request through whatever the earlier track's priority
		// was.
		Thread.sleep(600);
		return sound;
	}

	@Test
	public void withinHalfASecondOnlyAHigherPriorityTrackGetsThrough() throws Exception {
		SoundManager sound = freshPlayer();
		sound.playTrack(8); // LevelCleared, priority 7
		sound.playTrack(4); // shoot, priority 2: dropped
		assertEquals(8, field("trackIndex").getInt(sound));
		sound.playTrack(9); // LevelFailed, priority 8
		assertEquals(9, field("trackIndex").getInt(sound));
	}

	@Test
	public void eachTrackIsReadWholeWhenLoaded() throws Exception {
		SoundManager sound = SoundManager.getInstance();
		sound.loadTracks();
		ResourceFile shoot = (ResourceFile) ((Vector) field("tracks").get(sound)).elementAt(4);
		assertArrayEquals(GTantra.getFileByteData("/shoot.wav"), shoot.getData());
	}

	@Test
	public void mutedPlayerTakesNoTrack() throws Exception {
		SoundManager sound = freshPlayer();
		sound.playTrack(5);
		// Waiting again leaves the mute flag as the only thing that can block track 0.
		Thread.sleep(600);
		field("muted").setBoolean(sound, true);
		try {
			sound.playTrack(0);
			assertEquals(5, field("trackIndex").getInt(sound));
		} finally {
			// The player is a shared instance, so mute is cleared even when the assertion fails.
			field("muted").setBoolean(sound, false);
		}
	}
}

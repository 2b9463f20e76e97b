/*
 * Plays animations of a small in-memory sheet through GAnim and checks how render steps frames by
 * their durations, counted in render calls, and when isAtEnd holds. It also checks what the
 * listener logs, with and without looping: step plus the UID for each frameChanged, and end for
 * each animationOver.
 */
package com.garlevel.diamond.gtantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import harness.Device;

public class GAnimTest {

	private GAnim anim;
	private final StringBuffer log = new StringBuffer();
	private Graphics g;

	@Before
	public void setUp() throws Exception {
		Device.init();
		g = Image.createImage(4, 4).getGraphics();
		GTantra t = new GTantra();
		// Animation 0: frame 0 for 2 draw calls, then frame 1 for 1.
		t.Load(GTantraTest.sheet(1, new int[][] { { 1, 1, 0 } },
				new int[][] { { 1, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0 } },
				new int[][] { { 2, 0, 0, 0, 2, 1, 0, 0, 1 } }), true);
		// The 7 is what getAnimUID reports, hence step7 in the log.
		anim = new GAnim(t, 0, 7);
		anim.setAnimListener(new GAnimListener() {
			public void frameChanged(GAnim source) {
				log.append("step" + source.getAnimUID() + " ");
			}

			public void animationOver(GAnim source) {
				log.append("end ");
			}
		});
	}

	@Test
	public void withoutLoopEachFrameShowsItsDurationAndTheLastIsHeld() {
		// Two calls use up frame 0's duration of 2, so the second call moves to frame 1, the last,
		// and logs one step.
		anim.render(g, 0, 0, 0, false);
		assertFalse(anim.isAtEnd());
		anim.render(g, 0, 0, 0, false);
		assertTrue(anim.isAtEnd());
		assertEquals("step7 ", log.toString());
		// Frame 1 lasts one call; after that, each further render without loop logs end then step7
		// but stays on the last frame.
		anim.render(g, 0, 0, 0, false);
		anim.render(g, 0, 0, 0, false);
		assertTrue(anim.isAtEnd());
		assertEquals("step7 end step7 end step7 ", log.toString());
	}

	@Test
	public void theGivenSequenceIsPlayed() throws Exception {
		GTantra t = new GTantra();
		// Animation 0 has one frame, animation 1 two.
		t.Load(GTantraTest.sheet(1, new int[][] { { 1, 1, 0 } },
				new int[][] { { 1, 0, 0, 0, 0, 0, 0, 0 }, { 1, 0, 0, 0, 0, 0, 0, 0 } },
				new int[][] { { 1, 0, 0, 0, 1 }, { 2, 0, 0, 0, 1, 1, 0, 0, 1 } }), true);
		// Animation 1 has two one-call frames, so a single render lands on its last frame.
		GAnim second = new GAnim(t, 1, 7);
		assertFalse(second.isAtEnd());
		second.render(g, 0, 0, 0, false);
		assertTrue(second.isAtEnd());
	}

	@Test
	public void withLoopTheFirstFrameFollowsTheEnd() {
		for (int i = 0; i < 3; i++) {
			// Render two logs step7 on the move to frame 1; render three ends the cycle, logs end
			// and wraps to frame 0 with another step7.
			anim.render(g, 0, 0, 0, true);
		}
		assertFalse(anim.isAtEnd());
		assertEquals("step7 end step7 ", log.toString());
		anim.render(g, 0, 0, 0, true);
		anim.render(g, 0, 0, 0, true);
		assertTrue(anim.isAtEnd());
	}
}

/*
 * Starts the game through JobDriver and follows its opening. The state is 0 until the canvas is
 * current, and the first logo loads while the second is still null. State 1 brings the second
 * logo, then state 2 lasts until the language screen builds its menu from the canvas's strings.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/** Job 1: the ad stand-in hands over to the game's start; the two logos show in turn; the language screen follows. */
public class Job01StartTest {

	@Test
	public void theLogosShowInTurnThenTheLanguageScreen() throws Exception {
		final GameCanvas canvas = JobDriver.start();
		// The state is checked straight after start, before any wait.
		assertEquals(0, GameCanvas.getState());
		JobDriver.waitUntil("the canvas shown", new JobDriver.Condition() {
			public boolean holds() {
				return Display.getDisplay(DiamondMidlet.diamondMidlet).getCurrent() == canvas;
			}
		});
		JobDriver.waitUntil("the first logo", JobDriver.fieldSet(canvas, "apponLogo"));
		assertNull(JobDriver.field(canvas, "softgameLogo"));
		JobDriver.waitState(1);
		JobDriver.waitUntil("the second logo", JobDriver.fieldSet(canvas, "softgameLogo"));
		JobDriver.waitState(2);
		JobDriver.waitUntil("the language list", new JobDriver.Condition() {
			public boolean holds() {
				return LanguageScreen.getMenu(GameCanvas.getInstance().strings) != null;
			}
		});
	}
}

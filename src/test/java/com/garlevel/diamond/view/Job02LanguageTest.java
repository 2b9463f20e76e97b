/*
 * Taps the language-screen entry at (180, 420), which the test expects to be Russian. State 3 must
 * then bring the Russian loading message, both fonts with character maps ending in я, the _ru
 * score and level-cleared images and a loaded splash.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: a language chosen on the language screen loads its texts, fonts and images and shows the splash with its prompt. */
public class Job02LanguageTest {

	@Test
	public void russianByTapLoadsItsTextsFontsAndImagesAndShowsTheSplash() throws Exception {
		final GameCanvas canvas = JobDriver.toLanguages();
		JobDriver.tap(180, 420);
		JobDriver.waitState(3);
		assertEquals("Загрузка...", GameCanvas.message);
		assertTrue(ViewResources.bigFont.map_char_arry.endsWith("я"));
		assertTrue(ViewResources.smallFont.map_char_arry.endsWith("я"));
		assertEquals("score_ru", JobDriver.field(ViewResources.scoreImage, "imageName"));
		assertEquals("level-cleared_ru", JobDriver.field(ViewResources.levelClearedImage, "imageName"));
		assertFalse(ViewResources.splashImage.isNull());
		// blinkCounter must grow by at least two after this point, which shows the splash is still
		// being painted with its prompt.
		final int shown = ((Integer) JobDriver.field(canvas, "blinkCounter")).intValue();
		JobDriver.waitUntil("the splash painted with its prompt", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return ((Integer) JobDriver.field(canvas, "blinkCounter")).intValue() > shown + 1;
			}
		});
	}
}

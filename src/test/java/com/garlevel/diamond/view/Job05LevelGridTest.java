package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.garlevel.diamond.view.model.LevelLoader;

/** Job 5: the level grid's arrows turn its pages, Back returns to the menu, a locked level stays shut and an open one loads. */
public class Job05LevelGridTest {

	private static int page(Object grid) throws Exception {
		return ((Integer) JobDriver.field(grid, "page")).intValue();
	}

	@Test
	public void arrowsTurnPagesBackReturnsAndAnOpenLevelLoads() throws Exception {
		final GameCanvas canvas = JobDriver.toMenu();
		// SELECT on Challenges opens the level grid, state 8.
		JobDriver.key(JobDriver.SELECT);
		assertEquals(8, GameCanvas.getState());
		final Object grid = JobDriver.field(canvas, "menu");
		JobDriver.waitUntil("the grid painted (its taps use the painted layout)", new JobDriver.Condition() {
			public boolean holds() throws Exception {
				return ((Integer) JobDriver.field(grid, "gridWidth")).intValue() > 0;
			}
		});
		JobDriver.tap(342, 330); // the next-page arrow, right of the grid
		assertEquals(1, page(grid));
		JobDriver.tap(18, 330); // the previous-page arrow, left of the grid
		assertEquals(0, page(grid));
		JobDriver.key(JobDriver.LEFT_SOFT);
		assertEquals(5, GameCanvas.getState());

		JobDriver.key(JobDriver.SELECT);
		JobDriver.tap(180, 193); // level 2, locked
		assertEquals(8, GameCanvas.getState());
		JobDriver.tap(88, 193); // level 1
		// State 6 loads the level, then state 9 plays it.
		assertEquals(6, GameCanvas.getState());
		assertEquals(0, ViewResources.levelIndex);
		JobDriver.waitState(9);
		// maxItems is taken from the level's diamond count.
		assertEquals(LevelLoader.currentLevel.getTotalDimonds().size(), ViewResources.maxItems);
	}
}

package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.ImageLoadInfo;
import com.garlevel.diamond.util.Resources;
import app.credits.screen.PageGridScreen;

/** The level grid: twelve cells a page, cells up to the played count open, each open cell shows its stars. */
public class PageGridScreenTest {

	@BeforeClass
	public static void device() {
		harness.Device.init();
		ViewResources.bigFont = new GFont(Font.getDefaultFont());
		ViewResources.smallFont = ViewResources.bigFont;
		ViewResources.pageTitle = "Challenges";
	}

	/** A grid of 13 levels whose cells up to {@code played} are open. */
	private static PageGridScreen grid(int played) {
		ViewResources.playedCount = played;
		return new PageGridScreen(new GFont(Font.getDefaultFont()), 13, "", "", "");
	}

	/** Presses the keys (game actions, as the canvas passes them) then FIRE; returns the level FIRE opened (state 6), or -1 when it opened none. */
	private static int open(PageGridScreen grid, int[] keys) {
		for (int i = 0; i < keys.length; i++) {
			// KEY_NUM0 fills the key code; the grid acts on the second argument, the game action.
			grid.handleKeyPressed(Canvas.KEY_NUM0, keys[i]);
		}
		// Set before FIRE, so a state other than 6 means nothing opened, and the index read after
		// it is fresh.
		GameCanvas.setState(8);
		ViewResources.levelIndex = -1;
		grid.handleKeyPressed(Canvas.KEY_NUM0, Canvas.FIRE);
		return GameCanvas.getState() == 6 ? ViewResources.levelIndex : -1;
	}

	@Test
	public void rightFromTheLastColumnTurnsThePageLeftTurnsBackAndTheLastPageStays() {
		PageGridScreen grid = grid(12);
		// The grid keeps its cursor between calls. Two RIGHTs from cell 0 reach the row's end, and
		// the third turns to page two, whose only cell is 12.
		assertEquals(12, open(grid, new int[] { Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT }));
		// LEFT from 12 goes back to 11, page one's last cell. Four RIGHTs then stay on the last
		// page, at 12.
		assertEquals(11, open(grid, new int[] { Canvas.LEFT }));
		assertEquals(12, open(grid, new int[] { Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT }));
	}

	@Test
	public void twentyFourItemsFillTwoPagesAndNoEmptyThird() {
		ViewResources.playedCount = 24;
		PageGridScreen grid = new PageGridScreen(new GFont(Font.getDefaultFont()), 24, "", "", "");
		int r = Canvas.RIGHT;
		// Six RIGHTs end on 12, the first cell of page two, never on a page past the 24 items.
		assertEquals(12, open(grid, new int[] { r, r, r, r, r, r }));
	}

	@Test
	public void onlyCellsUpToThePlayedCountOpen() {
		PageGridScreen grid = grid(1);
		// With a played count of 1, cells 0 and 1 are open. The cursor carries over, so the second
		// RIGHT reaches cell 2, which is locked.
		assertEquals(0, open(grid, new int[0]));
		assertEquals(1, open(grid, new int[] { Canvas.RIGHT }));
		assertEquals(-1, open(grid, new int[] { Canvas.RIGHT }));
	}

	@Test
	public void openCellsShowTheirRecordsStarsAndTheOthersALock() throws Exception {
		// Called first, so no loader still running can release the blank images set next.
		awaitLevelLoaders();
		ImageCount g = new ImageCount();
		ImageCount.load();
		ViewResources.records = new Vector();
		for (int i = 0; i < 13; i++) {
			CoordinateRecord record = new CoordinateRecord();
			// Record 0 holds 2 medals and the rest 3. Only cells 0 and 1 are open, giving 2 + 3 =
			// 5 stars, 2 open blocks and 10 locked ones of the page's 12.
			record.setMedalLevel(i == 0 ? 2 : 3);
			ViewResources.records.addElement(record);
		}
		grid(1).render(g);
		assertEquals(5, g.count(ViewResources.starImage));
		assertEquals(2, g.count(ViewResources.blockImage));
		assertEquals(10, g.count(ViewResources.lockedBlockImage));
	}

	/** Waits for the level loaders that opening a level (state 6) starts: they release the menu images. */
	private static void awaitLevelLoaders() throws InterruptedException {
		Thread.sleep(100);
		// Ten spare places for threads started in the meantime; enumerate fills no more than the
		// array holds.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++) {
			StackTraceElement[] stack = threads[i].getStackTrace();
			for (int j = 0; j < stack.length; j++) {
				// Each thread running StateTask is joined, for up to 5 s.
				if (stack[j].getClassName().equals(StateTask.class.getName())) {
					threads[i].join(5000);
					break;
				}
			}
		}
	}

	/** Counts the images drawn on it. */
	private static final class ImageCount extends Graphics {
		private final Vector drawn = new Vector();

		/** Puts a blank image of its own in each image slot the grid draws (the emulator here reads no PNG). */
		static void load() throws Exception {
			ImageLoadInfo[] assets = { ViewResources.menuBg1Image, ViewResources.menuBg2Image, ViewResources.blockImage,
					ViewResources.lockedBlockImage, ViewResources.starImage, ViewResources.panelImage,
					ViewResources.selectedBlockImage, ViewResources.nextArrowImage, ViewResources.menuPrevImage,
					ViewResources.leftArrowImage };
			// The slot is a private byte, so it is read by reflection.
			Field slot = ImageLoadInfo.class.getDeclaredField("slot");
			slot.setAccessible(true);
			for (int i = 0; i < assets.length; i++) {
				Resources.getInstance().setImage(slot.getByte(assets[i]), Image.createImage(60, 60));
			}
		}

		int count(ImageLoadInfo asset) {
			int n = 0;
			for (int i = 0; i < drawn.size(); i++) {
				// Compared by identity against the asset's current image, the blank set by load.
				n += drawn.elementAt(i) == asset.getImage() ? 1 : 0;
			}
			return n;
		}

		public void drawImage(Image img, int x, int y, int anchor) {
			drawn.addElement(img);
		}

		/**
		 * Drawn text, colours and fills are ignored; only images are recorded.
		 */
		public void drawString(String str, int x, int y, int anchor) {
		}

		public void setColor(int rgb) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}
	}
}

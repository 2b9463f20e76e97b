/*
 * Builds level files byte by byte and checks what LevelLoader reads from them into a LevelModel. A
 * file starts with a one-byte block count, then each block's length as a four-byte little-endian
 * int, then the blocks themselves; loading level k reads block k. Heights are scaled by the screen
 * height over 640. The last test walks every level of the shipped file, checking grid size,
 * trolley heights and that no two pieces share a cell.
 */
package com.garlevel.diamond.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import org.junit.Test;

import com.garlevel.diamond.view.ViewResources;

public class LevelLoaderTest {

	/**
	 * Writes the low bytes of value least significant first, and out.write keeps only the low
	 * eight bits of each shifted int. For example, 400 in 4 bytes gives 144, 1, 0, 0.
	 */
	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}

	/** A block: heights, 2 x 3 grid, one diamond of the given kind, one obstacle, trolleys trolleys. */
	private static byte[] block(int totalHeight, int kind, int trolleys) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		le(out, totalHeight, 4);
		// Machine height 400, which the first test scales to 400 * 800 / 640 = 500; after it comes
		// the throw speed, 53.
		le(out, 400, 4);
		le(out, 53, 4);
		// Rows 2, columns 3, one diamond, one obstacle, then the trolley count.
		out.write(new byte[] { 2, 3, 1, 1, (byte) trolleys }, 0, 5);
		// Diamond record: index, row, id, column, matching the order of the getters checked below.
		out.write(new byte[] { 0, 1, (byte) kind, 2 }, 0, 4);
		out.write(new byte[] { 1, 0, 5, 1 }, 0, 4);
		for (int i = 0; i < trolleys; i++) {
			// Each trolley sits 100 below the one before (300, 200, 100); only the first is
			// movable, and each has throw speed 600 in two bytes.
			le(out, 300 - 100 * i, 4);
			out.write(4);
			out.write(i == 0 ? 1 : 0);
			le(out, 600, 2);
		}
		return out.toByteArray();
	}

	private static InputStream file(byte[][] blocks) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The block count is a single byte, so a file built here holds at most 255 blocks.
		out.write(blocks.length);
		for (int i = 0; i < blocks.length; i++) {
			le(out, blocks[i].length, 4);
		}
		for (int i = 0; i < blocks.length; i++) {
			out.write(blocks[i], 0, blocks[i].length);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Test
	public void blockIsReadIntoTheModelWithHeightsScaledToTheScreen() throws Exception {
		ViewResources.screenHeight = 800;
		LevelLoader.loadLevel(0, file(new byte[][] { block(1000, 3, 1) }));
		LevelModel m = LevelLoader.currentLevel;
		// 1000 * 800 / 640 = 1250, and the trolley at 300 becomes 375 the same way.
		assertEquals(1250, m.getTotalHeight());
		assertEquals(500, m.getMachineHeight());
		assertEquals(53, m.getMachineThrowSpeed());
		assertEquals(2, m.getRows());
		assertEquals(3, m.getColumnds());
		DimondModel d = (DimondModel) m.getTotalDimonds().elementAt(0);
		assertEquals("0 1 3 2", d.getIndex() + " " + d.getRow() + " " + d.getId() + " " + d.getCol());
		ObstacleModel o = (ObstacleModel) m.getTotalObstacles().elementAt(0);
		assertEquals("1 0 5 1", o.getIndex() + " " + o.getRow() + " " + o.getId() + " " + o.getCol());
		TrolliModel t = (TrolliModel) m.getTotalTrolli().elementAt(0);
		assertEquals(375, t.getTrolliHeight());
		assertEquals(4, t.getSpeed());
		assertTrue(t.isMovable());
		assertEquals(600, t.getThrowSpeed());
	}

	@Test
	public void levelKIsFoundAfterTheBlocksBeforeIt() throws Exception {
		ViewResources.screenHeight = 640;
		for (int k = 0; k < 3; k++) {
			LevelLoader.loadLevel(k, file(new byte[][] { block(1000, 0, 1), block(1100, 1, 3), block(1200, 2, 2) }));
			assertEquals(1000 + 100 * k, LevelLoader.currentLevel.getTotalHeight());
			assertEquals(k, ((DimondModel) LevelLoader.currentLevel.getTotalDimonds().elementAt(0)).getId());
			assertEquals(new int[] { 1, 3, 2 }[k], LevelLoader.currentLevel.getTotalTrolli().size());
		}
	}

	/** The shipped file's count reaches the level grid, and each counted level is one the game can play. */
	@Test
	public void levelCountOfTheShippedFileIsTheGridsCountOfPlayableLevels() throws Exception {
		ViewResources.screenHeight = 640;
		ViewResources.levelCount = 0;
		LevelLoader.loadTotalLevels();
		// The shipped file must hold at least the 13 levels the grid is built for.
		assertTrue(ViewResources.levelCount >= 13);
		for (int k = 0; k < ViewResources.levelCount; k++) {
			new LevelLoader().FileReader(k);
			LevelModel m = LevelLoader.currentLevel;
			int n = m.getTotalTrolli().size();
			assertTrue("level " + k, m.getRows() > 0 && m.getColumnds() > 0 && n >= 1 && n <= 3);
			// The machine height must leave room for the rows at 60 px each under the total
			// height, and must lie within 640 px of it.
			assertTrue("level " + k, m.getMachineHeight() < m.getTotalHeight() - m.getRows() * 60
					&& m.getMachineHeight() > m.getTotalHeight() - 640);
			int y = m.getMachineHeight();
			for (int i = 0; i < n; i++) {
				int h = ((TrolliModel) m.getTotalTrolli().elementAt(i)).getTrolliHeight();
				// Trolley heights must fall strictly from the machine height downward and stay
				// above 100.
				assertTrue("level " + k, h < y && h > 100);
				y = h;
			}
			Hashtable cells = new Hashtable();
			for (int i = 0; i < m.getTotalDimonds().size() + m.getTotalObstacles().size(); i++) {
				// Diamonds and obstacles are checked in one pass, with obstacles cast to
				// DimondModel as well.
				DimondModel d = (DimondModel) (i < m.getTotalDimonds().size() ? m.getTotalDimonds().elementAt(i)
						: m.getTotalObstacles().elementAt(i - m.getTotalDimonds().size()));
				assertTrue("level " + k, d.getRow() < m.getRows() && d.getCol() < m.getColumnds() && d.getId() <= 5);
				// Hashtable.put returns null only for a new key, so each row,column cell holds at
				// most one piece.
				assertEquals("level " + k, null, cells.put(d.getRow() + "," + d.getCol(), d));
			}
		}
	}
}

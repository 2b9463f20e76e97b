/*
 * Saves level records and the played count through SaveDataTask, then reads the record store back.
 * It saves twice in a row to check that the second save replaces the first: the played count read
 * back is 8, not 7.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import com.garlevel.diamond.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

import harness.Device;
import serialization.DefaultSerializer;
import serialization.ValueSerializer;

public class SaveDataTaskTest {

	@Test
	public void levelRecordsAndPlayedCountAreStoredAndReadBack() throws Exception {
		// RecordStore needs the emulated device, which keeps its stores in memory.
		Device.init();
		CoordinateRecord level = new CoordinateRecord();
		level.setMedalLevel(3);
		level.setBestScore(1234);
		ViewResources.records = new Vector();
		ViewResources.records.addElement(level);
		ViewResources.records.addElement(new CoordinateRecord());
		ViewResources.playedCount = 7;
		new SaveDataTask(null).run();
		ViewResources.playedCount = 8;
		new SaveDataTask(null).run();

		// Read the way GameCanvas.loadResources reads them.
		Vector back = (Vector) ValueSerializer.readValue(
				new ByteArrayInputStream(Util.getRmsData(ViewResources.levelTotalKey)), DefaultSerializer.getInstance());
		assertEquals(2, back.size());
		assertEquals(3, ((CoordinateRecord) back.elementAt(0)).getMedalLevel());
		assertEquals(1234, ((CoordinateRecord) back.elementAt(0)).getBestScore());
		// The second record was never set, so its score reads back as 0.
		assertEquals(0, ((CoordinateRecord) back.elementAt(1)).getBestScore());
		// The played count is stored as decimal text rather than as a serialized value.
		assertEquals(8, Integer.parseInt(new String(Util.getRmsData(ViewResources.playedTotalKey))));
	}
}

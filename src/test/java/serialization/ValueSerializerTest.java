/*
 * Round-trips a Vector of CoordinateRecord through ValueSerializer and checks two edge cases. A
 * null element is refused with IOException, and a tag byte the reader does not know comes back as
 * a bare Object.
 */
package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.diamond.view.CoordinateRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

public class ValueSerializerTest {

	@Test
	public void savedLevelRecordsReadBackEqual() throws Exception {
		Vector records = new Vector();
		for (int i = 0; i < 3; i++) {
			CoordinateRecord r = new CoordinateRecord();
			r.setMedalLevel(i);
			r.setBestScore(1000 * i + 7);
			records.addElement(r);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ValueSerializer.writeValue(records, out);
		// The size is pinned at 5 + 19 * 3 = 62 bytes, so any change to the written format shows
		// up here.
		assertEquals(5 + 19 * 3, out.size());

		Vector back = (Vector) ValueSerializer.readValue(new ByteArrayInputStream(out.toByteArray()),
				DefaultSerializer.getInstance());
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			CoordinateRecord r = (CoordinateRecord) back.elementAt(i);
			assertEquals(i, r.getMedalLevel());
			assertEquals(1000 * i + 7, r.getBestScore());
		}
	}

	@Test(expected = IOException.class)
	public void aVectorElementWithNoTagIsRefused() throws Exception {
		Vector records = new Vector();
		records.addElement(new CoordinateRecord());
		// The null is the second element, placed after a record that writes normally.
		records.addElement(null);
		ValueSerializer.writeValue(records, new ByteArrayOutputStream());
	}

	@Test
	public void unknownTagReadsAsPlainObject() throws Exception {
		// Tag 42 is the unknown tag here, a single byte with nothing after it.
		Object o = ValueSerializer.readValue(new ByteArrayInputStream(new byte[] { 42 }),
				DefaultSerializer.getInstance());
		assertEquals(Object.class, o.getClass());
		assertTrue(!(o instanceof Vector));
	}
}

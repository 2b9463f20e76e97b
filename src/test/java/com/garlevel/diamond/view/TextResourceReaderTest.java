/*
 * Loads string tables by file name and language index, and checks entries by position, which
 * serves as the string id.
 */
package com.garlevel.diamond.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class TextResourceReaderTest {

	private static Vector read(String file, int lang) {
		Vector strings = new Vector();
		new TextResourceReader().loadStrings(strings, file, lang);
		return strings;
	}

	@Test
	public void returnsTheChosenLanguagesStringsById() {
		Vector french = read("gameTextfile", 2);
		// The French table holds 29 strings, ids 0 to 28.
		assertEquals(29, french.size());
		assertEquals("Défis", french.elementAt(1));
		assertEquals("Son désactivé", french.elementAt(28));
		// Language 3 reads Russian, and language 0 reads English.
		assertEquals("Загрузка", read("gameTextfile", 3).elementAt(15));
		assertEquals("Sound Off", read("gameTextfile", 0).elementAt(28));
		Vector names = read("langfile", 0);
		assertEquals("Русский", names.elementAt(3));
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>'/äöüßÄÖÜ",
				names.elementAt(7));
	}
}

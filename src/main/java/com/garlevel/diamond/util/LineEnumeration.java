package com.garlevel.diamond.util;

import com.garlevel.diamond.gtantra.GFont;

import java.util.Enumeration;
import java.util.Vector;

public class LineEnumeration implements Enumeration {

	private GFont font;

	private String text;

	private int width;

	private String[] texts;

	boolean init = false;

	private int counter;

	public LineEnumeration(GFont font, String text, int width) {
		this.font = font;
		this.text = text;
		this.width = width;

	}

	public boolean hasMoreElements() {
		// The text is wrapped lazily on the first hasMoreElements, so calling nextElement first
		// throws on the null array.
		if (!init) {
			init = true;
			texts = wrapText(text, width);
		}
		return counter < texts.length;
	}

	public Object nextElement() {
		return texts[counter++];
	}

	public int getStringLength(String line) {
		return font.getStringWidth(line);
	}

	/**
	 *Wrapping text
	 */
	public String[] wrapText(String str, int maxWidth) {
		// A null string gives no lines, and a width of zero or less returns the text unwrapped.
		if (str == null) {
			return new String[0];
		}
		if (maxWidth <= 0) {
			return new String[] { str };
		}
		if (getStringLength(str) <= maxWidth) {
			return new String[] { str };
		}
		char[] allChars = str.toCharArray();
		Vector originalLines = new Vector();
		StringBuffer lineBuffer = new StringBuffer();
		StringBuffer wordBuffer = new StringBuffer();
		for (int i = 0; i < allChars.length; i++) {
			// The space stays with its word, so wrapped lines keep their trailing spaces.
			wordBuffer.append(allChars[i]);
			if (allChars[i] == ' ') {
				if (lineBuffer.length() > 0 && getStringLength(lineBuffer.toString()) + getStringLength(wordBuffer.toString()) > maxWidth) {
					originalLines.addElement(lineBuffer.toString());
					lineBuffer.delete(0, lineBuffer.length());
				}
				lineBuffer.append(wordBuffer);
				wordBuffer.delete(0, wordBuffer.length());
			} else if (allChars[i] == '\n') {
				lineBuffer.append(wordBuffer);
				wordBuffer.delete(0, wordBuffer.length());
				originalLines.addElement(lineBuffer.toString());
				lineBuffer.delete(0, lineBuffer.length());
			} else {
				// A word that no longer fits after the words before it moves whole to a fresh line.
				// When a word alone outgrows the line, it is split mid-word: the last character is
				// pushed back and i-- reprocesses it on a fresh line. A single character wider
				// than maxWidth gets a line of its own.
				if (getStringLength(lineBuffer.toString()) + getStringLength(wordBuffer.toString()) > maxWidth
						&& (lineBuffer.length() > 0 || wordBuffer.length() > 1)) {
					if (lineBuffer.length() == 0) {
						wordBuffer.deleteCharAt(wordBuffer.length() - 1);
						i--;
						lineBuffer.append(wordBuffer);
						wordBuffer.delete(0, wordBuffer.length());
					}
					originalLines.addElement(lineBuffer.toString());
					lineBuffer.delete(0, lineBuffer.length());
				}
			}
		}
		// The last word is placed after the loop, on a new line if it does not fit after the
		// words before it.
		if (getStringLength(wordBuffer.toString()) > 0) {
			if (lineBuffer.length() > 0 && getStringLength(lineBuffer.toString()) + getStringLength(wordBuffer.toString()) > maxWidth) {
				originalLines.addElement(lineBuffer.toString());
				lineBuffer.delete(0, lineBuffer.length());
			}
			lineBuffer.append(wordBuffer);
		}
		if (lineBuffer.length() > 0) {
			originalLines.addElement(lineBuffer.toString());
		}
		String[] ret = new String[originalLines.size()];
		int i = 0;
		for (Enumeration e = originalLines.elements(); e.hasMoreElements(); i++) {
			ret[i] = (String) e.nextElement();
		}
		return ret;
	}

	
}

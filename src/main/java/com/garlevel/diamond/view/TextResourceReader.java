package com.garlevel.diamond.view;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads the strings of one language from a multi-language text resource.
 */
final public class TextResourceReader {

	private byte[] readBuffer;
	private StringBuffer builder;

	/**
	 * Each string of one language is appended to outputVector in id order. On any failure the
	 * exception is printed and the vector may hold only part of the strings.
	 */
	public final void loadStrings(Vector outputVector, String filename, int selectedLang) {
		// Results are added to the vector instead of returned
		try {
			// The resource is looked up from the root of the class path.
			InputStream is = getClass().getResourceAsStream("/" + filename); 
			DataInputStream dis = new DataInputStream(is);
				
			readBuffer = new byte[2];
			builder = new StringBuffer();

			// Read header: number of languages and IDs
			byte langCount = (byte)readInt(dis, 1);
			// Header layout: 1-byte language count, 2-byte string count, then name lengths, names,
			// and one 8-byte offset per language, all little-endian.
			short idCount = (short)readInt(dis, 2);
			
			if (langCount == 0 || idCount == 0)
				throw new Exception("no languages or text id's are present in the file");

			// Local helper arrays for language structure
			byte[] nameLengths = new byte[langCount];
			String[] langNames = new String[langCount];
			// langCount is a signed byte, so a count above 127 reads as negative and this
			// allocation throws.
			long[] langOffsets = new long[langCount];
			
			// Read language name lengths
			for (int i = 0; i < langCount; i++) {
				nameLengths[i] = (byte)readInt(dis, 1);
			}
			
			// Read language name strings
			for (int i = 0; i < langCount; i++) {
				int nameLength = nameLengths[i] & 0xFF; // Convert to unsigned
				langNames[i] = readChars(dis, nameLength);
			}
			
			// Store selected language index
			byte targetLang = (byte)selectedLang;

			// Read language data offsets
			for (int i = 0; i < langCount; i++) {
				langOffsets[i] = readLong(dis);
			}
			
			// Skip to target language section
			if (targetLang != 0) {
				// Length tables are idCount 2-byte entries per language; skip the tables that come
				// before the chosen one. Example: 50 ids and language 2 skips 200 bytes.
				int skipBytes = (idCount * targetLang) << 1;
				dis.skipBytes(skipBytes);
			}
			
			// Read string lengths of the selected language
			short[] stringLengths = new short[idCount];
			for (int i = 0; i < idCount; i++) {
				stringLengths[i] = (short)readInt(dis, 2);
			}
			
			// Skip to beginning of actual string data
			long position = (idCount * langCount << 1) 
						  - (targetLang * idCount << 1) 
						  - (idCount << 1);
			// Skips the length tables that follow the chosen one. Example: 3 languages, 50 ids,
			// language 0 gives 300 - 0 - 100 = 200.
			if (position > 0) {
				dis.skipBytes((int)position);
			}
			
			// Skip to specific language data section
			if (langOffsets[targetLang] > 0) {
				dis.skipBytes((int)langOffsets[targetLang]);
			}
			
			// Read all strings for selected language
			for (int i = 0; i < idCount; i++) {
				// Lengths are in bytes, with two bytes per character; the mask keeps lengths above
				// 32767 positive.
				int stringLength = stringLengths[i] & 0xFFFF; // Convert to unsigned
				String value = readChars(dis, stringLength);
				outputVector.addElement(value);
			}

			// Clean up resources
			is.close();
			dis.close();
			builder = null;
			readBuffer = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a sequence of bytes as little-endian 16-bit characters.
	 * Constructs characters by combining consecutive byte pairs.
	 * 
	 * @param dis DataInputStream to read from
	 * @param byteCount Number of bytes to read (should be even)
	 * @return Decoded string
	 */
	private String readChars(DataInputStream dis, int byteCount) throws IOException {
		// Clear existing builder content
		if (builder.length() > 0) {
			builder.delete(0, builder.length());
		}
		
	
		for (int i = 0; i < byteCount; i += 2) {
			// readFully waits for both bytes of the pair, even when the stream delivers fewer at
			// once.
			dis.readFully(readBuffer); 
			// The second byte is the high half, so the bytes 0x41 0x00 become 'A'.
			int highByte = (readBuffer[1] & 0xFF) << 8;
			int lowByte = (readBuffer[0] & 0xFF);
			char character = (char)(highByte + lowByte);
			builder.append(character);
		}

		return builder.toString();
	}

	/**
	 * Reads an integer of specified byte size from input stream.
	 * Accumulates bytes in little-endian order.
	 * 
	 * @param is InputStream to read from
	 * @param byteCount Number of bytes to read
	 * @return Parsed integer value
	 */
	private static int readInt(
			InputStream is, int byteCount) throws IOException {
		int result = 0;
		for (int i = 0; i < byteCount; i ++) {
			// At end of stream read returns -1, which the mask turns into 0xFF, not an error.
			int byteValue = is.read() & 0xFF; 
			result += byteValue << (8 * i);
		}
		return result;
	}
	
	/**
	 * Reads a 64-bit long value from input stream.
	 * Reads 8 bytes in little-endian order.
	 * 
	 * @param is InputStream to read from
	 * @return Parsed long value
	 */
	private static long readLong(InputStream is) throws IOException {
		final int LONG_BYTE_SIZE = 8;
		long result = 0;
		for (int i = 0; i < LONG_BYTE_SIZE; i ++) {
			int byteValue = is.read() & 0xFF; 
			// byteValue << (8*i) is an int shift, and Java masks int shift counts to 5 bits, so
			// bytes 4-7 fold back onto the low 32 bits.
			result += byteValue << (8 * i);
		}
		return result;
	}
}

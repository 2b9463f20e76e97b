/*
 * Reads one level from a bundled binary resource into the static currentLevel. The stream starts
 * with a one-byte level count and a four-byte length per level. loadLevel skips the blocks before
 * the wanted index, reads a header and then the diamond, obstacle and trolley records, and ports
 * the finished model. Every number is unsigned little-endian of 1, 2 or 4 bytes, decoded through
 * getValue and byteToint.
 */
package com.garlevel.diamond.view.model;

import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.ViewResources;

import java.io.DataInputStream;
import java.io.InputStream;

public class LevelLoader {
	
	/**
	 * Read buffers reused by every call, so loads must not overlap; the array length picks the
	 * width in byteToint.
	 */
	static byte[] data4 = new byte[4];
	static byte[] data1 = new byte[1];
	static byte[] data2 = new byte[2];
	
	public static LevelModel currentLevel = new LevelModel();
	
	public void LevelLoader() {
		
		
		
	}
	
	/**
	 * Opens the resource and loads the level; exceptions are printed and swallowed.
	 */
	public void FileReader( int level) {
		String data = "";
		try {
			InputStream is;
			is = getClass().getResourceAsStream("/diamond_level_50");
			try {
				loadLevel(level , is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(" Data :: "+ data);
	
	}
	
	
	/**
	 * Reads only the leading count byte.
	 */
	public static void loadTotalLevels () throws Exception {
		
		String data = "";
		InputStream is = LevelLoader.class.getResourceAsStream("/diamond_level_50");

		try {
			ViewResources.levelCount = getValue(1, is);
		} finally {
			is.close();
		}
	}
	
	public static void loadLevel(int index , InputStream is) throws Exception {
		
		int totalLevels = getValue(1, is);
		int[] levelLen = new int[totalLevels];
		for(int i = 0 ; i< levelLen.length ; i++) {
			levelLen[i] = getValue(4, is);
		}
		
		System.out.println("totoal lvels :: " + totalLevels );
		// Example: index 2 skips levelLen[0] plus levelLen[1] bytes, leaving the stream at the
		// third level.
		for(int i = 0 ; i< index ; i++) {
			// skipBytes goes on skipping until the whole block is passed.
			new DataInputStream(is).skipBytes(levelLen[i]);
		}
		
		// currentLevel is replaced only after every record has been read, so a failing read leaves
		// the previous level in place.
		LevelModel model = new LevelModel();
		
		int height = getValue(4, is);
		model.setTotalHeight(height);
		int machineHeight = getValue(4, is);
		model.setMachineHeight(machineHeight);
		int machineThrowSpeed = getValue(4, is);
		model.setMachineThrowSpeed(machineThrowSpeed);
		int rows = getValue(1, is);
		model.setRows(rows);
		int colunms = getValue(1, is);
		model.setColumnds(colunms);
		int totalDimondNo = getValue(1, is);
		int totalObstacles = getValue(1, is);
		int totalTrolis = getValue(1, is);
		
		// Diamond and obstacle records are four bytes each: index, row, id, column.
		for(int i = 0; i< totalDimondNo; i++) {
			
			DimondModel dimond = new DimondModel();
			int diamond_index = getValue(1, is);;
			dimond.setIndex(diamond_index);
			int row = getValue(1, is);;
			dimond.setRow(row);
			int id = getValue(1, is);
			dimond.setId(id);
			int colindex = getValue(1, is);;
			dimond.setCol(colindex);
			model.getTotalDimonds().addElement(dimond);
		}
		
		for(int i = 0; i< totalObstacles; i++) {
			
			DimondModel dimond = new ObstacleModel();
			int ind_2 = getValue(1, is);;
			dimond.setIndex(ind_2);
			int row2 = getValue(1, is);;
			dimond.setRow(row2);
			int id2 = getValue(1, is);
			dimond.setId(id2);
			int colindex2 = getValue(1, is);;
			dimond.setCol(colindex2);
			model.getTotalObstacles().addElement(dimond);
		}
		// Trolley records are eight bytes: four for height, one for speed, one movable flag where
		// only 1 means true, and two for throw speed.
		for(int i = 0 ; i< totalTrolis ; i++) {
			TrolliModel trolli = new TrolliModel();
			int trolliHeight = getValue(4, is);
			trolli.setTrolliHeight(trolliHeight);
			
			int speed = getValue(1, is);
			trolli.setSpeed(speed);
			if(getValue(1, is)==1) {
				trolli.setMovable(true);
			}else {
				trolli.setMovable(false);

			}
			
			int throwSpeed = getValue(2, is);
			trolli.setThrowSpeed(throwSpeed);
			model.getTotalTrolli().addElement(trolli);

		}
		
		
		currentLevel = model;
		currentLevel.port();
	}

	
	
	private static int getValue(int n,InputStream is) throws Exception{
		byte readData [] = null ;
		
		switch (n) {
		case 1:
			readData = data1;
			break;
		case 2:
			readData = data2;
			break;
		case 4:
			readData = data4;
			break;

		default:
			break;
		}
		// readFully waits for every byte of the value, even when the stream delivers fewer at once.
		new DataInputStream(is).readFully(readData);
		return byteToint(readData);
		
	}
	
	/**
	 * Example: bytes {0x10, 0x02} give 0x10 + (0x02 << 8) = 528; a four-byte value whose last byte
	 * is 0x80 or more comes out negative.
	 */
	public static int byteToint(byte data[]) {
		int value =0;
		switch (data.length) {
		case 1:
			value = data[0]& 0xff;
			break;
		case 2:
			value = (data[0]& 0xff) + ((data[1]& 0xff) << 8);
			break;
		case 4:
			value = (data[0] & 0xff) + ((data[1] & 0xff) << 8) + ((data[2] & 0xff) << 16)
					+ ((data[3] & 0xff) << 24);
			break;

		default:
			break;
		}
		return value;
	}
	
	
}

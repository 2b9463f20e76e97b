/*
 * Static helpers shared by the game: random integers, rectangle hit tests, image scaling that
 * keeps alpha, percentage scaling, record store save, load and delete, and a saved clip rectangle.
 * The key tests read isPortraitMode. When it is true, soft keys swap sides and direction keys
 * rotate a quarter turn, so callers test logical directions rather than raw codes. updateRecord
 * writes a store holding a single record, and getRmsData reads back that first record.
 */
package com.garlevel.diamond.util;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Util {
	/**
	 * One generator backs every random helper here, and getRandom() hands it out so other code
	 * draws from the same sequence.
	 */
	public static Random random = new Random();

	/**
	 * Holds one saved clip, set by saveNSetClip and reapplied by restoreSetClip. A second save
	 * before a restore overwrites it, so save and restore cannot nest.
	 */
	static int clipX, clipY, clipWidth, clipHeight;
	/**
	 * When true, the soft key and direction key tests below map keys as for a screen turned a
	 * quarter turn.
	 */
	public static boolean isPortraitMode = false;

	//取min和max之间的随机整数，包含min，不包含max
	public static int getRandomNumber(int min, int max) {
		// The remainder falls in 0..(max-min)-1 and is then shifted by min, so min 3 and max 7
		// give 3 to 6.
		return  min + (Math.abs(Math.abs(random.nextInt()) % (max - min)));

	}

	//取0到maxValue之间的非负随机整数，不包含maxValue
	public static int getRandom(int maxValue) {
		// A zero bound returns 0 instead of reaching the remainder by zero below.
		if (maxValue == 0) {
			return 0;
		}
		return Math.abs(random.nextInt()) % maxValue;
	}
	
	public static Random getRandom() {
		return random;
	}
	
	/**
	 * Only the first numberOfElements entries are searched, so a partly filled array can be passed
	 * with its used length.
	 */
	public static boolean isItemInArray(int array[],int numberOfElements,int item)
	{
		for(int i=0;i<numberOfElements;i++)
		{
			if(array[i]==item)
				return true;
			
		}
		return false;
	}
	public static boolean isInRect(int rect_X_1, int rect_Y_1, int rect_W_1, int rect_H_1, int PX, int PY)
	{
		// Both edges are inclusive: with x 0 and width 10, points at 0 and at 10 are inside.
		if(PX >= rect_X_1 && PX <= (rect_X_1 + rect_W_1) && PY >= rect_Y_1 && PY <= (rect_Y_1 + rect_H_1) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static boolean isRectCollision(int rect_X_1, int rect_Y_1, int rect_W_1, int rect_H_1, int rect_X_2, int rect_Y_2, int rect_W_2, int rect_H_2)
	{
		// Returns true when any of the four corners of the second rectangle lies inside the first,
		// each corner tested with isInRect.
		if(	Util.isInRect(rect_X_1, rect_Y_1, rect_W_1, rect_H_1, rect_X_2, rect_Y_2) || 
			Util.isInRect(rect_X_1, rect_Y_1, rect_W_1, rect_H_1, rect_X_2 + rect_W_2, rect_Y_2) ||
			Util.isInRect(rect_X_1, rect_Y_1, rect_W_1, rect_H_1, rect_X_2, rect_Y_2 + rect_H_2) ||
			Util.isInRect(rect_X_1, rect_Y_1, rect_W_1, rect_H_1, rect_X_2 + rect_W_2, rect_Y_2 + rect_H_2)
			)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static Image resizeImageWithTransperency(Image bigSourceImage,
			int newImageWidth, int newImageHeight) {
		int width, height;
		int bigxindex, bigyindex, bigImageWidth = bigSourceImage.getWidth(), bigImageHeight = bigSourceImage
				.getHeight();
		int[] bigImageArr = new int[bigSourceImage.getWidth()
				* bigSourceImage.getHeight()];
		bigSourceImage.getRGB(bigImageArr, 0, bigSourceImage.getWidth(), 0, 0,
				bigSourceImage.getWidth(), bigSourceImage.getHeight());
		width = newImageWidth;
		height = newImageHeight;
		int smallImagearr[] = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Each target pixel takes the source pixel at the proportional position, rounded down.
			// Scaling a width of 100 to 50, target x 10 reads source x 20.
			bigyindex = ((y * bigImageHeight) / height);
			for (int x = 0; x < width; x++) {
				int index = (width * y) + x;
				bigxindex = (bigImageWidth * bigyindex) + ((x * bigImageWidth) / width);

				smallImagearr[index] = bigImageArr[bigxindex];
			}
		}

		// Passing true keeps the alpha channel read by getRGB, so transparent pixels stay
		// transparent.
		Image smallSourceImage = Image.createRGBImage(smallImagearr, newImageWidth, newImageHeight, true);
		 
		return smallSourceImage;
	}

	public static void deleteRMS(String name) {
		try {
			// Any failure, such as the store not existing, is ignored, so this can be called
			// before every rewrite.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}

	}
	

	public static void saveNSetClip(Graphics g, int x, int y, int w, int h) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
		g.setClip(x, y, w, h);
	}

	public static void restoreSetClip(Graphics g) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	
	
	
	public static void updateRecord(String recordStoreName, byte[] res){
		// The old store is removed first so the new one holds only res, which getRmsData returns
		// as the first record.
		deleteRMS(recordStoreName);
		RecordStore recordStore = null;
		try{
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			recordStore.addRecord(res, 0, res.length);
			
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
				
			}
		}
	}
	
	public static void portArray(int arr[], int percent) {
		for (int i = 0; i < arr.length; i++)
			arr[i] = (getScaleValue(arr[i], percent));
	}
	
	public static int getScaleValue(int actualValue, int percent) {
		int value = 0;
		if (percent < 0) {
			percent = Math.abs(percent);
			// With a negative percent the share is taken from the magnitude and always subtracted:
			// 200 at -10 gives 180, and -200 at -10 gives -220.
			value = actualValue - (Math.abs(actualValue) * percent / 100);
		} else {
			// Integer division truncates the added share: 200 at 10 gives 220, and 15 at 10 gives
			// 16.
			value = actualValue + (actualValue * percent / 100);
		}

		return value;
	}
	
	public static boolean equalsIgnoreCase(String s1, String s2){
		return s1.toLowerCase().equals(s2.toLowerCase());
	}
	
	/**
	 * Returns only the first enumerated record, or null when the store is missing, empty or fails
	 * to read. An open store is closed in finally on every path.
	 */
	public static byte[] getRmsData(String storageName){
		RecordStore recordStore = null;
		try {
		    recordStore = RecordStore.openRecordStore(storageName, false);
		    if(recordStore.getNumRecords() > 0){
		    	RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
		    	if(re.hasNextElement()){
		    		byte[] data = re.nextRecord();
		    		re.destroy();
		    		recordStore.closeRecordStore();
		    		recordStore = null;
		    		System.out.println("get to data base........................................................................ ::");
		    		return data;
		    	} else {
		    		return null;
		            }
		    }
		    return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
	public static boolean isRightSoftkeyPressed(int key, int upKey) {
		// In portrait mode the left soft key code counts as the right soft key.
		if (Util.isPortraitMode) {
			if (key == KeyEvent.KEY_SOFT_LEFT) {
					return true;
				}
		}else{
			if(key == KeyEvent.KEY_SOFT_RIGHT)
			return true;
		}
		return false;
	}

	public static boolean isLeftSoftkeyPressed(int key, int upKey) {
		if (Util.isPortraitMode) {
			if (key == KeyEvent.KEY_SOFT_RIGHT) {
					return true;
				}
		}else{
			if(key == KeyEvent.KEY_SOFT_LEFT)
			return true;
		}
		return false;
	}

	/**
	 * The key that confirms a choice, given the raw key code: the centre select key (-5 on most
	 * phones and in MicroEmulator, or the middle soft key KeyEvent found) or the right soft key,
	 * the "next" key of the other screens.
	 */
	public static boolean hasKey(int key) {
		return key == -5 || key == KeyEvent.KEY_SOFT_CENTER || isRightSoftkeyPressed(key, key);
	}
	


	public static boolean isLeftPressed(int gameKey) {
		// The portrait mapping rotates directions: UP reads as left, DOWN as right, LEFT as down
		// and RIGHT as up, and the other direction tests follow it.
		if(isPortraitMode){
			if((gameKey == Canvas.UP ))
		return true;
		}else {
			if((gameKey == Canvas.LEFT ))
				return true;
		}
		return false;
	}

	public static boolean isRightPressed(int gameKey) {
		if(isPortraitMode){
			if(gameKey == Canvas.DOWN )
		return true;
		}else {
			if(gameKey == Canvas.RIGHT )
				return true;
		}
		return false;
	}
	
	public static boolean isDownPressed(int gameKey) {
		if (isPortraitMode) {
			if (gameKey == Canvas.LEFT ){
				return true;
			}
		} else {
			if (gameKey == Canvas.DOWN ){
				return true;
			}
		}
		
	return false;
	}

	public static boolean isFirePressed(int gameKey) {
		// Fire is not remapped in either orientation.
		if (gameKey == Canvas.FIRE)
			return true;
		return false;
	}

	public static boolean isUpPressed(int gameKey) {
		if(isPortraitMode){
			if(gameKey == Canvas.RIGHT ){
				return true;
			}
		}else {
			if(gameKey == Canvas.UP ){
				return true;
			}
		}
			
		return false;
	}

	
}

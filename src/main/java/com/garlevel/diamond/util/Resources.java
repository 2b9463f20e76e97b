/*
 * Keeps one shared table of loaded images keyed by slot number, and scales PNG resources from a
 * 360 by 640 design size to the screen. init must be called with a Displayable before any load,
 * because loadResizeImage needs the screen size that init stores.
 */
package com.garlevel.diamond.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * 
 * 
 * Resources is used to manage the in-game resources. It loads the resources relating to an individual
 * screen.
 *
 */
public class Resources {
	
	public static final int DEFAULT_IMAGE_WIDTH_RESOLUTION = 360;
	public static final int DEFAULT_IMAGE_HEIGHT_RESOLUTION = 640;	// default image resolution the images are scaled from
	
	private static Resources instance = null;

	private Hashtable images = new Hashtable();

	public static synchronized Resources getInstance() {
		if (null == instance) {
			instance = new Resources();
		}
		return instance;
	}
	
	public static final byte RESIZE_NONE = 0;
	public static final byte RESIZE_ONLY_WIDTH = 1;
	public static final byte RESIZE_ONLY_HEIGHT = 2;
	public static final byte RESIZE_BOTH = 3;
	
	
	static byte counter;
	
	private static int screenWidth;
	private static int screenHeight;
	
	/*
	 * Utility function, to load the resize image with resize option,
	 */
	public static Image loadResizeImage(String imageName, int defaultResolutionImageWidth, int defaultResolutionImageHeight){
		// Also trips if the Displayable reported a zero width or height.
		if(screenHeight==0 || screenWidth == 0){
			throw new RuntimeException("Please initilize the Resource class, by calling init method.");
		}
		try{
			
			Image originalImage = Image.createImage("/" + imageName + ".png");
			
			// Scaling is skipped only when both passed sizes equal the screen size; a -1 axis
			// never matches.
			if(screenWidth == defaultResolutionImageWidth && screenHeight == defaultResolutionImageHeight){
				return originalImage;
			}
			
			int newWidth;
			int newHeight;
			
			if(defaultResolutionImageWidth == -1){
				newWidth = originalImage.getWidth();
			}else{
				// Worked example: an image 100 pixels wide on a 240 pixel screen gives 100 * 240 /
				// 360 = 66, because integer division drops the fraction.
				newWidth = originalImage.getWidth() * screenWidth / defaultResolutionImageWidth ;
			}
			
			if(defaultResolutionImageHeight==-1){
				newHeight = originalImage.getHeight();
			}else{
				newHeight = originalImage.getHeight() * screenHeight / defaultResolutionImageHeight;
			}
			
			
			
			return Util.resizeImageWithTransperency(originalImage, newWidth, newHeight);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return null;
	}

	public void setImage(int slot,Image img){
		if(img == null){
			// Slots are keyed as decimal strings, so slot 5 is stored under "5".
			images.remove(slot + "");
		}else{
			images.put(slot + "",img);
		}
		
	}
	
	protected Image getImage(int slot){
		return (Image)images.get(slot + "");
	}


	public Image getImage(ImageLoadInfo imageLoadInfo) {
		return imageLoadInfo.getImage();
		
	}
	
	public void init(Displayable displayable) {
		screenWidth = displayable.getWidth();
		screenHeight = displayable.getHeight();
	}
}

/*
 * Each instance is a handle to one image kept in the Resources singleton under its own slot
 * number, drawn from a counter shared by all instances. loadImage fills the slot with a PNG scaled
 * per resizeOption. getImage and the size getters read the slot and throw until it is loaded, and
 * with clear set every read also empties it.
 */
package com.garlevel.diamond.util;

import javax.microedition.lcdui.Image;

public class ImageLoadInfo {
	static byte counter;

	String imageName;
	private byte resizeOption;
	private byte slot;
	private boolean clear = false;

	public ImageLoadInfo(String imageName, byte resizeOption, boolean clear) {
		this(imageName, resizeOption);
		this.clear = clear;
	}

	public ImageLoadInfo(String imageName, byte resizeOption) {
		this.imageName = imageName;
		this.resizeOption = resizeOption;
		// Post-increment: the first instance gets slot 0, the next slot 1, and so on.
		this.slot = counter++;
	}

	public void clear() {
		Resources.getInstance().setImage(slot, null);
	}

	public boolean isNull() {
		return Resources.getInstance().getImage(slot) == null;
	}

	public Image getImage() {
		if (Resources.getInstance().getImage(slot) == null) {
			throw new RuntimeException("Exception: Please load the image: " + imageName);
		} else {

			// A clear handle hands the image out once, and the slot must be loaded again before
			// the next read; getWidth and getHeight also go through here, so they empty the slot
			// too.
			if (clear) {
				Image image = Resources.getInstance().getImage(slot);
				clear();
				return image;
			}
			return Resources.getInstance().getImage(slot);
		}
	}

	public int getWidth() {
		return getImage().getWidth();
	}

	public int getHeight() {
		return getImage().getHeight();
	}

	public void loadImage() {

		// An option outside the four constants stores nothing.
		switch (resizeOption) {
		case Resources.RESIZE_NONE:
			Resources.getInstance().setImage(slot,
					Resources.loadResizeImage(imageName, -1, -1));
			break;
		case Resources.RESIZE_ONLY_WIDTH:
			Resources
					.getInstance()
					.setImage(
							slot,
							Resources.loadResizeImage(imageName,
									Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION,
									-1));
			break;
		case Resources.RESIZE_ONLY_HEIGHT:
			Resources
					.getInstance()
					.setImage(
							slot,
							Resources.loadResizeImage(imageName, -1,
									Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
			break;
		case Resources.RESIZE_BOTH:
			Resources
					.getInstance()
					.setImage(
							slot,
							Resources
									.loadResizeImage(
											imageName,
											Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION,
											Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
			break;
		}
	}
}

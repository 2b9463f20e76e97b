/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): the slots the layout's images and fonts are taken from.
 */
package scene;

import java.util.Vector;

/**
 * Numbered slots shared by all layouts: an image actor draws the Image in its slot, a label the font in its slot.
 * A slot may hold null.
 */
public final class ImageCache {

	private static ImageCache instance;

	private final Vector slots = new Vector();

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void put(int slot, Object item) {
		if (slot >= slots.size()) {
			slots.setSize(slot + 1);
		}
		slots.setElementAt(item, slot);
	}

	Object get(int slot) {
		return slot < slots.size() ? slots.elementAt(slot) : null;
	}
}

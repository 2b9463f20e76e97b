/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): loads a layout and finds its actors.
 */
package scene;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Layout format (.menuex), UTF-8 text, one actor per line; blank lines and lines starting with '#' are skipped:
 * <pre>
 * id parent type x y w h value
 * </pre>
 * parent is the id of an actor on an earlier line, -1 for the root (the first actor). x y w h are in the design
 * size and scaled to the screen. type and value: panel (fill colour, hex), list (0), item (highlight colour of the
 * selected item, hex), image (ImageCache slot of the Image, drawn centred), button (fill colour, hex; pressing it
 * raises event type 0), label (ImageCache slot of the font, then optionally its text to the end of the line).
 */
public final class ActorRegistry {

	private static final String[] TYPES = { "panel", "list", "item", "image", "label", "button" };

	private ActorRegistry() {
	}

	/**
	 * @param keep not used
	 * @return the root actor
	 */
	public static Actor load(byte[] layout, int designW, int designH, int screenW, int screenH, boolean keep)
			throws IOException {
		String text = new String(layout, "UTF-8");
		Hashtable byId = new Hashtable();
		Actor root = null;
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			String[] f = new String[9];
			int pos = 0;
			for (int i = 0; i < 8; i++) {
				int space = line.indexOf(' ', pos);
				f[i] = line.substring(pos, space < 0 ? line.length() : space);
				pos = space < 0 ? line.length() : space + 1;
			}
			f[8] = line.substring(pos).trim();
			int type = 0;
			while (!TYPES[type].equals(f[2])) {
				type++;
			}
			Actor actor = type == Actor.LABEL ? new TextLabel() : new Actor();
			actor.id = Integer.parseInt(f[0]);
			actor.type = type;
			actor.x = Integer.parseInt(f[3]) * screenW / designW;
			actor.y = Integer.parseInt(f[4]) * screenH / designH;
			actor.w = Integer.parseInt(f[5]) * screenW / designW;
			actor.h = Integer.parseInt(f[6]) * screenH / designH;
			actor.value = Integer.parseInt(f[7], type == Actor.IMAGE || type == Actor.LABEL ? 10 : 16);
			if (type == Actor.LABEL && f[8].length() > 0) {
				((TextLabel) actor).setText(f[8]);
			}
			byId.put(new Integer(actor.id), actor);
			if (root == null) {
				root = actor;
			} else {
				actor.parent = (Actor) byId.get(new Integer(Integer.parseInt(f[1])));
				actor.parent.children.addElement(actor);
			}
		}
		return root;
	}

	/** The actor with the given id in the tree of root, or null. */
	public static Actor find(Actor root, int id) {
		if (root.id == id) {
			return root;
		}
		for (int i = 0; i < root.children.size(); i++) {
			Actor found = find((Actor) root.children.elementAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Makes the layout ready for input: every list's first item selected. */
	public static void activate(Actor root) {
		root.reset();
	}
}

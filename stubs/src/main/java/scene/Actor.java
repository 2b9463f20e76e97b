/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): an actor of a layout and the input of its tree.
 */
package scene;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One actor of a layout loaded by ActorRegistry. The root actor takes the input of the whole tree: UP/DOWN and the
 * pointer move a list's selection; releasing the pointer on the item or button it was pressed on raises one event
 * (type 4 from an item, type 0 from a button) to the root's listener. Keys raise no event.
 */
public class Actor {

	static final int PANEL = 0, LIST = 1, ITEM = 2, IMAGE = 3, LABEL = 4, BUTTON = 5;

	int id;
	int type;
	int x, y, w, h;
	/** Fill colour (panel, button), highlight colour (item) or ImageCache slot (image, label). */
	int value;
	Actor parent;
	final Vector children = new Vector();
	/** A list's highlighted item. */
	private Actor selected;
	private Listener listener;
	private Actor pressed;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getId() {
		return id;
	}

	/** The list behind this actor; a list is its own component. */
	public Actor getComponent() {
		return this;
	}

	/** A list's index is the id of its highlighted item. */
	public int getIndex() {
		return selected.id;
	}

	public Actor getSelectedItem() {
		return selected;
	}

	/** Puts every list's selection back on its first item and forgets a pressed pointer. */
	public void reset() {
		pressed = null;
		if (type == LIST && children.size() > 0) {
			selected = (Actor) children.elementAt(0);
		}
		for (int i = 0; i < children.size(); i++) {
			((Actor) children.elementAt(i)).reset();
		}
	}

	public void draw(Graphics g) {
		if (type == PANEL || type == BUTTON || (type == ITEM && parent.selected == this)) {
			g.setColor(value);
			g.fillRect(x, y, w, h);
		} else if (type == IMAGE) {
			Image image = (Image) ImageCache.getInstance().get(value);
			if (image != null) {
				g.drawImage(image, x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		for (int i = 0; i < children.size(); i++) {
			((Actor) children.elementAt(i)).draw(g);
		}
	}

	public void pointerPressed(int px, int py) {
		pointerDragged(px, py);
	}

	public void pointerDragged(int px, int py) {
		pressed = hit(px, py);
		if (pressed != null && pressed.type == ITEM) {
			pressed.parent.selected = pressed;
		}
	}

	public void pointerReleased(int px, int py) {
		Actor target = hit(px, py);
		boolean chosen = target != null && target == pressed;
		pressed = null;
		if (chosen) {
			listener.onEvent(new Event(target.type == ITEM ? 4 : 0, target));
		}
	}

	/**
	 * @param key raw key code (not used)
	 * @param action the key's game action
	 */
	public void keyPressed(int key, int action) {
		if (action == Canvas.UP || action == Canvas.DOWN) {
			move(action == Canvas.UP ? -1 : 1);
		}
	}

	private void move(int step) {
		if (type == LIST && selected != null) {
			int index = children.indexOf(selected) + step;
			if (index >= 0 && index < children.size()) {
				selected = (Actor) children.elementAt(index);
			}
		}
		for (int i = 0; i < children.size(); i++) {
			((Actor) children.elementAt(i)).move(step);
		}
	}

	/** The innermost item or button under the point, or null. */
	private Actor hit(int px, int py) {
		for (int i = 0; i < children.size(); i++) {
			Actor found = ((Actor) children.elementAt(i)).hit(px, py);
			if (found != null) {
				return found;
			}
		}
		if ((type == ITEM || type == BUTTON) && px >= x && py >= y && px < x + w && py < y + h) {
			return this;
		}
		return null;
	}
}

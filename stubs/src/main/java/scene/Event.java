/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): an event raised by an actor.
 */
package scene;

/**
 * Type 4: a list item was chosen (source = the item). Type 0: a button was pressed (source = the button).
 */
public final class Event {

	private final int type;
	private final Actor source;

	Event(int type, Actor source) {
		this.type = type;
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public Actor getSource() {
		return source;
	}
}

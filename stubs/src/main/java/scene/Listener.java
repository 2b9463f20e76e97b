/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): the listener an actor tree reports to.
 */
package scene;

/**
 * Receives the events of an actor tree (see Event for the types).
 */
public interface Listener {

	void onEvent(Event event);
}

/*
 * Callback for swipe and tap results, given as a Canvas game action code.
 */
package com.garlevel.diamond.view.Listners;

public interface DragMovementListener {

	public void dragEventOccured(int direction);
}

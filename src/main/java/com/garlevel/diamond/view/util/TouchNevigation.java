/*
 * Turns a pointer gesture into one game action for a single listener, held in a lazily created
 * singleton. A press records the start and clears the drag flag, a drag sets it, and release
 * compares start and end. The listener must be set before releases arrive.
 */
package com.garlevel.diamond.view.util;

import com.garlevel.diamond.view.Listners.DragMovementListener;

import javax.microedition.lcdui.Canvas;

public class TouchNevigation {

	private static TouchNevigation instance;
	boolean isFromDragged = false;
	private TouchNevigation(){
	}
	
	
	public static TouchNevigation getInstance() {
		if(instance == null) {
			instance = new TouchNevigation();
		}
		return instance;
		
	}

	private int storedX, storedY;
	
	public void pointerPressed(int x, int y) {
		storedX = x;
		storedY = y;
		isFromDragged = false;
	}
	private final static int DRAG_THREASHHOLD = 15; 
	// reported codes follow the game action values: 1 up, 2 left, 5 right, 6 down, 8 fire
	public void pointerReleased(int x, int y) {
		// Horizontal wins only when a drag happened, the move is wider than tall and over 15
		// pixels. Example: press (100,100) then release (70,110) gives dx 30 over dy 10, so LEFT.
		// With no drag, or with both moves at 15 or less, the result is FIRE.
		if(isFromDragged && Math.abs(storedX - x)> Math.abs(storedY - y)  && Math.abs(storedX - x) > DRAG_THREASHHOLD){
			if(storedX > x){
				if(dragMovementListener != null)
				dragMovementListener.dragEventOccured(Canvas.LEFT);
			}
			else {
				dragMovementListener.dragEventOccured(Canvas.RIGHT);

			}

			
		} else if(isFromDragged && Math.abs (storedY - y) > DRAG_THREASHHOLD) {
			if(storedY > y ){
				dragMovementListener.dragEventOccured(Canvas.UP);
			}
			else {
				dragMovementListener.dragEventOccured(Canvas.DOWN);
			}
		}else {
			dragMovementListener.dragEventOccured(Canvas.FIRE);
		}
	}
	
	/**
	 * isFromDragged is cleared by the next press, so only a drag within the gesture counts.
	 */
	public void pointerDragged(int x, int y) {
		isFromDragged =true;
	}
	DragMovementListener dragMovementListener;
	public void setDragMovementListener(DragMovementListener dragMovementListener) {
		this.dragMovementListener = dragMovementListener;
	}
}

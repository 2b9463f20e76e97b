/*
 * Targets a camera can follow: a y and whether it is centred or top-aligned.
 */
package com.garlevel.diamond.view.Listners;

public interface CameraLockable {
	public static final int CENTER_ALLGNED = 0;
	public static final int TOP_LEFT_ALLGNED = 1;
	public int getY();
	public int getAllignment();
}

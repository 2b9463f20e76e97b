/*
 * Top limit for the camera, fixed at y 0 and top-aligned.
 */
package com.garlevel.diamond.view.camera;

import com.garlevel.diamond.view.Listners.CameraLockable;

public class CameraStart implements CameraLockable {

	@Override
	public int getY() {
		return 0;
	}
	@Override
	public int getAllignment() {
		return CameraLockable.TOP_LEFT_ALLGNED;
	}
	
	

}

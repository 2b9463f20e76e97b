/*
 * Bottom limit for the camera: reset(y) stores y minus the screen height, so the screen's bottom
 * edge meets y.
 */
package com.garlevel.diamond.view.camera;

import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.Listners.CameraLockable;

public class CameraEnd implements CameraLockable {

	int _y ;
	@Override
	public int getY() {
		return _y;
	}
	
	public void reset(int y) {
		_y  = y - Constant.SCREEN_HEIGHT ;
	}
	@Override
	public int getAllignment() {
		return CameraLockable.TOP_LEFT_ALLGNED;
	}
	
	

}

/*
 * Scripted scroll target: each update advances y by the shared CAMERA_SPEED until it reaches
 * CAMERA_END, then hands the camera to CAMERA_END and restores normal speed.
 */
package com.garlevel.diamond.view.camera;

import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.Listners.CameraLockable;

public class CutScan implements CameraLockable {
	int _y = Constant.CAMERA_START.getY();

	@Override
	public int getY() {
		return _y;
	}

	@Override
	public int getAllignment() {
		return CameraLockable.TOP_LEFT_ALLGNED;
	}

	public void update() {
		if (_y < Constant.CAMERA_END.getY()) {
			_y += Camera.CAMERA_SPEED;
		} else {
			Constant.CAMERA.fourceLockObject(Constant.CAMERA_END);
			Constant.CAMERA.restoreCameraSettings();

		}

	}

}

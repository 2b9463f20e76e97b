/*
 * Eases a vertical camera offset toward a followed target each frame and shifts Graphics by that
 * offset. update moves toward the target at CAMERA_SPEED, then clamps the result between
 * CAMERA_START and CAMERA_END.
 */
package com.garlevel.diamond.view.camera;

import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.Listners.CameraLockable;

import javax.microedition.lcdui.Graphics;

public class Camera {
	public CameraLockable lockObect;
	public int cameraY = 0;

	
	public void lockObject(CameraLockable cl) {
		lockObect = cl;
	}
	public void fourceLockObject(CameraLockable cl) {
		lockObect = cl;
		// Jumps straight to the raw y, with no easing or centring.
		cameraY = cl.getY();
	}
	
	public int getCamY() {

		return cameraY;
	}

	public void removeCameraEffect(Graphics g) {
		g.translate(0, getCamY());
	}

	public void applyEffectBackCameraEffect(Graphics g) {
		g.translate(0, -getCamY());
	}
	public static int DEFAULT_CAMERA_SPEED = 30;
	public static int CAMERA_SPEED = DEFAULT_CAMERA_SPEED;
	/**
	 * Needs a lock object set first. Example at speed 30: an offset of 0 chasing 100 goes 30, 60,
	 * 90, then snaps to 100 instead of overshooting.
	 */
	public void update() {
		if(lockObect instanceof CutScan) {
			Constant.cutScanCamera.update();
		}
		int y = lockObect.getY();
		if(lockObect.getAllignment() ==CameraLockable.CENTER_ALLGNED) {
			// Centred targets sit mid-screen, so half the screen height is subtracted.
			y -=(Constant.SCREEN_HEIGHT >> 1);
		}
		if(cameraY < y) {
			cameraY+=CAMERA_SPEED;
			if(cameraY > y) {
				cameraY  = y;
			}
		} else if(cameraY > y) {
			cameraY-=CAMERA_SPEED;
			
			if(cameraY < y) {
				cameraY  = y;
			}
		}
		
		if(cameraY > Constant.CAMERA_END.getY()) {
			cameraY = Constant.CAMERA_END.getY();
		}
		if(cameraY < Constant.CAMERA_START.getY()) {
			cameraY = Constant.CAMERA_START.getY();
		}
		
	}
	
	public void skipCutscan () {
		CAMERA_SPEED = DEFAULT_CAMERA_SPEED * 3;
	}
	public void restoreCameraSettings() {
		CAMERA_SPEED = DEFAULT_CAMERA_SPEED;
	}
}

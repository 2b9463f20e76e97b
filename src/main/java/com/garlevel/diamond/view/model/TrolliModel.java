/*
 * Per-trolley settings from level data; port rescales only the height by the level's percent,
 * leaving speed, throw speed and movability as loaded.
 */
package com.garlevel.diamond.view.model;

import com.garlevel.diamond.util.Util;

public class TrolliModel {

	int trolliHeight;

	int speed;
	int throwSpeed;
	boolean movable;

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getThrowSpeed() {
		return throwSpeed;
	}

	public void setThrowSpeed(int throwSpeed) {
		this.throwSpeed = throwSpeed;
	}

	public int getTrolliHeight() {
		return trolliHeight;
	}

	public void setTrolliHeight(int trolliHeight) {
		this.trolliHeight = trolliHeight;
	}
	
	/**
	 * percent comes from LevelModel.port and is the same value used for the level's own heights.
	 */
	public void port(int percent ) {
		this.trolliHeight = Util.getScaleValue(trolliHeight, percent);
	}

}

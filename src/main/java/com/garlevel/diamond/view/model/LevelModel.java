/*
 * Holds one level's sizes and its diamond, obstacle and trolley lists as the loader fills them.
 * port rescales heights from the master design height to the current screen height; each call
 * scales the stored values again, so it runs once per model.
 */
package com.garlevel.diamond.view.model;

import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.ViewResources;

import java.util.Vector;

public class LevelModel {

	private int totalHeight;
	private int rows;
	private int columnds;

	int machineHeight;
	int machineThrowSpeed;
	/**
	 * Raw Vectors; the loader adds DimondModel, ObstacleModel and TrolliModel instances to them
	 * respectively.
	 */
	Vector totalDimonds = new Vector();
	Vector totalObstacles = new Vector();
	Vector totalTrolli = new Vector();

	public int getColumnds() {
		return columnds;
	}

	public void setColumnds(int columnds) {
		this.columnds = columnds;
	}

	public int getMachineHeight() {
		return machineHeight;
	}

	public void setMachineHeight(int machineHeight) {
		this.machineHeight = machineHeight;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setMachineThrowSpeed(int machineThrowSpeed) {
		this.machineThrowSpeed = machineThrowSpeed;
	}

	public int getMachineThrowSpeed() {
		return machineThrowSpeed;
	}

	public Vector getTotalDimonds() {
		return totalDimonds;
	}

	public void setTotalDimonds(Vector totalDimonds) {
		this.totalDimonds = totalDimonds;
	}

	public int getTotalHeight() {
		return totalHeight;
	}

	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
	}

	public Vector getTotalObstacles() {
		return totalObstacles;
	}

	public void setTotalObstacles(Vector totalObstacles) {
		this.totalObstacles = totalObstacles;
	}

	public Vector getTotalTrolli() {
		return totalTrolli;
	}

	public void setTotalTrolli(Vector totalTrolli) {
		this.totalTrolli = totalTrolli;
	}

	public void port() {
		// Signed percent difference, truncated. Example: a master height of 320 and a screen
		// height of 240 give 100 * -80 / 320 = -25.
		int percent = (100 * (ViewResources.screenHeight - Constant.MASTER_VERSION_HEIGHT)/Constant.MASTER_VERSION_HEIGHT);
		totalHeight = Util.getScaleValue(totalHeight, percent);
		machineHeight = Util.getScaleValue(machineHeight, percent);
		// Only heights are scaled; each totalTrolli element must be a TrolliModel, or the cast
		// fails.
		for(int i = 0 ; i< totalTrolli.size() ; i++) {
			TrolliModel model = (TrolliModel)totalTrolli.elementAt(i);
			model.port(percent);
		}
	}

}

/*
 * Models one diamond on a grid. The constructor fixes its column and row, setDiamonds turns them
 * into a pixel position and stores a frame index, and callers set flags for picked, dropped, won,
 * obstacle and star states. That one index selects a static frame, an animation, and a background
 * frame drawn at a separately set picked position. Equality compares grid cells only, and
 * isAvailable relies on this to find a matching diamond in a Vector. As a CameraLockable it
 * reports its grid Y with centre alignment.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.view.Listners.CameraLockable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Diamond implements CameraLockable {

	private int diamond_X;
	private int diamond_Y;
	private int picked_Diamond_X;
	private int picked_Diamond_Y;
	private int random_Diamond;
	private int row, col;

	private boolean isDiamondPicked = false;
	private boolean isAnimActive = false;
	private boolean diamondWin = false;
	private boolean diamondDroped = false;
	private boolean isObstacle = false;
	private boolean starAnim = false;

	public Diamond() {
	}

	public Diamond(int acol, int arow) {
		row = arow;
		col = acol;
	}

	/**
	 * Reads col and row, so it only makes sense after the two-argument constructor has set them.
	 * Example: col 2, row 1 and 40x40 cells give x 80 and y diamondBoxY minus DIAMOND_BOX_HEIGHT
	 * plus 40, so row 0 sits at the top of the box.
	 */
	public void setDiamonds(int cellWidth, int cellHeight, int diamondBoxY, int randomDiamond) {
		diamond_X = col * (cellWidth);
		diamond_Y = diamondBoxY - Constant.DIAMOND_BOX_HEIGHT + row * (cellHeight);

		random_Diamond = randomDiamond;

	}

	public void setDiamond_X(int diamond_X) {
		this.diamond_X = diamond_X;
	}

	public void setDiamond_Y(int diamond_Y) {
		this.diamond_Y = diamond_Y;
	}

	public int getDiamond_X() {
		return diamond_X;
	}

	public void setIsDiamondPicked(boolean isDiamondPicked) {
		this.isDiamondPicked = isDiamondPicked;
	}

	public boolean getIsDiamondPicked() {
		return isDiamondPicked;
	}

	public void setDiamondDroped(boolean diamondDroped) {
		this.diamondDroped = diamondDroped;
	}

	public void setDiamondWin(boolean diamondWin) {
		this.diamondWin = diamondWin;
	}

	public int getDiamond_Y() {
		return diamond_Y;
	}

	public int getRandom_Diamond() {
		return random_Diamond;
	}

	// Two diamonds are equal when they occupy the same grid cell
	public boolean equals(Object o) {
		Diamond cst = (Diamond) o;
		if (cst.row == row && cst.col == col) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan that calls each element's equals, so a Diamond element matches any Diamond in
	 * the same cell whatever its other state. An empty Vector returns false.
	 */
	public static boolean isAvailable(Vector collection, Diamond obj) {
		for (int i = 0; i < collection.size(); i++) {
			if (collection.elementAt(i).equals(obj))
				return true;
		}
		return false;
	}

	public static boolean isSameId(int CurrentId, int LastId) {
		if (CurrentId == LastId)
			return true;
		return false;

	}

	public void drawDiamondBackground(Graphics g, GTantra gTantra) {

		// Background frames sit six indices after the diamond frames and are drawn at the picked
		// position, not the grid position.
		gTantra.DrawFrame(g, getRandom_Diamond() + 6, picked_Diamond_X, picked_Diamond_Y, 0);

	}

	public void drawDiamond(Graphics g, GAnimGroup diamondAnim, GTantra gTantra) {
		// An obstacle keeps its static frame even while animating, so both the frame and the
		// animation are drawn. Otherwise exactly one of the two is drawn.
		if (isIsObstacle() || !isAnimActive) {
			gTantra.DrawFrame(g, random_Diamond, diamond_X, diamond_Y, 0);
		}
		if (isAnimActive) {
			diamondAnim.getAnim(random_Diamond).render(g, diamond_X, diamond_Y, 0, isAnimActive);
		}
	}

	/**
	 * The camera follows the grid Y, not the picked Y.
	 */
	@Override
	public int getY() {
		return diamond_Y;
	}

	@Override
	public int getAllignment() {

		return CameraLockable.CENTER_ALLGNED;
	}

	public boolean isIsDiamondPicked() {
		return isDiamondPicked;
	}

	public void setPicked_Diamond_X(int picked_Diamond_X) {
		this.picked_Diamond_X = picked_Diamond_X;
	}

	public int getPicked_Diamond_Y() {
		return picked_Diamond_Y;
	}

	public int getPicked_Diamond_X() {
		return picked_Diamond_X;
	}

	public void setPicked_Diamond_Y(int picked_Diamond_Y) {
		this.picked_Diamond_Y = picked_Diamond_Y;
	}

	public boolean isIsAnimActive() {
		return isAnimActive;
	}

	public void setIsAnimActive(boolean isAnimActive) {
		this.isAnimActive = isAnimActive;
	}

	public boolean isDiamondWin() {
		return diamondWin;
	}

	public boolean isDiamondDroped() {
		return diamondDroped;
	}

	public boolean isIsObstacle() {
		return isObstacle;
	}

	public void setIsObstacle(boolean isObstacle) {
		this.isObstacle = isObstacle;
	}

	void setRandom_Diamond(int random_Diamond) {
		this.random_Diamond = random_Diamond;
	}

	public void setStarAnim(boolean starAnim) {
		this.starAnim = starAnim;
	}

	public boolean getStarAnim() {
		return starAnim;
	}

	public boolean isStarAnim() {
		return starAnim;
	}


}

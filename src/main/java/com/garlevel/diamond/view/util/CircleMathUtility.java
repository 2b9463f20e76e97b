package com.garlevel.diamond.view.util;

import com.garlevel.diamond.view.LineCoordinets;

/**
 * Builds a circle's lower half as pixel lists with the midpoint algorithm; results are returned in
 * static fields.
 */
public class CircleMathUtility {

	public static int[]	 ropeArcPixelsX= null;
	public static int[]	 ropeArcPixelsY= null;
	static int[][]		 tmpPixelsX= null;
	static int[][]		 tmpPixelsY= null;
	static LineCoordinets _CAnchorCalculation = new LineCoordinets();

	public static int[]			_iAnchorPixlesX;
	public static int[]			_iAnchorPixlesY;
	public static int				_iAnchorArcLength;
	public static int				_iAnchorRopeColIndex;
	public static int				_iAnchorCenterX;
	public static int				_iAnchorCenterY;
	public static int				_iAnchorRopeColX;
	public static int 			_iAnchorRopeColY;
	
	
	/**
	 * Returns the pixels per eighth; the output arrays hold four times that many.
	 */
	public static int getRopeArcPixels(final int x, final int y, final int r) {

		final int pixlesLength = miniArcPixelLength(x, y, r);

		// The four scratch arrays are octant pieces filled together in one pass.
		tmpPixelsX = new int[4][];
		tmpPixelsY = new int[4][];

		for (int i = 0; i < tmpPixelsX.length; i++) {
			tmpPixelsX[i] = new int[pixlesLength];
			tmpPixelsY[i] = new int[pixlesLength];
		}

		getTempArcPixels(x, y, r);
		getSortedMiniArcs();

		// Joined order 3, 1, 0, 2 runs from the left side through the bottom to the right side.
		ropeArcPixelsX = new int[pixlesLength << 2];
		ropeArcPixelsY = new int[pixlesLength << 2];

		System.arraycopy(tmpPixelsX[3], 0, ropeArcPixelsX, 0, pixlesLength);
		System.arraycopy(tmpPixelsX[1], 0, ropeArcPixelsX, pixlesLength, pixlesLength);
		System.arraycopy(tmpPixelsX[0], 0, ropeArcPixelsX, pixlesLength << 1, pixlesLength);
		System.arraycopy(tmpPixelsX[2], 0, ropeArcPixelsX, (pixlesLength << 1)
				+ pixlesLength, pixlesLength);

		System.arraycopy(tmpPixelsY[3], 0, ropeArcPixelsY, 0, pixlesLength);
		System.arraycopy(tmpPixelsY[1], 0, ropeArcPixelsY, pixlesLength, pixlesLength);
		System.arraycopy(tmpPixelsY[0], 0, ropeArcPixelsY, pixlesLength << 1, pixlesLength);
		System.arraycopy(tmpPixelsY[2], 0, ropeArcPixelsY, (pixlesLength << 1)
				+ pixlesLength, pixlesLength);

		// Scratch is released, so getSortedMiniArcs only works inside this call.
		tmpPixelsX = null;
		tmpPixelsY = null;

		return pixlesLength;
	}

	/**
	 * Repeats the same midpoint steps as getTempArcPixels but only counts them, so the two must
	 * stay in step.
	 */
	static int miniArcPixelLength(final int x, final int y, final int radius) {

		int d = 1 - radius;
		int px = 0;
		int py = -2 * radius;
		int x1 = 0;
		int y1 = radius;
		int cnt = 0;

		// Stops at the 45-degree point, covering one octant.
		while (x1 < y1) {
			if (d >= 0) {
				y1--;
				py = py + 2;
				d = d + py;
			}
			x1++;
			px = px + 2;
			d = d + px + 1;
			cnt++;
		}
		return cnt;
	}

	/*
	 * Here we got the raw data for arc pixels that can be use in graphics for
	 * getting arc that is used as rope
	 */
	static void getTempArcPixels(final int x, final int y, final int radius) {

		int d = 1 - radius;
		int px = 0;
		int py = -2 * radius;
		int x1 = 0;
		int y1 = radius;
		int cnt = 0;

		while (x1 < y1) {
			if (d >= 0) {
				y1--;
				py = py + 2;
				d = d + py;
			}
			x1++;
			px = px + 2;
			d = d + px + 1;

			// The points are mirrored across the axes and diagonal around (x, y), all with y at or
			// below the center.
			tmpPixelsX[0][cnt] = x + x1;
			tmpPixelsY[0][cnt] = y + y1;

			tmpPixelsX[1][cnt] = x - x1;
			tmpPixelsY[1][cnt] = y + y1;

			tmpPixelsX[2][cnt] = x + y1;
			tmpPixelsY[2][cnt] = y + x1;

			tmpPixelsX[3][cnt] = x - y1;
			tmpPixelsY[3][cnt] = y + x1;
			cnt++;

		}
	}

	/*
	 * here we have sorted array of arcs pixels for EASTNORTH, NORTHWEST,
	 * SOUTHEAST, WESTSOUTH.. as we get these using sorting we can use these to
	 * get right pixels behalf of angle.soter using bubble sort.
	 */
	public static void getSortedMiniArcs() {
		int i = 0;
		int j = 0;
		int tmp = 0;
		// Bubble sort that swaps x and y together so each pair stays matched.
		for (i = 0; i < tmpPixelsX[0].length; i++) {
			for (j = 0; j < tmpPixelsX[0].length - 1 - i; j++) {
				if (tmpPixelsX[0][j] > tmpPixelsX[0][j + 1]) {
					tmp = tmpPixelsX[0][j];
					tmpPixelsX[0][j] = tmpPixelsX[0][j + 1];
					tmpPixelsX[0][j + 1] = tmp;
					tmp = tmpPixelsY[0][j];
					tmpPixelsY[0][j] = tmpPixelsY[0][j + 1];
					tmpPixelsY[0][j + 1] = tmp;
				}
				if (tmpPixelsX[1][j] > tmpPixelsX[1][j + 1]) {
					tmp = tmpPixelsX[1][j];
					tmpPixelsX[1][j] = tmpPixelsX[1][j + 1];
					tmpPixelsX[1][j + 1] = tmp;
					tmp = tmpPixelsY[1][j];
					tmpPixelsY[1][j] = tmpPixelsY[1][j + 1];
					tmpPixelsY[1][j + 1] = tmp;
				}
				// Octant 2 is ordered by descending y, not by x, because it is a steep side arc.
				if (tmpPixelsY[2][j] < tmpPixelsY[2][j + 1]) {
					tmp = tmpPixelsX[2][j];
					tmpPixelsX[2][j] = tmpPixelsX[2][j + 1];
					tmpPixelsX[2][j + 1] = tmp;
					tmp = tmpPixelsY[2][j];
					tmpPixelsY[2][j] = tmpPixelsY[2][j + 1];
					tmpPixelsY[2][j + 1] = tmp;

				}
				if (tmpPixelsX[3][j] > tmpPixelsX[3][j + 1]) {
					tmp = tmpPixelsX[3][j];
					tmpPixelsX[3][j] = tmpPixelsX[3][j + 1];
					tmpPixelsX[3][j + 1] = tmp;
					tmp = tmpPixelsY[3][j];
					tmpPixelsY[3][j] = tmpPixelsY[3][j + 1];
					tmpPixelsY[3][j + 1] = tmp;
				}
			}
		}
	}
	
	/**
	 * Integer division makes the unit vector 0 or ±1, and the points found are not stored. A
	 * zero-length line divides by zero.
	 */
	public static void getPerpendicularLine(int linePoint1x, int linePoint1y, int linePoint2x, int linePoint2y){
		int lineLength = 20;
		int dx = linePoint1x-linePoint2x; // change in x direction
		int dy = linePoint1y - linePoint2y; // change in y direction
		int length = Utility.sqrt(dx*dx+dy*dy); // length of the given line using Pythagoras therom
		int dxu = dx/length; // dx as a unit vector
		int dyu = dy/length; // dy as a unit vector
		
		// find the points that are distance "width" from the original at right angles
		int p1x = linePoint1x+((lineLength/2)*dyu); // move right to get the point
		int p1y = linePoint1y-((lineLength/2)*dxu); // move down to get the point
		int p2x = linePoint1x-((lineLength/2)*dyu); // move left to get the point
		int p2y = linePoint1y+((lineLength/2)*dxu); // move up to get the point

	}
}

package com.garlevel.diamond.view.util;

import java.util.Random;

/**
 * A Static class for Other common Utilities
 * 
 */
public class Utility {
	private static Random random = new Random();

	/**
	 * To get Random number between range
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int getRandom(int min, int max) {
		// Result lies in min .. max, both included.
		return (min + Math.abs(random.nextInt()) % (max - min + 1));
	}
	
	public static int getRandomFoodItems() {
		// Yields 1, 2 or 3.
		return (1 + Math.abs(random.nextInt()) % 3);
	}

	/**
	 * Thread Will sleep for millisec time
	 * 
	 * @param millisec
	 * @return void
	 */
	public static void threadWaitTime(int millisec) {
		try {
			Thread.sleep(millisec);
		} catch (Exception e) {
			
		}
	}
	/**
	 * Calculate the integer square root of any no
	 * @param y
	 * @return
	 */
	public static int sqrt(int y) {
		int x = y; // Avoid modifying argument.
		int r = 0; // Result
		// The input is consumed two bits at a time from bit 28 downward, so results are correct
		// for non-negative ints.
		int b = 0x10000000; // Highest power of four used
		while (b != 0) {
			int t = r + b;
			// Each step halves r before the trial bit is added, building the root one bit per
			// iteration; e.g. sqrt(17) returns 4.
			r >>= 1;
			if (t <= x) {
				x -= t;
				r += b;
			}
			b >>= 2;
		}
		return r;
	}
	public static int approx_distance(int dx, int dy)  
	{
		int min, max;

		// Both deltas are made non-negative first; the weighting below depends on knowing which
		// axis is larger.
		if ( dx < 0 ) dx = -dx;
		if ( dy < 0 ) dy = -dy;

		if ( dx < dy )
		{
			min = dx;
			max = dy;
		} else {
			min = dy;
			max = dx;
		}
		// roughly (max * 246 + min * 102) / 256
		return ((max << 8) + (max << 3) - (max << 4) - (max << 1)
				+ (min << 7) - (min << 5) + (min << 3) - (min << 1)) >> 8;
	}
	/**
	 * To Check if a point lies inside a rectangle
	 * 
	 * @param rectX1
	 * @param rectY1
	 * @param width1
	 * @param height1
	 * @param rectX2
	 * @param rectY2
	 * @return
	 */
	public static boolean checkCollision(int rectX1, int rectY1, int width1,
			int height1, int rectX2, int rectY2) {
		// Edges are inclusive, so a point on the right or bottom border counts as inside.
		if ((rectX2 >= rectX1 && (rectX2 <= (rectX1 + width1)))
				&& (rectY2 >= rectY1 && (rectY2 <= (rectY1 + height1)))) {
			return true;
		}
		return false;
	}

	/**
	 * Method to get the Sin Value
	 * 
	 * @param binAngle
	 * @return
	 */
	public static int sin(int binAngle) {
		int lSign = 1;
		// Only values above 360 are reduced modulo 360 before masking; 360 itself and negatives go
		// straight to the mask.
		if (binAngle > 360) {
			binAngle = binAngle - (360 * (binAngle / 360));
		}
		// The mask wraps the angle only when kMath_BinAnglePrecision is a power of two.
		binAngle = binAngle & (MathUtility.kMath_BinAnglePrecision - 1);
		if (binAngle < MathUtility.kMath_BinAngle90) {
			// The table holds one quarter wave; the other quadrants are mirrored or negated from
			// it.
			return MathUtility.Table_Sin_Cos[binAngle] * lSign;
		}
		if (binAngle < MathUtility.kMath_BinAngle180) {
			return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180
					- binAngle]
					* lSign;
		}
		if (binAngle < MathUtility.kMath_BinAngle270) {
			return -MathUtility.Table_Sin_Cos[binAngle
					- MathUtility.kMath_BinAngle180]
					* lSign;
		}
		return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360
				- binAngle]
				* lSign;
	}

	/**
	 * Method to get the Cos Value
	 * 
	 * @param binAngle
	 * @return
	 */
	public static int cos(int binAngle) {
		int lSign = 1;
		if (binAngle > 360) {
			binAngle -= (360) * (binAngle / 360);
		}
		binAngle &= (MathUtility.kMath_BinAnglePrecision - 1);
		// The three-by-three grid of sample points is taken from the second rectangle only; 1
		// means hit, 2 means no hit.
		int cosSign = lSign;
		if (binAngle < MathUtility.kMath_BinAngle90) {
			return (MathUtility.Table_Sin_Cos[(MathUtility.kMath_BinAngle90 - binAngle)]
					* cosSign);
		}
		if (binAngle < MathUtility.kMath_BinAngle180) {
			return -(MathUtility.Table_Sin_Cos[(binAngle - MathUtility.kMath_BinAngle90)]
					* cosSign);
		}
		if (binAngle < MathUtility.kMath_BinAngle270) {
			return -(MathUtility.Table_Sin_Cos[(MathUtility.kMath_BinAngle270 - binAngle)]
					* cosSign);
		}
		return MathUtility.Table_Sin_Cos[(binAngle - MathUtility.kMath_BinAngle270)]
				* cosSign;
	}
	
	/**
	 * Checks for the Rectangle Collisions
	 * 
	 * @param RectX1
	 * @param RectY1
	 * @param width1
	 * @param height1
	 * @param RectX2
	 * @param RectY2
	 * @param width2
	 * @param height2
	 * @return
	 */
	public static int collisionRectTORect(int RectX1, int RectY1, int width1,
			int height1, int RectX2, int RectY2, int width2, int height2) {
System.out.println("difcsdoifcsdpfocsd[pfocds[fpos[depfsd[p");	
		// Nine points of the second rectangle are tested first; an overlap that misses them all,
		// such as the first rectangle lying inside the second, is caught by the last test.
		if (checkCollision(RectX1, RectY1, width1, height1, RectX2, RectY2)
				|| checkCollision(RectX1, RectY1, width1, height1, RectX2, RectY2
						+ (height2 >> 1))
				|| checkCollision(RectX1, RectY1, width1, height1, RectX2, RectY2
						+ height2)) {
			System.out
					.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-----------1");
			
			return 1;
		}
		if (checkCollision(RectX1, RectY1, width1, height1, RectX2 + (width2 >> 1),
				RectY2)
				|| checkCollision(RectX1, RectY1, width1, height1,
						RectX2 + (width2 >> 1), RectY2 + (height2 >> 1))
				|| checkCollision(RectX1, RectY1, width1, height1,
						RectX2 + (width2 >> 1), RectY2 + height2)) {
			System.out
					.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-------------2");
			
			return 1;
		}
		if (checkCollision(RectX1, RectY1, width1, height1, RectX2 + width2,
				RectY2)
				|| checkCollision(RectX1, RectY1, width1, height1,
						RectX2 + width2, RectY2 + (height2 >> 1))
				|| checkCollision(RectX1, RectY1, width1, height1,
						RectX2 + width2, RectY2 + height2)) {
			System.out
					.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d--------------3");
			
			return 1;
		}
		if (RectX1 <= RectX2 + width2 && RectX2 <= RectX1 + width1
				&& RectY1 <= RectY2 + height2 && RectY2 <= RectY1 + height1) {
			return 1;
		}
		return 2;
	}
}

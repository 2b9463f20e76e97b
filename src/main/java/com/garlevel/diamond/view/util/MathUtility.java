package com.garlevel.diamond.view.util;

/**
 * Sine table for the angle code (Utility.sin/cos, geometry.MathUtil.sin/cos) and the hook-against-diamond
 * test. Angles are whole degrees; the table holds one quarter wave, sin(0..90) scaled by 2^16.
 */
public class MathUtility {
	/** Mask size for angles: a power of two above 360, so 0..360 pass the mask unchanged. */
	public static int kMath_BinAnglePrecision = 512;
	public static int kMath_BinAngle90 = 90;
	public static int kMath_BinAngle180 = 180;
	public static int kMath_BinAngle270 = 270;
	public static int kMath_BinAngle360 = 360;

	/**
	 * 91 entries, so index 90, value 65536, serves both sin 90 and cos 0.
	 */
	public static int[] Table_Sin_Cos = new int[kMath_BinAngle90 + 1];

	static {
		for (int i = 0; i <= kMath_BinAngle90; i++) {
			// Adding 0.5 rounds to nearest because every value is non-negative. sin 30 stores
			// 32768.
			Table_Sin_Cos[i] = (int) (Math.sin(Math.toRadians(i)) * 65536 + 0.5);
		}
	}

	/**
	 * The hook is the circle around the anchor centre that passes through the rope tip. True when
	 * that circle or anything inside it (the tip included) touches the diamond's collision
	 * rectangle, edges included.
	 */
	public static boolean checkCollisionWithAnchorToDiamond(int anchorCx, int anchorCy, int tipX, int tipY,
			int rectX, int rectY, int rectW, int rectH) {
		int rx = tipX - anchorCx;
		int ry = tipY - anchorCy;
		// The rectangle's point nearest the centre.
		int nx = Math.max(rectX, Math.min(anchorCx, rectX + rectW));
		int ny = Math.max(rectY, Math.min(anchorCy, rectY + rectH));
		// A centre inside the rectangle clamps to itself, so dx and dy are 0 and the test always
		// passes.
		int dx = anchorCx - nx;
		int dy = anchorCy - ny;
		return dx * dx + dy * dy <= rx * rx + ry * ry;
	}
}

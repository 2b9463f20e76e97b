/*
 * Static integer helpers: a shift-only distance estimate, inclusive point and box tests that
 * checkCollision builds on, table-based sine and cosine read from MathUtility, and a sleep that
 * ignores interruption.
 */
package geometry;

import com.garlevel.diamond.view.util.MathUtility;

import java.util.Random;

public final class MathUtil {

    static {
        new Random();
    }

    /**
     * Any exception from Thread.sleep, including interruption, is swallowed, so callers cannot
     * tell the sleep was cut short.
     */
    public static void sleepMillis(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (Exception e) {
        }
    }

    /**
     * Estimates the length of (dx, dy) as (246·max + 102·min) >> 8, about 0.96·max + 0.40·min,
     * using only shifts and adds. For dx = 3 and dy = 4: 984 + 306 = 1290, and >> 8 gives 5.
     */
    public static int approxDistance(int dx, int dy) {
        int min, max, approx;

        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }

        if (dx < dy) {
            min = dx;
            max = dy;
        } else {
            min = dy;
            max = dx;
        }

        approx = (max << 8) + (max << 3) - (max << 4) - (max << 1) + (min << 7) - (min << 5) + (min << 3) - (min << 1);

        return (approx >> 8);
    }

    public static boolean containsPoint(int rx, int ry, int rw, int rh, int x, int y) {
        // Both edges are inclusive, so a box of width rw accepts rw + 1 columns: with rx = 0 and
        // rw = 10, x = 10 is inside.
        if (x >= rx && x <= rx + rw && y >= ry && y <= ry + rh) {
            return true;
        }
        return false;
    }

    // sine value for angle
    public static int sin(int degree) {
        // Angles above 360 are reduced by whole turns; 360 itself and negative angles are left to
        // the mask below.
        if (degree > 360) {
            degree -= 360 * (degree / 360);
        }
        // The mask is only a true modulo if kMath_BinAnglePrecision is a power of two; negative
        // angles wrap by the same mask.
        degree = degree & (MathUtility.kMath_BinAnglePrecision - 1);

        // Each quadrant reads the first-quadrant table at a mirrored index and negates it in the
        // lower half, following sin(180 − a) = sin a and sin(a + 180) = −sin a.
        if (degree < MathUtility.kMath_BinAngle90) {
            return MathUtility.Table_Sin_Cos[degree];
        } else if (degree < MathUtility.kMath_BinAngle180) {
            return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180 - degree];
        } else if (degree < MathUtility.kMath_BinAngle270) {
            return -MathUtility.Table_Sin_Cos[degree - MathUtility.kMath_BinAngle180];
        }

        return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360 - degree];
    }

    // cosine value for angle
    public static int cos(int degree) {
        if (degree > 360) {
            degree -= 360 * (degree / 360);
        }
        degree = degree & (MathUtility.kMath_BinAnglePrecision - 1);

        // Cosine reads the same table shifted a quarter turn, cos a = sin(90 − a), with signs
        // following the quadrant.
        if (degree < MathUtility.kMath_BinAngle90) {
            return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle90 - degree];
        } else if (degree < MathUtility.kMath_BinAngle180) {
            return -MathUtility.Table_Sin_Cos[degree - MathUtility.kMath_BinAngle90];
        } else if (degree < MathUtility.kMath_BinAngle270) {
            return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle270 - degree];
        }

        return MathUtility.Table_Sin_Cos[degree - MathUtility.kMath_BinAngle270];
    }

    /**
     * Tests nine points of the second box (corners, edge midpoints, centre) against the first box,
     * then the two boxes' overlap, so a first box lying wholly inside the second is a hit too.
     * Returns 1 on a hit and 2 otherwise.
     */
    public static int checkCollision(int rx, int ry, int rw, int rh, int x, int y, int pw, int ph) {
        System.out.println("difcsdoifcsdpfocsd[pfocds[fpos[depfsd[p");

        // Each group checks one column of the second box (x, its middle, then x + pw), at the top,
        // middle and bottom rows.
        if (containsPoint(rx, ry, rw, rh, x, y) || containsPoint(rx, ry, rw, rh, x, y + (ph >> 1))
                || containsPoint(rx, ry, rw, rh, x, y + ph)) {
            System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-----------1");
            return 1;
        } else if (containsPoint(rx, ry, rw, rh, x + (pw >> 1), y)
                || containsPoint(rx, ry, rw, rh, x + (pw >> 1), y + (ph >> 1))
                || containsPoint(rx, ry, rw, rh, x + (pw >> 1), y + ph)) {
            System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-------------2");
            return 1;
        } else if (containsPoint(rx, ry, rw, rh, x + pw, y)
                || containsPoint(rx, ry, rw, rh, x + pw, y + (ph >> 1))
                || containsPoint(rx, ry, rw, rh, x + pw, y + ph)) {
            System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d--------------3");
            return 1;
        }
        // An inclusive overlap test on the edges; it also catches the first box lying inside the
        // second, where none of the nine points lands in it.
        if (rx <= x + pw && x <= rx + rw && ry <= y + ph && y <= ry + rh) {
            return 1;
        }

        return 2;
    }
}

/*
 * Builds the points of the half of a circle on the +y side of its centre with the integer midpoint
 * circle recurrence. computePoints runs the recurrence once to count the steps of one octant, then
 * again to fill four mirrored arrays. It sorts each array and concatenates them into the public
 * pointX and pointY, which each call replaces.
 */
package geometry;

import com.garlevel.diamond.view.LineStepper;

public final class CirclePoints {

    public static int[] pointX;
    public static int[] pointY;
    private static int[][] tempX;
    private static int[][] tempY;

    static {
        new LineStepper();
    }
    
    /**
     * Returns the per-octant count; pointX and pointY hold four times that many entries. For r of
     * 0 or less the loop never runs and both arrays are empty. For r = 1 one step gives (xc+1,
     * yc), (xc-1, yc) and (xc, yc+1) twice.
     */
    public static int computePoints(int xc, int yc, int r) {
        int x = 0;
        int y = r;
        int p = 1 - r;
        int const1 = 0;
        int const2 = -2 * r;

        // The first pass only counts, so the arrays below can be sized exactly; it must run the
        // same recurrence as the second pass or the index would not match the array length.
        int count = 0;
        while (x < y) {
            if (p >= 0) {
                y--;
                const2 += 2;
                p += const2;
            }
            x++;
            const1 += 2;

            p += const1 + 1;
            count++;
        }

        // Resets the recurrence state so the second pass visits the same steps as the counting
        // pass.
        x = 0;
        y = r;
        p = 1 - r;
        const1 = 0;
        const2 = -2 * r;
        // Points are generated around the centre xc, yc
        int originX = xc;
        int originY = yc;

        int points = count;
        tempX = new int[4][];
        tempY = new int[4][];
        for (int i = 0; i < tempX.length; i++) {
            tempX[i] = new int[points];
            tempY[i] = new int[points];
        }

        int index = 0;
        while (x < y) {
            if (p >= 0) {
                y--;
                const2 += 2;
                p += const2;
            }
            x++;
            const1 += 2;

            p += const1 + 1;
            tempX[0][index] = originX + x; // top right
            tempY[0][index] = originY + y;
            tempX[1][index] = originX - x; // top left
            tempY[1][index] = originY + y;
            // Quadrants 2 and 3 swap x and y, mirroring the octant across the diagonal.
            tempX[2][index] = originX + y; // bottom right
            tempY[2][index] = originY + x;
            tempX[3][index] = originX - y; // Bottom left
            tempY[3][index] = originY + x;
            index++;
        }

        int loop = 0;
        int temp = 0;
        // Bubble sort each quadrant's points
        for (int j = 0; j < tempX[0].length; j++) {

            for (int i = 0; i < tempX[0].length - 1 - loop; i++) {
                if (tempX[0][i] > tempX[0][i + 1]) {
                    temp = tempX[0][i];
                    tempX[0][i] = tempX[0][i + 1];
                    tempX[0][i + 1] = temp;
                    temp = tempY[0][i];
                    tempY[0][i] = tempY[0][i + 1];
                    tempY[0][i + 1] = temp;
                }
                if (tempX[1][i] > tempX[1][i + 1]) {
                    temp = tempX[1][i];
                    tempX[1][i] = tempX[1][i + 1];
                    tempX[1][i + 1] = temp;
                    temp = tempY[1][i];
                    tempY[1][i] = tempY[1][i + 1];
                    tempY[1][i + 1] = temp;
                }

                // This quadrant is sorted by descending y
                if (tempY[2][i] < tempY[2][i + 1]) {
                    temp = tempX[2][i];
                    tempX[2][i] = tempX[2][i + 1];
                    tempX[2][i + 1] = temp;
                    temp = tempY[2][i];
                    tempY[2][i] = tempY[2][i + 1];
                    tempY[2][i + 1] = temp;
                }

                if (tempX[3][i] > tempX[3][i + 1]) {
                    temp = tempX[3][i];
                    tempX[3][i] = tempX[3][i + 1];
                    tempX[3][i + 1] = temp;
                    temp = tempY[3][i];
                    tempY[3][i] = tempY[3][i + 1];
                    tempY[3][i + 1] = temp;
                }
            }
            loop++;
        }

        // Joins the quadrants in the order 3, 1, 0, 2, each block being points entries long.
        pointX = new int[points << 2];
        pointY = new int[points << 2];
        System.arraycopy(tempX[3], 0, pointX, 0, points);
        System.arraycopy(tempX[1], 0, pointX, points, points);
        System.arraycopy(tempX[0], 0, pointX, points << 1, points);
        System.arraycopy(tempX[2], 0, pointX, (points << 1) + points, points);
        System.arraycopy(tempY[3], 0, pointY, 0, points);
        System.arraycopy(tempY[1], 0, pointY, points, points);
        System.arraycopy(tempY[0], 0, pointY, points << 1, points);
        System.arraycopy(tempY[2], 0, pointY, (points << 1) + points, points);
        // The temporary arrays are dropped so that only pointX and pointY stay reachable.
        tempX = null;
        tempY = null;
        
        return points;
    }
}

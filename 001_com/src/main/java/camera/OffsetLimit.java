package camera;

import com.garlevel.diamond.view.GameConfig;

import limits.ScrollLimit;

/**
 * Bound that puts a given y at the bottom edge of the screen.
 */
public final class OffsetLimit implements ScrollLimit {
    private int offset;

    public final int getMin() {
        return offset;
    }

    public final void setOffset(int top_y) {
        // For example, top_y 800 with a screen height of 320 gives an offset of 480.
        offset = top_y - GameConfig.screenHeight;
    }

    public final int getStep() {
        return 1;
    }
}

package camera;

import com.garlevel.diamond.view.GameConfig;

import limits.ScrollLimit;

/**
 * Start bound read once from GameConfig.lowerLimit; Camera.update raises min directly each frame.
 */
public final class MinLimit implements ScrollLimit {
    int min;

    public MinLimit() {
        min = GameConfig.lowerLimit.getMin();
    }

    public final int getMin() {
        return min;
    }

    public final int getStep() {
        return 1;
    }
}

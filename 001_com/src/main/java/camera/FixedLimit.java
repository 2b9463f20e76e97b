package camera;

import limits.ScrollLimit;

/**
 * Bound that always pins the camera at 0.
 */
public final class FixedLimit implements ScrollLimit {
    public final int getMin() {
        return 0;
    }

    public final int getStep() {
        return 1;
    }
}

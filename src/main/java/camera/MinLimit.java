package camera;

import com.garlevel.diamond.view.ViewResources;

import com.garlevel.diamond.view.Listners.CameraLockable;

/**
 * Start bound read once from ViewResources.fixedLimit; Camera.update raises min directly each frame.
 */
public final class MinLimit implements CameraLockable {
    int min;

    public MinLimit() {
        min = ViewResources.fixedLimit.getY();
    }

    public final int getY() {
        return min;
    }

    public final int getAllignment() {
        return 1;
    }
}

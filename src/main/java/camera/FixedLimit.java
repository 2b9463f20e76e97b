/*
 * A bound fixed at Y 0 with alignment 1, so Camera never centres on it.
 */
package camera;

import com.garlevel.diamond.view.Listners.CameraLockable;

public final class FixedLimit implements CameraLockable {
    public final int getY() {
        return 0;
    }

    public final int getAllignment() {
        return 1;
    }
}

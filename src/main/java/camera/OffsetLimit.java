/*
 * Camera bound whose Y is a top edge minus the screen height; alignment 1 means Camera uses it
 * without centring.
 */
package camera;

import com.garlevel.diamond.view.ViewResources;

import com.garlevel.diamond.view.Listners.CameraLockable;

public final class OffsetLimit implements CameraLockable {
    private int offset;

    public final int getY() {
        return offset;
    }

    public final void setOffset(int top_y) {
        // For top_y 1000 and screenHeight 320 the stored Y is 680.
        offset = top_y - ViewResources.screenHeight;
    }

    public final int getAllignment() {
        return 1;
    }
}

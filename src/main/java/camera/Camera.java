/*
 * Scrolls the view vertically. update moves a shared offset toward the current bound's target Y by
 * at most speed per call, then clamps it between fixedLimit and offsetLimit. Drawing code wraps
 * its work in applyTranslate and revertTranslate.
 */
package camera;

import com.garlevel.diamond.view.ViewResources;

import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.view.Listners.CameraLockable;

public final class Camera {
    private int offset;
    public CameraLockable bounds;
    public static int defaultSpeed = 30;
    /**
     * Static, so speedUp and the reset in update change the step for every Camera at once.
     */
    public static int speed = 30;

    public Camera() {
        offset = 0;
    }

    public final void setBounds(CameraLockable limits) {
        bounds = limits;
    }

    public final int getOffset() {
        return offset;
    }

    public final void applyTranslate(Graphics g) {
        g.translate(0, offset);
    }

    /**
     * Must follow each applyTranslate on the same Graphics, or later drawing stays shifted by
     * offset.
     */
    public final void revertTranslate(Graphics g) {
        g.translate(0, -offset);
    }

    public final void update() {
        // While a MinLimit is the bound, the shared ViewResources.minLimit climbs by speed each
        // call until it reaches offsetLimit. The camera then switches to offsetLimit, jumps
        // straight to it and returns to the default speed.
        if (bounds instanceof MinLimit) {
            MinLimit minLimit = ViewResources.minLimit;
            if (minLimit.min < ViewResources.offsetLimit.getY()) {
                minLimit.min = minLimit.min + speed;
            } else {
                ViewResources.camera.bounds = ViewResources.offsetLimit;
                ViewResources.camera.offset = ViewResources.camera.bounds.getY();
                speed = defaultSpeed;
            }
        }

        // bounds must be set before the first update, since getY is called on it unconditionally.
        int destOffset = bounds.getY();

        // An alignment of 0 centres the target: half the screen height is subtracted from the
        // bound.
        if (bounds.getAllignment() == 0) {
            destOffset -= ViewResources.screenHeight >> 1;
        }
        // Steps toward the target without overshooting: offset 0, target 100 and speed 30 give 30,
        // 60, 90, then 100.
        if (offset < destOffset) {
            offset += speed;
            if (offset > destOffset) {
                offset = destOffset;
            }
        } else if (offset > destOffset) {
            offset -= speed;
            if (offset < destOffset) {
                offset = destOffset;
            }
        }

        // Final clamp to the range from fixedLimit.getY() up to offsetLimit.getY(),
        // applied after movement.
        if (offset > ViewResources.offsetLimit.getY()) {
            offset = ViewResources.offsetLimit.getY();
        }
        if (offset < ViewResources.fixedLimit.getY()) {
            offset = ViewResources.fixedLimit.getY();
        }

    }

    public static void speedUp() {
        speed = defaultSpeed * 3;
    }
}

package camera;

import com.garlevel.diamond.view.GameConfig;

import javax.microedition.lcdui.Graphics;

import limits.ScrollLimit;

/**
 * Vertical-only camera; offset is applied as a y translation and clamped between two global
 * limits.
 */
public final class Camera {
    private int offset;
    public ScrollLimit bounds;
    public static int defaultSpeed = 30;
    public static int speed = 30;

    public Camera() {
        offset = 0;
    }

    public final void setBounds(ScrollLimit limits) {
        bounds = limits;
    }

    public final int getOffset() {
        return offset;
    }

    /**
     * Every applyTranslate must be paired with revertTranslate on the same Graphics, or later
     * drawing stays shifted.
     */
    public final void applyTranslate(Graphics g) {
        g.translate(0, offset);
    }

    public final void revertTranslate(Graphics g) {
        g.translate(0, -offset);
    }

    public final void update() {
        // While scrolling in from the lower limit, min moves by speed each frame until it reaches
        // the upper bound, then the camera switches to that bound and restores normal speed.
        if (bounds instanceof MinLimit) {
            MinLimit mlObj = GameConfig.currentLimit;
            if (mlObj.min < GameConfig.mathUtilInstance.getMin()) {
                mlObj.min = mlObj.min + speed;
            } else {
                GameConfig.scrollPosition.bounds = GameConfig.mathUtilInstance;
                GameConfig.scrollPosition.offset = GameConfig.scrollPosition.bounds.getMin();
                speed = defaultSpeed;
            }
        }

        int destOffset = bounds.getMin();

        // A step of 0 centres the target: half the screen height is subtracted from the bound.
        if (bounds.getStep() == 0) {
            destOffset -= GameConfig.screenHeight >> 1;
        }
        if (offset < destOffset) {
            offset += speed;
            // Clamp so a large speed never overshoots the target; for example offset 10, target
            // 25, speed 30 ends at 25.
            if (offset > destOffset) {
                offset = destOffset;
            }
        } else if (offset > destOffset) {
            offset -= speed;
            if (offset < destOffset) {
                offset = destOffset;
            }
        }

        // Final clamp to the range from lowerLimit.getMin() up to mathUtilInstance.getMin(),
        // applied after movement.
        if (offset > GameConfig.mathUtilInstance.getMin()) {
            offset = GameConfig.mathUtilInstance.getMin();
        }
        if (offset < GameConfig.lowerLimit.getMin()) {
            offset = GameConfig.lowerLimit.getMin();
        }

    }

    public static void resetSpeed() {
        // Triples the speed, for example 30 becomes 90, until update restores defaultSpeed.
        speed = defaultSpeed * 3;
    }
}

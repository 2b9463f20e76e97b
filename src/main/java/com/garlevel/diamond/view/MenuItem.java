package com.garlevel.diamond.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.view.Listners.CameraLockable;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.gtantra.GAnimGroup;

/**
 * Flags are one-way: the mark methods other than markEnabled always set true and ignore their argument.
 */
public final class MenuItem implements CameraLockable {
    private int        x;
    private int        y;
    private int frameId;
    private int    startY;
    private int    startX;
    private int    row;

    private int     col;

    private boolean  enabled     = false;
    private boolean  selected    = false;
    private boolean  hazard      = false;
    private boolean  delivered   = false;
    private boolean  dropped     = false;
    private boolean  visible     = false;

    public MenuItem() {
    }

    public MenuItem(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public final boolean isUsed() {
        return dropped;
    }

    public final void markDropped(boolean flag) {
        dropped = true;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void markEnabled(boolean flag) {
        enabled = flag;
    }

    public final boolean isHazard() {
        return hazard;
    }

    public final void markHazard(boolean flag) {
        hazard = true;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void markVisible(boolean flag) {
        visible = true;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void markSelected(boolean flag) {
        selected = true;
    }

    public final boolean isDelivered() {
        return delivered;
    }

    public final void markDelivered(boolean flag) {
        delivered = true;
    }

    public final int getFrameId() {
        return frameId;
    }

    final void setFrameId(int v) {
        frameId = v;
    }

    /**
     * Returns y, not a separate width value.
     */
    public final int getWidth() {
        return y;
    }

    public final int getAllignment() {
        return CENTER_ALLGNED;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int x_) {
        this.x = x_;
    }

    public final void setY(int y_) {
        this.y = y_;
    }

    public final void setStartX(int startX_) {
        this.startX = startX_;
    }

    public final void setStartY(int startY_) {
        this.startY = startY_;
    }

    /**
     * Equality uses col and row only; a non-MenuItem argument throws ClassCastException instead of
     * returning false.
     */
    public final boolean equals(Object obj) {
        MenuItem mi = (MenuItem)obj;
        if (mi.col == this.col && mi.row == this.row) {
            return true;
        }
        return false;
    }

    public final void draw(Graphics g, GTantra font) {
        // Draws frame frameId + 6 at x given by startX and y given by startY.
        font.DrawFrame(g, frameId + 6, startX, startY, 0);
    }

    

    public final void drawLabeled(Graphics g, GAnimGroup animationFont, GTantra font) {

        // The still frame is drawn for a hazard or when hidden; a visible item gets the animated
        // version, and both if a hazard too.
        if (hazard || !visible) {
            font.DrawFrame(g, frameId, x, y, 0);
        }

        if (visible) {
           
                animationFont.getAnim(frameId).render(g, x, y, 0, visible);
            
        }
    }

    /**
     * Uses MenuItem.equals, so items with the same col and row count as present.
     */
    public static boolean containsItem(Vector items, MenuItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.elementAt(i).equals(item)) {
                return true;
            }
        }
        return false;
    }
}

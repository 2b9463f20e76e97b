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
    private int program;
    private int    fonttype;
    private int    index;
    private int    code;

    private int     id;

    private boolean  enabled     = false;
    private boolean  selected    = false;
    private boolean  highlighted = false;
    private boolean  locked      = false;
    private boolean  used        = false;
    private boolean  visible     = false;

    public MenuItem() {
    }

    public MenuItem(int id, int code) {
        this.id = id;
        this.code = code;
    }

    public final boolean isUsed() {
        return used;
    }

    public final void markDropped(boolean flag) {
        used = true;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void markEnabled(boolean flag) {
        enabled = flag;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    public final void markHighlighted(boolean flag) {
        highlighted = true;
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

    public final boolean isLocked() {
        return locked;
    }

    public final void markDelivered(boolean flag) {
        locked = true;
    }

    public final int getDepth() {
        return program;
    }

    final void setDepth(int v) {
        program = v;
    }

    /**
     * Returns y, not a separate width value.
     */
    public final int getWidth() {
        return y;
    }

    public final int getAllignment() {
        return 0;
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

    public final void setStartX(int index_) {
        this.index = index_;
    }

    public final void setStartY(int fonttype_) {
        this.fonttype = fonttype_;
    }

    /**
     * Equality uses id and code only; a non-MenuItem argument throws ClassCastException instead of
     * returning false.
     */
    public final boolean equals(Object obj) {
        MenuItem mi = (MenuItem)obj;
        if (mi.id == this.id && mi.code == this.code) {
            return true;
        }
        return false;
    }

    public final void draw(Graphics g, GTantra font) {
        // Draws frame program + 6 at x given by index and y given by fonttype.
        font.DrawFrame(g, program + 6, index, fonttype, 0);
    }

    

    public final void drawLabeled(Graphics g, GAnimGroup animationFont, GTantra font) {

        // The still frame is drawn when highlighted or hidden; a visible item gets the animated
        // version, and both if highlighted too.
        if (highlighted || !visible) {
            font.DrawFrame(g, program, x, y, 0);
        }

        if (visible) {
           
                animationFont.getAnim(program).render(g, x, y, 0, visible);
            
        }
    }

    /**
     * Uses MenuItem.equals, so items with the same id and code count as present.
     */
    public static boolean containsItem(Vector menu, MenuItem item) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.elementAt(i).equals(item)) {
                return true;
            }
        }
        return false;
    }
}

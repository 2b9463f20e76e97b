package com.garlevel.diamond.view;

import com.garlevel.diamond.util.Util;
import javax.microedition.lcdui.Graphics;
import com.garlevel.diamond.gtantra.GAnim;
import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.gtantra.GAnimListener;

/**
 * Background and slide-in menu for level items; also listens to the ends of animations 3 and 6.
 */
final public class ScrollingMenuView
implements GAnimListener{


    /**
     * Called when an animation ends; restarts the animation whose id is 6.
     */
    public final void animationOver(GAnim anim) {
        // Check if the animation that ended is animation 6
        if (anim.getAnimUID() == 6) {
            // Reset the animation to start over from the beginning
            anim.reset();
        }
    }


    /** Remaining size left after subtracting the item positions */
    private int remaining = 0;

    /** Flag indicating whether the selected item is highlighted */
    private boolean highlightEnabled = true;

    /** When false, the effect animation is drawn over the selected item */
    private boolean effectOver = true;

    private int totalHeight;
    private int machineHeight;

    /** Y position of each menu item */
    private int itemYs[];

    /** Array of step sizes for each menu item */
    private int itemSteps[];

    private int machineY;


    /** Tile set containing menu sprites and graphics */
    private GTantra menuTileSet;

    /** Animation group containing the menu animations */
    private GAnimGroup tileGroup;

    /** Array of linear steppers managing the slide animations for menu items */
    private LineStepper[] menuItems;

    /** Animation index drawn over the selected menu item */
    private int effectAnim = 8;

    private boolean visible = true;


    /**
     * The tile set must be in place before setLayout, because setLayout reads tile sizes from it.
     * The asset loads here are what make getImage usable in paintBackground.
     */
    public final void setResources(GAnimGroup group, GTantra tileSet) {
        menuTileSet = tileSet;
        tileGroup = group;
        tileGroup.getAnim(3).setAnimListener(this);
        tileGroup.getAnim(3).setAnimUID(3);

        tileGroup.getAnim(6).setAnimListener(this);
        tileGroup.getAnim(6).setAnimUID(6);

        ViewResources.bg01Image.loadImage();
        ViewResources.bg01aImage.loadImage();
        ViewResources.bg02Image.loadImage();
        ViewResources.bg02aImage.loadImage();
        ViewResources.bg03Image.loadImage();
        ViewResources.bg03aImage.loadImage();
        ViewResources.bg04Image.loadImage();
        ViewResources.bg05Image.loadImage();

    }

    public final int getTotalHeight() {
        return totalHeight;

    }

    /** Initializes the menu with its layout and item configurations. */
    public final void setLayout(int totalHeight, int machineHeight, int[] itemYs, int[] itemSteps) {
        // Menu item count comes from itemYs.length; itemSteps and ViewResources.trolliHeights must be
        // at least that long.
        menuItems = new LineStepper[itemYs.length];
        this.totalHeight = totalHeight;
        this.machineHeight = machineHeight;
        this.itemYs = itemYs;
        this.itemSteps = itemSteps;

        // machineY starts equal to the machineHeight argument, not 0.
        machineY = machineHeight;

        ViewResources.offsetLimit.setOffset(totalHeight);
        // Whatever is left of totalHeight after subtracting machineHeight and every item y; it goes
        // negative if the items do not fit.
        remaining = totalHeight - machineHeight;
        for (int i = 0; i < this.itemYs.length; i++) {
            menuItems[i] = new LineStepper();
            remaining -= itemYs[i];
            // Each item moves horizontally from x = 0 toward the right edge minus the width of
            // tile 9, at its slot height.
            menuItems[i].setTarget(0, ViewResources.trolliHeights[i], (ViewResources.screenWidth - menuTileSet.getFrameWidth(9)), ViewResources.trolliHeights[i]);

            // Starts each item part way along its path; the skip amount is the result of
            // Util.getRandomNumber(10, screenWidth*3/4).
            menuItems[i].skip(Util.getRandomNumber(10, (ViewResources.screenWidth * 3) / 4));
        }
    }

    public final void paintBackground(Graphics g) {
        int currDrawY = 0;
        g.setColor(0x9DA988);
        // Colour is set but nothing in this method fills with it; only images and tiles are drawn.
        ClippedDrawer.drawImageIfVisible(g, ViewResources.bg05Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
        currDrawY += ViewResources.bg05Image.getImage().getHeight();
        // totalHeight is the total scroll length. Example: if it is 2000 and the fixed
        // images add up to 1400, then 600 is left for the bg04/bg03a/bg03 band.
        int totalAvailable = totalHeight - (ViewResources.bg05Image.getImage().getHeight()
                + 3 * ViewResources.bg01Image.getImage().getHeight()
                + ViewResources.bg01aImage.getImage().getHeight()
                + 2 * ViewResources.bg02Image.getImage().getHeight()
                + ViewResources.bg02aImage.getImage().getHeight()
                );
        // If the space exactly fits one of each, draw bg04, bg03a, bg03. If it is less, the band
        // is skipped entirely.
        if (totalAvailable == (ViewResources.bg03Image.getImage().getHeight()
                + ViewResources.bg04Image.getImage().getHeight()
                + ViewResources.bg03aImage.getImage().getHeight())) {
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg04Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg04Image.getImage().getHeight();

            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg03aImage.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg03aImage.getImage().getHeight();
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg03Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg03Image.getImage().getHeight();

        } else if (totalAvailable > (ViewResources.bg03Image.getImage().getHeight()
                + ViewResources.bg04Image.getImage().getHeight()
                + ViewResources.bg03aImage.getImage().getHeight())) {
            // Example: 600 left and bg04 is 100 high gives 6. Then currMul = 4 copies of bg04 are
            // drawn, bg03a, then 2 copies of bg03. That totals 6 tiles plus bg03a, so it can
            // overrun the space.
            int multiPlierBg = totalAvailable / ViewResources.bg04Image.getImage().getHeight();
            int i;

            int currMul = multiPlierBg / 2 + 1;
            for (i = 0; i < currMul; i++) {
                ClippedDrawer.drawImageIfVisible(g, ViewResources.bg04Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
                currDrawY += ViewResources.bg04Image.getImage().getHeight();

            }
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg03aImage.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg03aImage.getImage().getHeight();
            for (i = 0; i < multiPlierBg - currMul; i++) {
                ClippedDrawer.drawImageIfVisible(g, ViewResources.bg03Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
                currDrawY += ViewResources.bg03Image.getImage().getHeight();
            }
        }
        ClippedDrawer.drawImageIfVisible(g, ViewResources.bg02aImage.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
        currDrawY += ViewResources.bg02aImage.getImage().getHeight();
        int i = 0;
        for (i = 0; i < 2; i++) {
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg02Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg02Image.getImage().getHeight();

        }
        ClippedDrawer.drawImageIfVisible(g, ViewResources.bg01aImage.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
        currDrawY += ViewResources.bg01aImage.getImage().getHeight();
        for (i = 0; i < 3; i++) {
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg01Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
            currDrawY += ViewResources.bg01Image.getImage().getHeight();
        }
        // One extra bg01 covers a gap at the bottom when the stacked images end short of
        // totalHeight.
        if (currDrawY < totalHeight) {
            ClippedDrawer.drawImageIfVisible(g, ViewResources.bg01Image.getImage(), 0, currDrawY, Graphics.TOP | Graphics.LEFT);
        }
        currDrawY = 0;
        // Columns of tile 7 across the screen, plus one more to cover a partial column on the
        // right.
        int mul = ViewResources.screenWidth / menuTileSet.getFrameWidth(7);
        for (int j = 0; j < mul + 1; j++) {
            // drawTileRow takes the y in its last argument, so this draws tile 7 at y = machineHeight
            // and at each item y.
            ClippedDrawer.drawTileRow(g, menuTileSet, 7, currDrawY, machineHeight);
            for (int k = 0; k < itemYs.length; k++) {
                ClippedDrawer.drawTileRow(g, menuTileSet, 7, currDrawY, itemYs[k]);
            }
            currDrawY += menuTileSet.getFrameWidth(7);
        }

    }
    public final void paintItems(Graphics g, int selected) {
        for (int j = 0; j < menuItems.length; j++) {
            // Only the selected item gets tile 24 when highlighting is enabled; every other item
            // gets tile 9.
            if (highlightEnabled && selected == j) {
                ClippedDrawer.drawTileIfVisible(g, menuTileSet, 24,
                        menuItems[j].getPosX(),
                        menuItems[j].getPosY());
                if (!effectOver) {
                    // Draws the effect animation centred on the item: half a diamond width to the right
                    // and half a diamond height up.
                    RopeGameScreen.effectPlayer.getAnim(effectAnim).render(g, menuItems[j].getPosX() + (ViewResources.diamondWidth >> 1),
                            menuItems[j].getPosY() - (ViewResources.diamondHeight >> 1), 0, false);
                }
            } else {
                ClippedDrawer.drawTileIfVisible(g, menuTileSet, 9, menuItems[j].getPosX(),
                        menuItems[j].getPosY());
            }
        }
    }

    public final void updateItems() {
        // Items bounce: when one reaches its target it reverses, otherwise it advances by its own
        // step size.
        for (int i = 0; i < menuItems.length; i++)
            if (ViewResources.trolliMoving[i]) {
                if (menuItems[i].reached) {
                    menuItems[i].reverse();
                } else {
                    menuItems[i].advance(itemSteps[i]);
                }
            }
    }

    public final void frameChanged(GAnim anim) {
    }

    public final int getMachineY() {
        return machineY;
    }

    public final LineStepper[] getItems() {
        return menuItems;
    }

    public final void setEffectAnim(int state) {

        this.effectAnim = state;
    }

    public final void setHighlightEnabled(boolean flag) {
        highlightEnabled = flag;
    }

    public final void setEffectOver(boolean flag) {
        effectOver = flag;
    }

    /**
     * Checks if the view is currently visible.
     * 
     * @return true if visible, false otherwise
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visibility state.
     * 
     * @param visible true to show, false to hide
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}

package com.garlevel.diamond.view;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GTantra;

/**
 * Utility class for drawing game elements with visibility culling.
 * 
 * Provides rendering methods that check if elements are within the
 * visible screen area before drawing, skipping off-screen drawing.
 * 
 * All methods account for the current scroll position when determining
 * visibility.
 */
public final class ClippedDrawer {

    /**
     * Draws a tile if it's visible on screen, allowing it to start up to
     * one diamond height above the top edge.
     * 
     * @param graphics the graphics context to draw on
     * @param tileIndex the index of the tile within the tile set
     * @param worldX the world x-coordinate where the tile is anchored
     * @param worldY the world y-coordinate where the tile is anchored
     * @param tileSet the tile set containing the tile graphics
     */
    public static void drawTile(Graphics graphics, int tileIndex, int worldX,
                                           int worldY, GTantra tileSet) {
        // Tolerates a tile starting up to one diamond height above the top edge, so a tile
        // partly scrolled off the top still draws. worldX is not checked.
        if (worldY - ViewResources.camera.getOffset() > -ViewResources.diamondHeight
                && worldY - ViewResources.camera.getOffset() < ViewResources.screenHeight) {
            tileSet.DrawFrame(graphics, tileIndex, worldX, worldY, 0);
        }
    }

    /**
     * Draws a tile if it's visible on screen.
     * Checks visibility using the tile's top edge position relative to scroll.
     * 
     * @param graphics the graphics context to draw on
     * @param tileSet the tile set containing the tile graphics
     * @param tileIndex the index of the tile within the tile set
     * @param worldX the world x-coordinate where the tile is anchored
     * @param worldY the world y-coordinate where the tile is anchored
     */
    public static void drawTileIfVisible(Graphics graphics, GTantra tileSet, int tileIndex,
                                         int worldX, int worldY) {
        // With tileHeight fixed at 0 the test only covers the tile's top edge; a tile whose top is
        // above the screen is skipped even if its body is visible.
        int tileHeight = 0;
        int anchor = 0;

        // Check if tile's top edge is within visible screen bounds
        if (worldY - ViewResources.camera.getOffset() + tileHeight > 0
                && worldY - ViewResources.camera.getOffset() + tileHeight < ViewResources.screenHeight) {
            // Draws at the world coordinates; the scroll offset is only used to decide visibility,
            // so the graphics translation has to account for scrolling.
            tileSet.DrawFrame(graphics, tileIndex, worldX, worldY, anchor);
        }
    }

    /**
     * Draws an image if it's visible on screen.
     * Checks visibility using both top and bottom edges relative to scroll.
     * Draws at x=0 (left-aligned).
     * 
     * @param graphics the graphics context to draw on
     * @param image the image to draw
     * @param unused parameter not used
     * @param worldY the world y-coordinate where the image is anchored
     * @param unused2 parameter not used
     */
    public static void drawImageIfVisible(Graphics graphics, Image image, int unused,
                                          int worldY, int unused2) {
        // The passed x and anchor are ignored; images are always drawn top-left at x = 0.
        final int anchor = Graphics.LEFT | Graphics.TOP;

        // Check if image's top or bottom edge is within visible screen bounds, or the image
        // covers the whole screen
        if (worldY + image.getHeight() - ViewResources.camera.getOffset() > 0
                && worldY + image.getHeight() - ViewResources.camera.getOffset() < ViewResources.screenHeight

                || worldY - ViewResources.camera.getOffset() + 0 > 0
                && worldY - ViewResources.camera.getOffset() + 0 < ViewResources.screenHeight

                || worldY - ViewResources.camera.getOffset() <= 0
                && worldY + image.getHeight() - ViewResources.camera.getOffset() >= ViewResources.screenHeight) {

            graphics.drawImage(image, 0, worldY, anchor);
        }
    }

    /**
     * Draws an animation if it's visible on screen.
     * Checks visibility using the animation's top edge position relative to scroll.
     * 
     * @param graphics the graphics context to draw on
     * @param unused parameter not used
     * @param worldX the world x-coordinate where the animation is anchored
     * @param worldY the world y-coordinate where the animation is anchored
     * @param animationGroup the animation group to draw from
     */
    public static void drawTileRow(Graphics graphics, int unused, int worldX,
                                     int worldY, GAnimGroup animationGroup) {
        // Check if animation's top edge is within visible screen bounds
        if (worldY - ViewResources.camera.getOffset() + 0 > 0
                && worldY - ViewResources.camera.getOffset() + 0 < ViewResources.screenHeight) {

            // Always draws track 0; the int argument does not choose the track.
            animationGroup.getAnim(0).render(graphics, worldX, worldY, 0, true);
        }
    }

    /**
     * Draws tile 7 of the tile set if it's visible on screen.
     * 
     * @param graphics the graphics context to draw on
     * @param tileSet the tile set containing the tile graphics
     * @param tileIndex not used; tile 7 is always drawn
     * @param worldX the world x-coordinate of the tile
     * @param worldY the world y-coordinate of the tile
     */
    public static void drawTileRow(Graphics graphics, GTantra tileSet, int tileIndex,
                                   int worldX, int worldY) {
        // Check if the y-coordinate is within visible screen bounds
        if (worldY - ViewResources.camera.getOffset() + 0 > 0
                && worldY - ViewResources.camera.getOffset() + 0 < ViewResources.screenHeight) {

            // Always draws tile 7, whatever tileIndex is.
            tileSet.DrawFrame(graphics, 7, worldX, worldY, 0);
        }
    }

    /**
     * Draws a line if it's visible on screen.
     * Also draws a hook/rope effect from the line position.
     * 
     * @param graphics the graphics context to draw on
     * @param startX the starting x-coordinate of the line
     * @param startY the starting y-coordinate of the line
     * @param endX the ending x-coordinate of the line
     * @param endY the ending y-coordinate of the line
     */
    public static void drawLine(Graphics graphics, int startX, int startY, int endX, int endY) {
        // Check if line is partially visible on screen
        if (startY - ViewResources.camera.getOffset() + 0 > 0
                && startY - ViewResources.camera.getOffset() + 0 < ViewResources.screenHeight

                || endY - ViewResources.camera.getOffset() + 0 > 0
                && endY - ViewResources.camera.getOffset() + 0 < ViewResources.screenHeight
                && startX > 0 && endX > 0
                && startX < ViewResources.screenWidth && endX < ViewResources.screenWidth) {

            // Draw the line
            graphics.drawLine(startX, startY, endX, endY);
            // Draw associated hook/rope effect
            RopeGameScreen.paintHook(graphics, startX, startY, endX, endY);
        }
    }

}

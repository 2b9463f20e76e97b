/*
 * Draws a resizable framed panel from eight images and a fill colour. Edge images are tiled along
 * the four sides, the interior is filled, and the four corners are drawn last over the ends of the
 * edges. The images are given once at construction, and drawPanel can then be called on each paint
 * with any rectangle. It changes the Graphics clip while tiling and puts the caller's clip back
 * before it returns.
 */
package app.credits.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BorderFrame {

    private Image cornerTopLeft;
    private Image cornerTopRight;
    private Image cornerBottomLeft;
    private Image cornerBottomRight;
    private Image edgeTop;
    private Image edgeLeft;
    private Image edgeRight;
    private Image edgeBottom;
    private int fillColor;

    public BorderFrame(Image tl, Image tr, Image bl, Image br, Image top, Image left, Image right, Image bottom, int color) {
        cornerTopLeft = tl;
        cornerTopRight = tr;
        cornerBottomLeft = bl;
        cornerBottomRight = br;
        edgeTop = top;
        edgeLeft = left;
        edgeRight = right;
        edgeBottom = bottom;
        fillColor = color;
    }

    public final void drawPanel(Graphics graphics, int x, int y, int width, int height) {
        // The caller's clip is saved because setClip replaces the current clip instead of
        // intersecting it.
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipW = graphics.getClipWidth();
        int clipH = graphics.getClipHeight();
        // Top and bottom edges are tiled from the end of the left corner to the start of the right
        // one. Example: x 0, width 100, corners 8 wide, tile 16: tiles start at 8, 24, … 88, and
        // the clip from 8 to 92 cuts off the part of the last tile that would cover the right
        // corner.
        int i = x + cornerTopLeft.getWidth();
        int j = x + width - cornerTopRight.getWidth();
        // This horizontal clip is still in effect for the bottom edge loop that follows.
        graphics.setClip(i, y, width - (cornerTopRight.getWidth() << 1), height);
        while (i < j) {
            graphics.drawImage(edgeTop, i, y, 0);
            i += edgeTop.getWidth();
        }
        i = x + cornerBottomLeft.getWidth();
        j = x + width - cornerBottomRight.getWidth();
        while (i < j) {
            graphics.drawImage(edgeBottom, i, y + height - edgeBottom.getHeight(), 0);
            i += edgeBottom.getWidth();
        }
        i = y + cornerTopLeft.getHeight();
        j = y + height - cornerBottomLeft.getHeight();
        // Same idea for the left and right edges: the clip spans the height minus twice the
        // bottom-left corner height, so the last tile stops before the lower corners.
        graphics.setClip(x, i, width, height - (cornerBottomLeft.getHeight() << 1));
        while (i < j) {
            graphics.drawImage(edgeLeft, x, i, 0);
            i += edgeLeft.getHeight();
        }
        i = y + cornerTopRight.getHeight();
        j = y + height - cornerBottomRight.getHeight();
        while (i < j) {
            graphics.drawImage(edgeRight, x + width - edgeRight.getWidth(), i, 0);
            i += edgeRight.getHeight();
        }
        // The clip is restored before the fill, so the fill and the corners are bounded only by
        // the caller's clip.
        graphics.setClip(clipX, clipY, clipW, clipH);
        graphics.setColor(fillColor);
        graphics.fillRect(x + cornerTopLeft.getWidth(), y + cornerTopLeft.getHeight(),
                width - cornerTopLeft.getWidth() - cornerTopRight.getWidth(),
                height - cornerTopLeft.getHeight() - cornerBottomLeft.getHeight());
        // Corners are drawn after the edges and fill so that they cover the tile ends.
        graphics.drawImage(cornerTopLeft, x, y, 0);
        graphics.drawImage(cornerTopRight, x + width - cornerTopRight.getWidth(), y, 0);
        graphics.drawImage(cornerBottomLeft, x, y + height - cornerBottomLeft.getHeight(), 0);
        graphics.drawImage(cornerBottomRight, x + width - cornerBottomRight.getWidth(), y + height - cornerBottomRight.getHeight(), 0);
        graphics.setClip(clipX, clipY, clipW, clipH);
    }
}

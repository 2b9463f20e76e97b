/*
 * Draws a framed box of any size from eight images: four corners at fixed spots, top, bottom and
 * side edge images tiled between the corners, and a solid colour fill inside. Each edge pass is
 * clipped so overhanging tiles are trimmed, and the caller's clip is restored afterwards. Every
 * image must be non-null with a non-zero size, since the tiling loops step by image size.
 */
package com.garlevel.diamond.UI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CornersPNGBox {

    private Image leftTopImage;
    private Image rightTopImage;
    private Image leftBottomImage;
    private Image rightBottomImage;
    private Image topImage;
    private Image leftImage;
    private Image rightImage;
    private Image bottomImage;
    private int color;

    public CornersPNGBox(Image leftTopImage, Image rightTopImage,
	    Image leftBottomImage, Image rightBottomImage,
	    Image topImage, Image leftImage, Image rightImage,
	    Image bottomImage, int color) {
	super();
	this.leftTopImage = leftTopImage;
	this.rightTopImage = rightTopImage;
	this.leftBottomImage = leftBottomImage;
	this.rightBottomImage = rightBottomImage;
	this.topImage = topImage;
	this.leftImage = leftImage;
	this.rightImage = rightImage;
	this.bottomImage = bottomImage;
	this.color = color;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
	// paint top and down image
	int clipX = g.getClipX();
	int clipY = g.getClipY();
	int clipW = g.getClipWidth();
	int clipH = g.getClipHeight();
	int startX = x + leftTopImage.getWidth();
	int endX = x + width - rightTopImage.getWidth();
	// Clips from the left corner's end to width minus twice the right corner's width. For x=0,
	// width 100 and 8-pixel corners, that spans 8 to 92, trimming the last tile.
	g.setClip(startX, y, width - (rightTopImage.getWidth() * 2), height);
	for (; startX < endX; startX = startX + topImage.getWidth()) {
	    g.drawImage(topImage, startX, y, 0);
	}

	startX = x + leftBottomImage.getWidth();
	endX = x + width - rightBottomImage.getWidth();
	for (; startX < endX; startX = startX + bottomImage.getWidth()) {
	    g.drawImage(bottomImage, startX, y + height
		    - bottomImage.getHeight(), 0);
	}

	// Paint Left and Right
	int startY = y + leftTopImage.getHeight();
	int endY = y + height - leftBottomImage.getHeight();
	// Clips the side edges to the span between the top and bottom corner heights, using the left
	// corners on both sides.
	g.setClip(x, startY, width, height - (leftBottomImage.getHeight() * 2));
	for (; startY < endY; startY = startY + leftImage.getHeight()) {
	    g.drawImage(leftImage, x, startY, 0);
	}

	startY = y + rightTopImage.getHeight();
	endY = y + height - rightBottomImage.getHeight();
	for (; startY < endY; startY = startY + rightImage.getHeight()) {
	    g.drawImage(rightImage, x + width - rightImage.getWidth(), startY,
		    0);
	}
	// Restores the clip before the fill and corners so they are not cut off.
	g.setClip(clipX, clipY, clipW, clipH);

	// color
	g.setColor(color);
	// Fills the inside from the end of the top-left corner to the inner edges of the opposite
	// corners.
	g.fillRect(x + leftTopImage.getWidth(), y + leftTopImage.getHeight(),
		width - leftTopImage.getWidth() - rightTopImage.getWidth(),
		height - leftTopImage.getHeight()
			- leftBottomImage.getHeight());

	// corner on left to right
	g.drawImage(leftTopImage, x, y, 0);
	g.drawImage(rightTopImage, x + width - rightTopImage.getWidth(), y,
		0);
	g.drawImage(leftBottomImage, x, y + height - leftBottomImage.getHeight(),
		0);
	g.drawImage(rightBottomImage, x + width - rightBottomImage.getWidth(),
		y + height - rightBottomImage.getHeight(), 0);
	g.setClip(clipX, clipY, clipW, clipH);
    }

}

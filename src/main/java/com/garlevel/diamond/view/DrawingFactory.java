/*
 * Static culling helpers for drawing. Each call turns a world y into a screen y by subtracting the
 * shared camera's y, and draws only when that value falls inside a visible band, which differs by
 * item type. The drawing itself is delegated to GTantra frames, GAnimGroup animations, Graphics
 * primitives or the Diamond object. No state is kept; every check reads Constant.CAMERA when
 * called, so the camera must be positioned before painting.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GTantra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawingFactory {

	public static void drawDiamond(Graphics g, int frame, int x, int y, GTantra tantra,GAnimGroup animg){
		// Draws when screen y lies strictly between -DIAMOND_HEIGHT and SCREEN_HEIGHT, so a
		// diamond partly above the top edge still draws; if DIAMOND_HEIGHT were 20, camera y 100
		// and y 85 give -15 and it draws.
		if(y - Constant.CAMERA.getCamY() > -Constant.DIAMOND_HEIGHT &&  y - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT){
			
			tantra.DrawFrame(g, frame, x, y , 0);			
		}
	}
	
	public static void drawRope(Graphics g, int x1, int y1, int x2, int y2) {
		// Draws when the first end is vertically on screen, whatever its x, or when the second end
		// is vertically on screen and both x values are strictly inside the screen width. A rope
		// whose two ends are both off screen is skipped even if it crosses the view.
		if ((y1 - Constant.CAMERA.getCamY() > 0
				&& y1 - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT)
				|| (y2 - Constant.CAMERA.getCamY() > 0
						&& y2 - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT
						&& x1 > 0 && x2 > 0 && x1 < Constant.SCREEN_WIDTH
						&& x2 < Constant.SCREEN_WIDTH)) {
			g.drawLine(x1,y1,x2,y2);
			// Drawn after the line, so the anchor sits on top of it.
			DiamondEngine.drawMovingAnchor(g, x1, y1, x2, y2);
		}
	}

	public static void drawMachinebars(Graphics g, GTantra tantra, int frame, int x, int y) {
		// The bounds are strict and have no margin, so an item at screen y 0, or one anchored just
		// above the top edge, is not drawn.
		if (y - Constant.CAMERA.getCamY() > 0 && y - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT) {
			tantra.DrawFrame(g, frame, x, y, 0);
		}

	}
	
	public static void drawTrolies(Graphics g, GTantra tantra, int frame, int x, int y) {

		if (y - Constant.CAMERA.getCamY() > 0 && y - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT) {
			tantra.DrawFrame(g, frame, x, y, 0);
		}

	}
	public static void drawMovingMachine(Graphics g,  int anim, int x, int y, GAnimGroup animg) {

		if (y - Constant.CAMERA.getCamY() > 0 && y - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT) {
			
			// Rendered with looping on.
			animg.getAnim(anim).render(g, x, y, 0, true);
		}

	}
	public static void drawDiamond(Graphics g,GAnimGroup animg,GTantra tantra,Diamond diamond) {
		// Tests the bottom of the diamond's chosen frame, y plus that frame's height, against the
		// band from 0 to SCREEN_HEIGHT + DIAMOND_HEIGHT.
		if(diamond.getDiamond_Y()+tantra.getFrameHeight(diamond.getRandom_Diamond())-Constant.CAMERA.getCamY() > 0 && diamond.getDiamond_Y()+tantra.getFrameHeight(diamond.getRandom_Diamond())-Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT + Constant.DIAMOND_HEIGHT){
			
			diamond.drawDiamond(g,animg,tantra);
		}
		
	}
	
	

	public static void drawBgPart(Graphics g, Image bgImg, int x, int y,
			int lefttop) {
		// Draws when either the image's bottom edge or its top edge falls strictly inside the
		// screen.
		if ((y + bgImg.getHeight() - Constant.CAMERA.getCamY() > 0 && y + bgImg.getHeight() - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT)
				|| (y - Constant.CAMERA.getCamY() > 0 && y - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT)){
			g.drawImage(bgImg, x, y, lefttop);
		}
	}

	public static void drawWalkingMan(Graphics g, GAnimGroup animg, int anim, int x, int y, boolean loop) {
		// The test uses a point 60 pixels below the given y.
		if(y+60-Constant.CAMERA.getCamY() > 0 &&  y+60 - Constant.CAMERA.getCamY() < Constant.SCREEN_HEIGHT){
			animg.getAnim(anim).render(g, x, y, 0,loop);
		}
		
	}
}

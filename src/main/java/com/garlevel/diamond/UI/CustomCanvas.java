/*
 * Base for menu screens. paintScreen draws the tiled background, then the subclass's paint, then
 * the soft-key labels, so the labels stay on top. Key and pointer input check the soft keys first
 * and report them to the listener, which subclasses set to themselves. callKeyPress then passes
 * every key, soft keys included, to keyPressed.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.Constant;

import javax.microedition.lcdui.Graphics;

public abstract class CustomCanvas {
	
	public GFont gfont;
	public String lsk;
	public String rsk;
	public String title;
	
	public DiamondEventListener listener;
	
	public CustomCanvas(GFont gfont, String lsk, String rsk, String title) {
		this.gfont = gfont;
		this.lsk = lsk;
		this.rsk = rsk;
		this.title = title;
	}
	
	protected abstract void paint(Graphics graphics);
	
	protected abstract void keyPressed(int key);
	
	public void paintScreen(Graphics graphics) {
		
		// Resets the font colour each frame so a colour a subclass set last frame does not carry
		// over.
		gfont.setColor(0);
		
		int x =0;
		graphics.drawImage(Constant.MENU_BG1.getImage(), x, 0, 0);

		// tile the second background image below the first until the screen is covered
		int h = Constant.MENU_BG1.getHeight();
		// Integer division plus one covers the remainder. With a 320-pixel screen, a 100-pixel
		// first image and 60-pixel tiles, this gives 220/60 + 1 = 4 tiles, reaching 340.
		int tiles = (Constant.SCREEN_HEIGHT-Constant.MENU_BG1.getHeight() )/ Constant.MENU_BG2.getHeight() + 1;
		for(int i = 0; i < tiles ; i++){			
			graphics.drawImage(Constant.MENU_BG2.getImage(), x, h, 0);
			
			h += Constant.MENU_BG2.getHeight();
		
		}
		
		paint(graphics);
		
		paintSoftKeyBar(graphics);

	}
	
	public void paintSoftKeyBar(Graphics graphics) {
		
		Constant.SOFT_GFONT.setColor(0);
		
		Constant.SOFT_GFONT.drawString(graphics, lsk, Constant.LSK_X, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
		Constant.SOFT_GFONT.drawString(graphics, rsk, Constant.RSK_X, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
		
	}
	
	/**
	 * The soft-key callback fires first, and keyPressed still runs afterwards for the same key.
	 */
	public void callKeyPress(int keyCode, int key) {
		
		if(listener != null) {
			
			if(Util.isLeftSoftkeyPressed(keyCode, key)) {
				listener.listenSoftKeys(Constant.LSK_VALUE);
			} else if(Util.isRightSoftkeyPressed(keyCode, key)) {
				listener.listenSoftKeys(Constant.RSK_VALUE);
			}
		}
		keyPressed(key);
	}
	
	public boolean handlePointerPressed(int x, int y) {
		// The left soft-key hit area reaches 25 pixels above the label and is 25 wider and 50
		// taller than the text. It is measured with GFONT, while the label is drawn with
		// SOFT_GFONT.
		if(Util.isInRect(Constant.LSK_X, Constant.LSK_Y-25, Constant.GFONT.getStringWidth(lsk)+25, Constant.GFONT.getStringHeight(lsk)+50, x, y)) {
			if(listener != null) {
				listener.listenSoftKeys(Constant.LSK_VALUE);
				return true;
			}
			
		} 
		// The right soft-key hit area reaches 25 pixels out on each side of its label.
		if(Util.isInRect(Constant.RSK_X-25, Constant.LSK_Y-25, Constant.GFONT.getStringWidth(rsk)+50, Constant.GFONT.getStringHeight(rsk)+50, x, y)) {
			if(listener != null) {
			listener.listenSoftKeys(Constant.RSK_VALUE);
			return true;
			}
		}
		
		// Returning false lets the subclass handle the tap; this also happens when there is no
		// listener.
		return false;
	}

	/**
	 * Does nothing by default; scrolling screens override it.
	 */
	public void handlePointerDragged(int pointerX,int pointerY) {

	}

	public void setListener(DiamondEventListener listener) {
		this.listener = listener;
	}
	
}

/*
 * Shows a "Credits" title banner over a scrollable box holding the given text, and passes keys,
 * taps and drags to that box. The left soft key returns to the main menu.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.DiamondCanvas;

import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends CustomCanvas implements DiamondEventListener {

	private int _x;
	private int _y;
	private ScrollableBox scroll_Credits;
	
	private String str;
	private String lsk;
	
	public CreditsScreen(GFont gfont, String str, String lsk, String rsk, String title) {
		super(gfont, lsk, rsk, title);
		
		this.lsk = lsk;
		this.str = str;
		setListener(this);
		
		// The box starts 15 pixels from the left and 20 pixels above the bottom of the first
		// background image.
		_x = 15;
		_y = Constant.MENU_BG1.getHeight()-20;
		int maxWidth = Constant.SCREEN_WIDTH - _x;
		// The height leaves room at the bottom for the soft-key label.
		int maxHeight = Constant.SCREEN_HEIGHT - _y - gfont.getStringHeight(this.lsk);
		
		this.scroll_Credits = new ScrollableBox(this.str, gfont, maxWidth, maxHeight, Constant.PAUSE_0.getImage(), Graphics.TOP | Graphics.LEFT);
	}

	@Override
	protected void paint(Graphics graphics) {
		int x = (Constant.SCREEN_WIDTH - Constant.CHALLENGES_MENU_TITLE.getWidth()) >> 1; 
		// Centres the banner in the band above the box top, using the same MENU_BG1 height minus
		// 20.
		int y = ((Constant.MENU_BG1.getHeight()-20) - Constant.CHALLENGES_MENU_TITLE.getHeight()) >> 1;
		
		graphics.drawImage(Constant.CHALLENGES_MENU_TITLE.getImage(), x, y , Graphics.TOP | Graphics.LEFT);
		Constant.GFONT.drawString(graphics, "Credits", 
				x + ((Constant.CHALLENGES_MENU_TITLE.getWidth() - Constant.GFONT.getStringWidth("Credits"))>>1), 
				y + ((Constant.CHALLENGES_MENU_TITLE.getHeight() - Constant.GFONT.getStringHeight("Credits"))>>1), 
				Graphics.TOP | Graphics.LEFT);
		
		gfont.setColor(1);
		this.scroll_Credits.paint(graphics, _x, _y);
	}

	@Override
	protected void keyPressed(int key) {
		this.scroll_Credits.keyPressed(key);
	}
	
	@Override
	public void listenMenu(int id) {
		
		
	}

	@Override
	public void listenSoftKeys(int key) {
		
		switch(key) {
		
		case Constant.LSK_VALUE:
			DiamondCanvas.setGameState(Constant.STATE_MENU);
			break;
		}
		
	}
	
	/**
	 * Any tap not taken by a soft key goes to the scroll box and counts as handled.
	 */
	public boolean handlePointerPressed(int pointerX,int pointerY) {
		if(!super.handlePointerPressed(pointerX, pointerY)) {
		
			this.scroll_Credits.pointerPressed(pointerX, pointerY);
			return true;
		}
		return false;
	
	}

	/**
	 * Drags always go to the box, with no soft-key check.
	 */
	public void handlePointerDragged(int pointerX,int pointerY) {
		
		this.scroll_Credits.pointerDragged(pointerX, pointerY);
	
	}

	@Override
	public void itemClicked(int id) {
		
	}

}

/*
 * Wraps a ScrollableBox in a centred popup. setText lays out the text at three quarters of the
 * screen width less horizontal padding and sizes the box. paint centres it over
 * DiamondCanvas.popup, and pointer and key input pass straight through to it. setText must run
 * before paint or any input method, because all of them use the box it creates.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.UI.CustomCanvas;
import com.garlevel.diamond.UI.ScrollableBox;

import javax.microedition.lcdui.Graphics;

public class HintBox {

	CustomCanvas parent;
	
	ScrollableBox scrollableBox;
	
	private	int maxHeight;
	
	private static final int PADDING_Y = 5;
	private static final int PADDING_X = 10;
	
	public HintBox(CustomCanvas parent) {
		this.parent = parent;
	}

	public void setText(String text) {
		// The +10 and -10 cancel, leaving three quarters of the screen height; a 320-pixel screen
		// gives 240.
		maxHeight = 10 + ((Constant.SCREEN_HEIGHT * 3) / 4) - 10;
		scrollableBox = new ScrollableBox(text, Constant.SOFT_GFONT, (Constant.SCREEN_WIDTH * 3)/4 - 2*PADDING_X, maxHeight, Constant.PAUSE_0.getImage(), Graphics.LEFT | Graphics.BASELINE);
		// Short text shrinks the box to its laid-out height plus half a line, e.g. 100 + 16/2 =
		// 108 with a 16-pixel font.
		if (scrollableBox.getActualHeight() < maxHeight)
		    {
			maxHeight = scrollableBox.getActualHeight() + 	Constant.SOFT_GFONT.getFontHeight() / 2;
		    }
		// One more font height is added whichever branch was taken.
		scrollableBox.setHeight(maxHeight  + Constant.SOFT_GFONT.getFontHeight());
	}

	
	public void paint(Graphics g) {
		
		int height = scrollableBox.getOrigionalHeight() + 2*PADDING_Y;
		
		// >> binds more loosely than -, so this is (SCREEN_WIDTH - width) / 2, the left edge that
		// centres the box.
		int x = Constant.SCREEN_WIDTH - scrollableBox.getWidth() >> 1;
		int y = (Constant.SCREEN_HEIGHT - height) >> 1;
		// The popup frame extends PADDING_X and PADDING_Y beyond the text box on every side.
		DiamondCanvas.popup.paint(g, x - PADDING_X, y - PADDING_Y, scrollableBox.getWidth() + 2*PADDING_X, scrollableBox.getOrigionalHeight() + 2*PADDING_Y);
		scrollableBox.paint(g, x, y);
	}

	public void pointerPressed(int x, int y) {
		scrollableBox.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		scrollableBox.pointerDragged(x, y);
	}

	public void keyPressed(int keyCode) {
		scrollableBox.keyPressed(keyCode);
	}
}

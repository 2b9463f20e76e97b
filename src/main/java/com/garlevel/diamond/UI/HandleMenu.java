/*
 * Draws a stack of menu rows upward from the bottom of the screen and turns key and pointer input
 * into a selected row and calls to the listener. Each row holds one or two labels, and indexes
 * says which label a row shows; on every paint, row 1 follows the SoundManager mute state.
 * keyPressed moves menu_Direction with wrap-around and calls listenMenu on fire, while
 * handlePointerPressed rebuilds the same row positions paint uses to find the tapped row and calls
 * itemClicked. Row geometry in paint and handlePointerPressed must stay identical for taps to
 * match what is drawn.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.SoundManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HandleMenu extends CustomCanvas {
	
	private GFont gfont;
	private String[][]menu_Str;
	/**
	 * Index of the selected row, kept within 0 to menu_Str.length - 1; row 0 is drawn at the top.
	 */
	public int menu_Direction = 0;
	/**
	 * One label index per row; paint writes indexes[1], so the menu needs at least two rows.
	 */
	public int[] indexes;
	private int x, y;
	
	public HandleMenu(GFont gfont, String[][]menu_Str,String lsk,String rsk,String msk) {
		super(gfont, lsk, rsk, msk);
		this.gfont = gfont;
		this.menu_Str = menu_Str;		
		indexes = new int [menu_Str.length];
		// With menu_Direction still 0, this advances row 0 to label 1 only if row 0 has three
		// labels; otherwise nothing changes.
		moveIndexes();
	}
	
	protected void paint(Graphics g) {
		if (SoundManager.getInstance().isMuted()) {
			indexes[1] = 1;
		}else {
			indexes[1] = 0;
		}
		// y starts at the top of the pipe image resting on the screen bottom; x centres the row
		// image, e.g. a 240 px screen and a 200 px row give x = 20.
		y = Constant.SCREEN_HEIGHT - Constant.MENU_PIPE.getHeight();
		x = (Constant.SCREEN_WIDTH - Constant.MENU_1.getWidth()) >> 1;
		
		g.drawImage(Constant.MENU_PIPE.getImage(), x, y, 0);
		// The second pipe is aligned with the right edge of the row image.
		g.drawImage(Constant.MENU_PIPE.getImage(), x+Constant.MENU_1.getWidth()-Constant.MENU_PIPE.getWidth(), y, 0);
		
		y -= Constant.MENU_1.getHeight();
	
		// Rows are drawn from the last upward, so the last row sits just above the pipes.
		for (int i = menu_Str.length - 1; i >= 0; i--) {
			if(menu_Direction == i){
				g.drawImage(Constant.MENU_1.getImage(), x, y, 0);
				// The selected row gets MENU_2 drawn over the MENU_1 background.
				g.drawImage(Constant.MENU_2.getImage(),x , y, 0);
			}else {		
				g.drawImage(Constant.MENU_1.getImage(), x, y, 0);
			}

			if (menu_Str[i].length == 1) {				
				// Text is centred horizontally, and vertically after subtracting MENU_IMG_PADDING,
				// e.g. row 40, text 14, padding 6 gives an offset of 10.
				gfont.drawString(g, menu_Str[i][0], x + ((Constant.MENU_1.getWidth() - gfont.getStringWidth(menu_Str[i][0])) >> 1),
						y + ((Constant.MENU_1.getHeight() - gfont.getStringHeight(menu_Str[i][0])-Constant.MENU_IMG_PADDING) >> 1), Graphics.TOP | Graphics.LEFT);				
			} else if (menu_Str[i].length == 2) {	
				// A two-label row shows the label picked by indexes[i]; rows of any other length
				// get no text.
				gfont.drawString(g,menu_Str[i][indexes [i]] , x + ((Constant.MENU_1.getWidth() - gfont.getStringWidth(menu_Str[i][indexes [i]] )) >> 1),
						y + ((Constant.MENU_1.getHeight() - gfont.getStringHeight(menu_Str[i][indexes [i]] )-Constant.MENU_IMG_PADDING) >> 1), Graphics.TOP | Graphics.LEFT);		
			}
			
		
			y -= Constant.MENU_1.getHeight();		
		}
	}
	
	public void toggleIndex() {
		if (menu_Str[menu_Direction].length == 2) {
			// 1 - x flips the label index between 0 and 1.
			indexes[menu_Direction] = 1 - indexes[menu_Direction];
		}
	}
	
	public void moveIndexes() {
		// A three-label row cycles its index 0, 1, 2, 0.
		if (menu_Str[menu_Direction].length == 3) {
			indexes[menu_Direction]++;
			if (indexes[menu_Direction] >= 3) {
				indexes[menu_Direction] = 0;
			}
		}
	}	
	
	protected void keyPressed(int key) {
		// Up and down wrap around, e.g. up from row 0 selects the last row; both act only when the
		// listener is a GameMenu.
		if (Util.isUpPressed(key) && listener instanceof GameMenu){
			menu_Direction = (menu_Direction > 0) ? menu_Direction - 1	: menu_Str.length - 1;
		}
		if (Util.isDownPressed(key) && listener instanceof GameMenu) {
			menu_Direction = (menu_Direction < menu_Str.length - 1) ? menu_Direction + 1: 0;
		}
		if (Util.isLeftPressed(key) && menu_Str[menu_Direction].length == 2) {
			toggleIndex();
		}
		if (Util.isRightPressed(key) && menu_Str[menu_Direction].length == 2) {
			toggleIndex();
		}
		if (Util.isFirePressed(key)) {
			// On a two-label row, fire flips the label and toggles mute before the listener is
			// told, so the listener sees the new sound state.
			if (menu_Str[menu_Direction].length == 2) {
				toggleIndex();
				SoundManager.getInstance().toggleMute();	
			 }
			if(listener!=null)
				listener.listenMenu(menu_Direction);				
		}
	}
	
	public void callKeyPress(int keyCode, int key) {	
		if(listener!=null && Util.isRightSoftkeyPressed(keyCode, key)){
			// Canvas.FIRE is routed through keyPressed so the right soft key follows the same path
			// as a key event.
			keyPressed(Canvas.FIRE);
		} else {
			super.callKeyPress(keyCode, key);
		}		
	}
	
	@Override
	public boolean handlePointerPressed(int x, int y) {
		// The soft key hit boxes are larger than their labels: 25 px above, and 25 px on each side
		// for the right key.
		if(Util.isInRect(Constant.LSK_X , Constant.LSK_Y-25 , gfont.getStringWidth(lsk)+25, gfont.getStringHeight(lsk)+50 , x, y)) {
			super.handlePointerPressed(x, y);
			return true;
		}
		 else if(Util.isInRect(Constant.RSK_X-25 , Constant.LSK_Y-25 , gfont.getStringWidth(rsk)+50, gfont.getStringHeight(rsk)+50 , x, y)) {
			// The right soft key acts as fire only when a listener exists; otherwise the method
			// falls through to return false.
			if(listener!=null){
				keyPressed(Canvas.FIRE);
				return true;
			}
		}else{
			// These start positions repeat paint's layout so each hit box lines up with its drawn
			// row.
			int rowY = Constant.SCREEN_HEIGHT - Constant.MENU_PIPE.getHeight();
			int rowX = (Constant.SCREEN_WIDTH - Constant.MENU_1.getWidth()) >> 1;
			
			rowY -= Constant.MENU_1.getHeight();		
			for (int i = menu_Str.length - 1; i >= 0; i--) {
				// Each row's hit box is the MENU_2 size, shifted 20 px right of the row image.
				if(Util.isInRect(rowX +20, rowY , Constant.MENU_2.getWidth() , Constant.MENU_2.getHeight(), x, y)) {
					menu_Direction = i;					
					if (menu_Str[menu_Direction].length == 2) {
						toggleIndex();
						SoundManager.getInstance().toggleMute();							
					 }	
					if(listener!=null)
						listener.itemClicked(menu_Direction);
					// Only the first matching row is handled, and the tap is reported as consumed.
					return true;					
				}
				rowY -= Constant.MENU_1.getHeight();
			}			
		}
		return false;
	}
}

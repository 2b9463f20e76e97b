/*
 * Draws an in-game menu as text rows centred in a rectangle supplied by the caller, and acts on a
 * chosen row by changing DiamondEngine or DiamondCanvas state. paintIngameMenu stores that
 * rectangle and handlePointerPressed reuses it, so taps map correctly only after a paint.
 * ingame_menu_dir is the selected row and indexes the label shown for two-label rows, with row 1
 * following the mute state on each paint. Keys and taps both end in listenIngame.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.DiamondCanvas;
import com.garlevel.diamond.view.DiamondEngine;
import com.garlevel.diamond.view.HintBox;
import com.garlevel.diamond.view.SoundManager;

import javax.microedition.lcdui.Graphics;

public class InGameMenu {

	private GFont gfont;
	private String[][] ingame_menu_Str;
	private int _x;
	private int _y;
	private int start_x;
	private int start_y;
	private int height;
	private int width;
	
	public int[] indexes;
	
	private int ingame_menu_dir =0;	
	public static HintBox hint;
	/**
	 * Set once the current level is the last challenge; nothing in this class clears it, and while
	 * set the next-level option does nothing.
	 */
	private boolean is_next_Level =false;

	public InGameMenu(GFont gfont, String[][] ingamestrList) {
		this.gfont = gfont;
		this.ingame_menu_Str = ingamestrList;	
		
		indexes = new int [ingamestrList.length];
	}

	
	public void paintIngameMenu(Graphics g,int xStart,int yStart,int width,int height) {
		
		if (Constant.USERS_CURRENT_LEVEL == (Constant.TOTAL_CHALLENGES-1)) {
			is_next_Level = true;
		}
		if (SoundManager.getInstance().isMuted()) {
			indexes[1] = 1;
		}else {
			indexes[1] = 0;
		}
		this.height = height;
		this.width = width;
		this.start_x = xStart;
		this.start_y = yStart;
		// The leftover height after all rows and their n + 1 padding gaps is halved to centre the
		// block, e.g. height 200, 4 rows of 20, padding 10 gives 70 / 2 = 35, so _y = yStart + 45;
		// row 0's label height is used for every row.
		_y =  yStart + Constant.INGAME_MENU_PADDING + ((height - ingame_menu_Str.length * gfont.getStringHeight(ingame_menu_Str[0][0]) - Constant.INGAME_MENU_PADDING * (ingame_menu_Str.length + 1)) >> 1);   
		
		for (int i = 0; i < ingame_menu_Str.length; i++){
			_x = xStart + ((width - gfont.getStringWidth(ingame_menu_Str[i][0])) >> 1);
		
			if(ingame_menu_dir == i){
				// Font colour 1 marks the selected row and colour 0 the others; the colour stays
				// set after painting.
				gfont.setColor(1);
			}else {
				gfont.setColor(0);
			}
			
			if (ingame_menu_Str[i].length == 1) {				
				gfont.drawString(g,ingame_menu_Str[i][0] , _x, _y, Graphics.TOP | Graphics.LEFT);					
			}
			
			if (ingame_menu_Str[i].length == 2) {				
				gfont.drawString(g,ingame_menu_Str[i][indexes[i]] , _x, _y, Graphics.TOP | Graphics.LEFT);					
			}
			
			_y += gfont.getStringHeight(ingame_menu_Str[i][0]) + Constant.INGAME_MENU_PADDING;						
		}
	}

	public void toggleIndex() {
		if (ingame_menu_Str[ingame_menu_dir].length == 2) {
			indexes[ingame_menu_dir] = 1 - indexes[ingame_menu_dir];
		}
	}

	public void keyPressed(int key) {
		if (Util.isUpPressed(key)) {
			// Up and down wrap between the first and last rows.
			ingame_menu_dir = (ingame_menu_dir > 0) ? ingame_menu_dir - 1	: ingame_menu_Str.length - 1;
		}
		if (Util.isDownPressed(key)) {
			ingame_menu_dir = (ingame_menu_dir < ingame_menu_Str.length - 1) ? ingame_menu_dir + 1: 0;
		}
		// Left and right change only two-label rows, because toggleIndex checks the row length.
		if (Util.isLeftPressed(key)) {
			toggleIndex();
		}
		if (Util.isRightPressed(key)) {
			toggleIndex();
		}
		if (Util.isFirePressed(key)) {
				if (ingame_menu_Str[ingame_menu_dir].length == 2) {
					toggleIndex();
					SoundManager.getInstance().toggleMute();
				}	
			listenIngame(ingame_menu_dir);
		}		
	}
 
	public void listenIngame(int sub_menu_dir) {
		switch (sub_menu_dir) {
		case Constant.INGAME_OPT_RESUME:
			// Resume does nothing when the previous state was a pause or help pause; otherwise it
			// restores that state, first setting isDragged when it was the diamond-on-machine
			// state.
			if (DiamondEngine.getPreviousGameState() == Constant.INGAME_PAUSE ||
					DiamondEngine.getPreviousGameState() == Constant.INGAME_HELP_PAUSE);
			else {
				if (DiamondEngine.getPreviousGameState() == Constant.INGAME_DIMOND_ON_MACHIN)
				{DiamondEngine.isDragged = true;}
			DiamondEngine.setEngineGameState(DiamondEngine.getPreviousGameState());
			}
			 
			break;
		
		case Constant.INGAME_OPT_NEW_GAME:
			DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			break;
			
		case Constant.INGAME_OPT_NEXT_LEVEL:			
			// A new HintBox is created before the engine switches to the next-level pause state.
			if (!is_next_Level)
				{	
				hint = new HintBox(null);
				DiamondEngine.setEngineGameState(Constant.INGAME_PAUSE_NEXT_LEVEL);
				}
			break;
		
		case Constant.INGAME_OPT_MAIN_MENU:
			DiamondCanvas.setGameState(Constant.STATE_LOAD_MENU);
			break;
			
		default:
			break;
		}
	}
											
	public boolean handlePointerPressed(int x,int y){
		_y =  start_y + Constant.INGAME_MENU_PADDING + ((height - ingame_menu_Str.length * gfont.getStringHeight(ingame_menu_Str[0][0]) - Constant.INGAME_MENU_PADDING * (ingame_menu_Str.length + 1)) >> 1);   		
		for (int i = 0; i < ingame_menu_Str.length; i++){
			_x = start_x;
			// Each hit box spans the full menu width from half a padding above the row, so
			// neighbouring boxes touch without gaps.
			if(Util.isInRect(_x, _y-(Constant.INGAME_MENU_PADDING>>1) , width ,gfont.getStringHeight(ingame_menu_Str[i][indexes[i]])+Constant.INGAME_MENU_PADDING ,x,y)) {			
				ingame_menu_dir = i;				
				if (ingame_menu_Str[ingame_menu_dir].length == 2) {
					toggleIndex();
					SoundManager.getInstance().toggleMute();
				}
				gfont.setColor(1);
				listenIngame(ingame_menu_dir);
			}
			_y += gfont.getStringHeight(ingame_menu_Str[i][0]) + Constant.INGAME_MENU_PADDING;		
		}
		// Every row is tested even after a hit, and the method returns false in every case.
		return false;
	}
	
	
	
	
}

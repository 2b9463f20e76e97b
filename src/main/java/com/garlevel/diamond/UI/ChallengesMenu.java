/*
 * Draws a paged grid of numbered challenge cells, three columns by four rows per screen, with an
 * arrow to each neighbouring screen. Cells whose index is at most Constant.TOTAL_PLAYED_LEVEL show
 * their medal stars, and the rest are drawn locked. Key, soft-key and pointer input move
 * selectedIndex and screen_Id. For an unlocked cell they set Constant.USERS_CURRENT_LEVEL and
 * switch DiamondCanvas to STATE_LOAD_GAME. paint and handlePointerPressed each compute the same
 * layout, and the pointer code reads the panel size that paint stores, so paint must run first and
 * the two must be changed together.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.CoordinateRecord;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.DiamondCanvas;

import javax.microedition.lcdui.Graphics;

public class ChallengesMenu extends CustomCanvas implements DiamondEventListener {
	
	private GFont gfont;
	private int maxChallenges;
	
	
	/**
	 * Working draw positions, recomputed from scratch at the start of every paint.
	 */
	private int _y;
	private int _x;
	private int star_X;
	private int star_Y;
	
	/**
	 * Size of the black grid panel; set only in paint and read by handlePointerPressed, so both
	 * are zero until the first paint.
	 */
	private int width;
	private int height;
	
	/**
	 * Grid row and column of the selection, where rows 4*screen_Id to 4*screen_Id+3 belong to a
	 * screen; arrow taps also set them.
	 */
	private int row, col;
	int screen_Id = 0, total_Screen_Id;
	
	private int totalCells;
	
	/**
	 * Absolute challenge index across all screens, not a position within the current screen.
	 */
	public int selectedIndex = 0;
	
	
	public ChallengesMenu(GFont gfont, int maxChallenges, String lsk, String rsk, String title) {
		super(gfont, lsk, rsk, title);
		this.gfont = gfont;
		this.maxChallenges = maxChallenges;
		
		setListener(this);
		
		// Twelve cells fill three columns by four rows. With zero challenges the last screen index
		// is (0-1)/12, which Java truncates to 0, so one empty screen is shown.
		totalCells = 12;
		// The last screen index. With 30 challenges this is 2, so screens are 0 to 2 and the last
		// holds 6 cells; with exactly 24 it is 1.
		total_Screen_Id = (maxChallenges - 1)/totalCells;
	}

	@Override
	protected void paint(Graphics graphics) {		
		
		if(screen_Id<=total_Screen_Id) {
			// Centres the title plus four box rows and five paddings vertically in the screen
			// height less 30 pixels.
			_y = (Constant.SCREEN_HEIGHT - 30 - 
					Constant.CHALLENGES_BOX.getHeight()*4 -
					Constant.CHALLENGES_MENU_TITLE.getHeight() - 
					Constant.CHALLENGES_PADDING*5) >> 1;
					
			// Centres three boxes and four paddings horizontally.
			_x = (Constant.SCREEN_WIDTH - (Constant.CHALLENGES_BOX.getWidth()*3+Constant.CHALLENGES_PADDING*4)) >> 1;
			
			int x = (Constant.SCREEN_WIDTH - Constant.CHALLENGES_MENU_TITLE.getWidth()) >> 1; 
			graphics.drawImage(Constant.CHALLENGES_MENU_TITLE.getImage(), x, _y, Graphics.TOP | Graphics.LEFT);
			Constant.GFONT.drawString(graphics, "Challenges", 
					x + ((Constant.CHALLENGES_MENU_TITLE.getWidth() - Constant.GFONT.getStringWidth("Challenges"))>>1), 
					_y + ((Constant.CHALLENGES_MENU_TITLE.getHeight() - Constant.GFONT.getCharHeight('A'))>>1), 
					Graphics.TOP | Graphics.LEFT);
					
			_y+= Constant.CHALLENGES_MENU_TITLE.getHeight();
			width = Constant.CHALLENGES_BOX.getWidth()*3+Constant.CHALLENGES_PADDING*4;
			height = Constant.CHALLENGES_BOX.getHeight()*4 + Constant.CHALLENGES_PADDING*5;
			graphics.setColor(0x000000);
			graphics.fillRect(_x, _y, width, height);
			
			// The right arrow shows on every screen but the last, and the left arrow on every
			// screen but the first.
			if(screen_Id!=total_Screen_Id) {
				graphics.drawImage(Constant.CHALLENGES_LOCK_ARROW.getImage(), 
						_x+width+((Constant.SCREEN_WIDTH-(_x+width)-Constant.CHALLENGES_LOCK_ARROW.getWidth()) >> 1),
						_y+((height-Constant.CHALLENGES_LOCK_ARROW.getHeight()) >> 1), Graphics.TOP | Graphics.LEFT);
			}
			
			if(screen_Id!=0) {
				// Because >> binds looser than -, this x is (_x minus the arrow width) halved.
				graphics.drawImage(Constant.CHALLENGES_LOCK_ARROW_LEFT.getImage(), 
						_x-Constant.CHALLENGES_ARROW_LEFT.getWidth() >> 1, 
						_y+((height-Constant.CHALLENGES_LOCK_ARROW_LEFT.getHeight()) >> 1), Graphics.TOP | Graphics.LEFT);
			}
			
			
			// With 30 challenges, screen 2 covers indices 24 to 35, clipped to end before 30.
			int startIndex = screen_Id*totalCells;
			int endIndex = startIndex+totalCells;
			if(endIndex > maxChallenges) {
				endIndex = maxChallenges;
			}
			_x += Constant.CHALLENGES_PADDING;
			_y += Constant.CHALLENGES_PADDING;
			int _x1 = _x;
			int i = 0;
			// This is the gap between rows. Since height is four boxes plus five paddings, it
			// works out to (3 * padding) / 3, which equals one padding.
			int hPadding = (height-Constant.CHALLENGES_PADDING*2-4*Constant.CHALLENGES_BOX.getHeight())/3;
			
			for(int index = startIndex; index < endIndex; index++) {
				// A challenge is unlocked when its index is at most TOTAL_PLAYED_LEVEL.
				if(index <= Constant.TOTAL_PLAYED_LEVEL) {
					graphics.drawImage(Constant.CHALLENGES_BOX.getImage(), _x1, _y, Graphics.TOP | Graphics.LEFT);
					gfont.setColor(0x000000);
					// The number's top sits at the box middle minus its full height, which keeps
					// it above centre and leaves the lower half free for stars.
					gfont.drawString(graphics, ""+(index+1), 
							_x1+((Constant.CHALLENGES_BOX.getWidth()-gfont.getStringWidth(""+(index+1)))>>1), 
							_y+((Constant.CHALLENGES_BOX.getHeight()>>1)-gfont.getStringHeight(""+(index+1))), Graphics.TOP | Graphics.LEFT);
					
					if(index>=0) {
						// WIN_RATING_VECTOR must hold an entry for every unlocked index, or
						// elementAt throws.
						CoordinateRecord rating = (CoordinateRecord) Constant.WIN_RATING_VECTOR.elementAt(index);
						star_X = _x1+Constant.CHALLENGES_STAR_X;
						star_Y = _y+Constant.CHALLENGES_STAR_Y;
						// Draws getMedalLevel stars left to right, each one star width plus
						// padding apart.
						for(int j = 0; j<rating.getMedalLevel(); j++) {
							graphics.drawImage(Constant.CHALLENGES_STAR.getImage(), star_X, star_Y, Graphics.TOP | Graphics.LEFT);					
							star_X+=Constant.CHALLENGES_STAR.getWidth()+Constant.CHALLENGES_STAR_PADDING;					
						}
					}
					
				} else {
					
					gfont.setColor(1);
					
					graphics.drawImage(Constant.CHALLENGES_LOCK.getImage(), 
							_x1, _y, Graphics.TOP | Graphics.LEFT);
					gfont.drawString(graphics, ""+(index+1), 
							_x1+((Constant.CHALLENGES_LOCK.getWidth()-gfont.getStringWidth(""+(index+1)))>>1), 
							_y+((Constant.CHALLENGES_LOCK.getHeight()>>1)-gfont.getStringHeight(""+(index+1))), Graphics.TOP | Graphics.LEFT);
				}
				
				// The selection frame, one pixel up and left of the cell, appears only when
				// selectedIndex falls on this screen.
				if(index == selectedIndex) {
					graphics.drawImage(Constant.CHALLENGES_SELECT.getImage(), _x1-1, _y-1, Graphics.TOP | Graphics.LEFT);
				}
				
				
				_x1+=Constant.CHALLENGES_BOX.getWidth()+Constant.CHALLENGES_PADDING;
				i++;
				// After every third cell the row advances by one box height plus the row gap, and
				// x returns to the first column.
				if(i % 3 == 0) {
					_y += Constant.CHALLENGES_BOX.getHeight()+hPadding;
					star_Y = _y;
				}
				
				if(i % 3 == 0) {
					 _x1 = _x;
					 star_X = _x1;
				}
			}
		}
	}
	
	
	/**
	 * Menu id 0 loads the selected challenge only if it is unlocked, the same as the right soft
	 * key and fire.
	 */
	public void listenMenu(int menuId) {
		switch(menuId) {
		
		case 0:
			
			if(selectedIndex <=Constant.TOTAL_PLAYED_LEVEL) {
				Constant.USERS_CURRENT_LEVEL = selectedIndex;
				DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			}
			break;
		}
		
	}

	@Override
	public void listenSoftKeys(int key) {
		switch(key) {
		
		// The left soft key returns to the main menu; the right one loads the selection if it is
		// unlocked.
		case Constant.LSK_VALUE:
			DiamondCanvas.setGameState(Constant.STATE_MENU);
			break;
			
		case Constant.RSK_VALUE:
			if(selectedIndex <=Constant.TOTAL_PLAYED_LEVEL) {
				Constant.USERS_CURRENT_LEVEL = selectedIndex;
				DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			}
			break;
		}
		
	}
	
	/**
	 * Three cells per row, so index 14 is in row 4, column 2, which is the third cell of screen
	 * 1's first row.
	 */
	public int getColFromIndex(int index) {
		return index%3;
	}
	
	public int getRowFromIndex(int index) {
		return index/3;
	}
	
	protected void keyPressed(int key) {

		row = getRowFromIndex(selectedIndex);
		col = getColFromIndex(selectedIndex);

			if (Util.isUpPressed(key)) {
				// Up stays within the current screen: the row must be past the screen's first row
				// 4*screen_Id, so on screen 0 only rows 1 to 3 move up.
				if (row > 4*(screen_Id-1)+4 && row < 4*(screen_Id)+4) {
					row--;
				}
				selectedIndex = row * 3 + col;
			}
			if (Util.isDownPressed(key)) {
				// Down moves only while the row is above the screen's last row and holds a cell
				// below. On screen 1 this means rows 4 to 6.
				if (row < 4*(screen_Id)+4-1 && row > 4*(screen_Id-1)+4-1 && (row+1)*3+col < maxChallenges) {
					row++;
				}
				selectedIndex = row * 3 + col;
			}
			// Left from column 0 goes to the previous screen's last row and right column, so index
			// 12 becomes 11. On screen 0 the selection is clamped to cell 0.
			if (Util.isLeftPressed(key)) {
				if (col > -1) {
					col--;
				}
				if (col == -1) {
					--screen_Id;
					col = 2;
					row = 4*(screen_Id)+4-1;
				}
				if (screen_Id == -1) {
					screen_Id = 0;
					row=0;
					col =0;
				}
				

				selectedIndex = row * 3 + col;
			}
			// Right from column 2 of any row goes to the next screen's first cell, so index 2
			// becomes 12. Past the last screen it stays on that screen's first cell.
			if (Util.isRightPressed(key)) {
				if (col < 3) {
					col++;
				}
				if (col == 3) {
					++screen_Id;
					col = 0;
					row = 4*screen_Id;
				}
				if(screen_Id==total_Screen_Id+1) {
					screen_Id=total_Screen_Id;
					col = 0;
					row = 4*screen_Id;
				}
				selectedIndex = row * 3 + col;
			}
			if (Util.isFirePressed(key)) {
				// Fire loads the selection only if it is unlocked; a locked selection does
				// nothing.
				if(selectedIndex <=Constant.TOTAL_PLAYED_LEVEL) {
					Constant.USERS_CURRENT_LEVEL = selectedIndex;
					DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
				}
			}
	
	
	
	}
	
	
	public boolean handlePointerPressed(int pointerX, int pointerY) {
		// Soft-key taps handled by the base class take priority over grid taps.
		if(!super.handlePointerPressed(pointerX, pointerY)) {
			
			int y = (Constant.SCREEN_HEIGHT - 30 - 
					Constant.CHALLENGES_BOX.getHeight()*4 -
					Constant.CHALLENGES_MENU_TITLE.getHeight() - 
					Constant.CHALLENGES_PADDING*5) >> 1;
					
			int x = (Constant.SCREEN_WIDTH - (Constant.CHALLENGES_BOX.getWidth()*3+Constant.CHALLENGES_PADDING*4)) >> 1;
			y+= Constant.CHALLENGES_MENU_TITLE.getHeight();
			
			if(screen_Id <= total_Screen_Id) {
				
				// The right arrow's hit box begins at the panel's right edge and is the arrow size
				// grown by CHALLENGES_ARROW_PADDING, centred on the arrow.
				if( Util.isInRect(x+width, 
						y+((height-Constant.CHALLENGES_LOCK_ARROW.getHeight()) >> 1)-(Constant.CHALLENGES_ARROW_PADDING >> 1),
						Constant.CHALLENGES_LOCK_ARROW.getWidth()+Constant.CHALLENGES_ARROW_PADDING,
						Constant.CHALLENGES_LOCK_ARROW.getHeight()+Constant.CHALLENGES_ARROW_PADDING,
						pointerX, pointerY)) {
					
					if(screen_Id!=total_Screen_Id) {
						++screen_Id;
						col = 0;
						row = 4*screen_Id;
					}
				}
				
				
				// The left arrow's hit box ends at the panel's left edge.
				if( Util.isInRect(x-Constant.CHALLENGES_ARROW_PADDING-Constant.CHALLENGES_LOCK_ARROW_LEFT.getWidth(), 
						y+((height-Constant.CHALLENGES_LOCK_ARROW_LEFT.getHeight()) >> 1)-(Constant.CHALLENGES_ARROW_PADDING >> 1),
						Constant.CHALLENGES_LOCK_ARROW_LEFT.getWidth()+Constant.CHALLENGES_ARROW_PADDING,
						Constant.CHALLENGES_LOCK_ARROW_LEFT.getHeight()+Constant.CHALLENGES_ARROW_PADDING,
						pointerX, pointerY)) {
					
					if(screen_Id!=0) {
						--screen_Id;
						col = 2;
						row = 4*(screen_Id)+4-1;
						}
				}
				
				
				
				// This runs for any tap in this branch, so the selection is reset to the row and
				// column left by the last key press or arrow tap.
				selectedIndex = row * 3 + col;
				
				
				
				int startIndex = screen_Id*totalCells;
				int endIndex = startIndex+totalCells;
				if(endIndex > maxChallenges) {
					endIndex = maxChallenges;
				}

				int _x = x+Constant.CHALLENGES_PADDING;
				int _y = y+Constant.CHALLENGES_PADDING;
						
				int _x1 = _x;
				int i = 0;
				int hPadding = (height-Constant.CHALLENGES_PADDING*2-4*Constant.CHALLENGES_BOX.getHeight())/3;
				
				
				// Walks the cells in the same order as paint; only an unlocked cell loads, and it
				// does so right away.
				for(int index = startIndex; index < endIndex; index++) {
					if(index <= Constant.TOTAL_PLAYED_LEVEL) {
						if( Util.isInRect(_x1, _y, Constant.CHALLENGES_BOX.getWidth(), Constant.CHALLENGES_BOX.getHeight(), pointerX, pointerY)) {
							selectedIndex = index;
							Constant.USERS_CURRENT_LEVEL = selectedIndex;
							DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
							
							return true;
						}
						
					} 
					
					_x1+=Constant.CHALLENGES_BOX.getWidth()+Constant.CHALLENGES_PADDING;
					i++;
					if(i % 3 == 0) {
						_y += Constant.CHALLENGES_BOX.getHeight()+hPadding;
					}
					
					if(i % 3 == 0) {
						 _x1 = _x;
					}
				}
				
			}
		}
		// Also returned for arrow taps and for taps that miss every unlocked cell.
		return false;
	}

	@Override
	public void itemClicked(int id) {
		switch(id) {
		case 0:
			// Loads whatever level USERS_CURRENT_LEVEL already holds, without checking the
			// selection.
			DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			break;
		}
	}
	
}

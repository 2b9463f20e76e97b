package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.LineEnumeration;
import com.garlevel.diamond.util.Util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Wraps a string into lines that fit a width and paints them in a clipped box that scrolls
 * vertically when the text is taller than the box. When scrolling is needed, arrow space is taken
 * from the top and bottom, and an arrow is drawn only toward a direction that can still scroll.
 * scrolledY ranges from -maxScrolledY to 0 and changes by key steps or drags. paint records the
 * position that the pointer methods test against, so pointer input needs a prior paint.
 */
public class ScrollableBox {
	
	/** Text in the box **/
	public String[] text;
	
	/** Font used **/
	private GFont font;
	
	/** If the box is scrollable or not **/
	private boolean isScrollable;
	
	/** Anchor value for text **/
	private int anchor;
	
	/** Starting y of the text area**/
	private int startY;
	
	/** How much the text is scrolled; zero at the top, negative when scrolled down **/
	private int scrolledY;
	
	/** The box width**/
	private int width ;
	
	/** The box height **/
	private int height ;
	
	/** The down arrow image**/
	private Image downArrow;
	
	/** Scrolling arrow padding **/
	private static final int ARROW_PADDING = 2;
	
	/** Origional Height given **/
	private int origionalHeight;
	
	/** Maximum possible scrolled y **/
	private int maxScrolledY;
	
	/**Used for draging **/
	private int lastY;
	private int paintX, paintY;
	
	/** The actual height **/
	private int actualHeight;
	
	public ScrollableBox(String str, GFont font, int box_width, int box_height, Image downArrow, int anchor) {
		this.font = font;
		LineEnumeration lineEnumeration = new LineEnumeration(font, str, box_width);
		text = lineEnumeration.wrapText(str, box_width);
		origionalHeight = box_height;
		// For example, 10 lines of font height 12 give 120; with a 100 px box and an 8 px arrow,
		// height becomes 100 - 16 - 4 = 80, startY 10 and maxScrolledY 40.
		int text_height = font.getFontHeight() * text.length;
		actualHeight = text_height;
		
		this.anchor = anchor;
		
		if(box_height < text_height) {
			isScrollable = true;
			startY = downArrow.getHeight() + ARROW_PADDING;
			box_height -= (downArrow.getHeight() << 1) + ((ARROW_PADDING) << 1);
		} 
		width = box_width;
		height = box_height;
		this.downArrow = downArrow;
		
		
		// When the text fits, this is zero or negative, but the scroll methods return early in
		// that case.
		maxScrolledY = text_height - box_height;
		
		if(isScrollable) {
			// When scrolling, only one horizontal flag is kept and any vertical flags are dropped;
			// the checks run in order, so HCENTER wins if several are set.
			if( (anchor & Graphics.LEFT) != 0 ) {
				anchor = Graphics.LEFT;
			}
			if( (anchor & Graphics.RIGHT) != 0 ) {
				anchor = Graphics.RIGHT;
			}
			if( (anchor & Graphics.HCENTER) != 0 ) {
				anchor = Graphics.HCENTER;
			}
			this.anchor = anchor;
		}
	}
	
	/**
	 * Recomputes the scroll layout for a new outer height as the constructor does, but leaves
	 * scrolledY unchanged.
	 */
	public void setHeight(int height) {
		this.origionalHeight = height;
		if(height < actualHeight) {
			isScrollable = true;
			startY = downArrow.getHeight() + ARROW_PADDING;
			height -= (downArrow.getHeight() << 1) + ((ARROW_PADDING) << 1);
		} else {
			isScrollable = false;
			startY = 0;
		}
		
		this.height = height;
		maxScrolledY = actualHeight - height;
	}
	
	public void paint(Graphics g, int x, int y) {
		paintX = x;
		paintY = y;
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		if(isScrollable) {
			if(scrolledY < 0) {
				// The top arrow, rotated 180 degrees, shows only after scrolling down from the
				// top.
				g.drawRegion(downArrow, 0, 0, downArrow.getWidth(), downArrow.getHeight(), Sprite.TRANS_ROT180, x + ((width - downArrow.getWidth()) >> 1), y, 0);
			}
			
			if(scrolledY > - maxScrolledY) {
				// The bottom arrow sits at the bottom of the original height and shows while more
				// text lies below.
				g.drawImage(downArrow, x + ((width - downArrow.getWidth()) >> 1), y + origionalHeight - downArrow.getHeight(), 0);
			}
		}
		
		// Clip and translation are undone after drawing, so the caller's Graphics state comes back
		// unchanged.
		g.setClip(x, y + startY, width, height);
		g.translate(0, scrolledY);
		font.drawPage(g, text, x, y + startY, width, height, anchor);
		g.translate(0, - scrolledY);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public boolean isIsScrollable() {
		return isScrollable;
	}

	public int getWidth() {
		return width;
	}

	public int getActualHeight() {
		return actualHeight;
	}

	public int getOrigionalHeight() {
		return origionalHeight;
	}
	
	public void keyPressed(int key) {
		if(! isScrollable) {
			return;
		}
		if(Util.isUpPressed(key) && scrolledY < 0) {
			// Each key step moves the text by the height of the character 'a'.
			scrolledY += font.getCharHeight('a');
		} else if(Util.isDownPressed(key) && scrolledY > - maxScrolledY) {
			scrolledY -= font.getCharHeight('a');
		}
	}

	public void pointerPressed(int x, int y) {
		if(! isScrollable) {
			return;
		}
		lastY = y;
		// The top arrow area covers the full box width and one arrow height.
		if(Util.isInRect(paintX, paintY, width, downArrow.getHeight(), x, y)) {
			// Canvas.UP and Canvas.DOWN are fed to keyPressed. Both rely on the position saved
			// by the last paint.
			keyPressed(Canvas.UP);
		} 
		
		if(Util.isInRect(paintX, paintY + origionalHeight - downArrow.getHeight() , width, downArrow.getHeight(), x, y)) {
			keyPressed(Canvas.DOWN);
		}
	}
	
	public void pointerDragged(int x, int y) {
		if(! isScrollable) {
			return;
		}
		// The drag distance is measured from the last press or drag; lastY updates even when the
		// pointer is outside the box.
		int drag = y - lastY;
		lastY = y;
		if(Util.isInRect(paintX, paintY, width, origionalHeight, x, y)) {
			scrolledY += drag;
			
			// Clamping keeps scrolledY between -maxScrolledY and 0, e.g. with maxScrolledY 40 a
			// drag to -55 is held at -40.
			if(scrolledY < -maxScrolledY) {
				scrolledY = -maxScrolledY;
			} else if(scrolledY> 0 ) {
				scrolledY = 0;
			} 
		}
	}
	
	
	
	
}

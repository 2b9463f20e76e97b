/*
 * Wraps a string to a fixed width once and draws it inside a box, scrolling it when the wrapped
 * lines are taller than the box. While scrolling, the top and bottom strips of the box hold arrow
 * images, and scrollOffset stays between -maxScroll and 0, where negative values move the text up.
 * Keys move the text by one character height, and drags move it by the pointer's pixel change.
 * Paint records the box position that the pointer hit tests use, so it must run before any pointer
 * input.
 */
package app.credits.screen;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.LineEnumeration;
import com.garlevel.diamond.util.Util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollText
{
  private String[] lines;
  private GFont font;
  private boolean scrollable;
  private int align;
  private int topPad;
  private int scrollOffset;
  private int width;
  private int viewHeight;
  private Image arrowImage;
  private int height;
  private int maxScroll;
  private int lastY;
  private int x;
  private int y;
  private int contentHeight;
  
  public ScrollText(String text, GFont f, int w, int h, Image arrow, int align)
  {
    this.font = f;
    LineEnumeration wrapper = new LineEnumeration(f, text, w);
    this.lines = wrapper.wrapText(text, w);
    this.height = h;
    // For example, 10 wrapped lines with a font height of 12 give a contentHeight of 120.
    this.contentHeight = (this.lines.length * f.getFontHeight());
    this.align = align;
    if (h < this.contentHeight)
    {
      // leave room for the up and down arrows
      this.scrollable = true;
      this.topPad = (arrow.getHeight() + 2);
      // For example, h = 100 and an arrow 8 high give topPad 10 and a viewport of 100 - 20 = 80,
      // so maxScroll becomes 120 - 80 = 40.
      h -= (arrow.getHeight() << 1) + 4;
    }
    this.width = w;
    this.viewHeight = h;
    this.arrowImage = arrow;
    // When the text fits, this is zero or negative, but every scroll handler returns early in that
    // case, so the value is not used.
    this.maxScroll = (this.contentHeight - h);
    // When scrolling, only one alignment flag is kept. The checks run in order, so HCENTER wins
    // over RIGHT, and RIGHT wins over LEFT.
    if (this.scrollable)
    {
      if ((align & Graphics.LEFT) != 0) {
        align = Graphics.LEFT;
      }
      if ((align & Graphics.RIGHT) != 0) {
        align = Graphics.RIGHT;
      }
      if ((align & Graphics.HCENTER) != 0) {
        align = Graphics.HCENTER;
      }
      this.align = align;
    }
  }
  
  /**
   * Same sizing as the constructor, except it can also turn scrolling back off, which also scrolls
   * the text back to its top.
   */
  public final void setHeight(int height)
  {
    this.height = height;
    if (height < this.contentHeight)
    {
      this.scrollable = true;
      this.topPad = (this.arrowImage.getHeight() + 2);
      height -= (this.arrowImage.getHeight() << 1) + 4;
    }
    else
    {
      this.scrollable = false;
      this.topPad = 0;
      this.scrollOffset = 0;
    }
    this.viewHeight = height;
    this.maxScroll = (this.contentHeight - height);
  }
  
  public final void paint(Graphics g, int x, int y)
  {
    this.x = x;
    this.y = y;
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    if (this.scrollable)
    {
      // up arrow is the down arrow image rotated by 180 degrees
      if (this.scrollOffset < 0) {
        g.drawRegion(this.arrowImage, 0, 0, this.arrowImage.getWidth(), this.arrowImage.getHeight(), Sprite.TRANS_ROT180, x + (this.width - this.arrowImage.getWidth() >> 1), y, 0);
      }
      if (this.scrollOffset > -this.maxScroll) {
        g.drawImage(this.arrowImage, x + (this.width - this.arrowImage.getWidth() >> 1), y + this.height - this.arrowImage.getHeight(), 0);
      }
    }
    // The clip is set before translating, so it stays on the viewport while the text shifts, and
    // lines scrolled outside it are cut off.
    g.setClip(x, y + this.topPad, this.width, this.viewHeight);
    g.translate(0, this.scrollOffset);
    
    this.font.drawPage(g, this.lines, x, y + this.topPad, this.width, this.viewHeight, this.align);
    // Undoing the translation and restoring the saved clip keeps later drawing by the caller
    // unaffected.
    g.translate(0, -this.scrollOffset);
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }
  
  public final int getWidth()
  {
    return this.width;
  }
  
  public final int getContentHeight()
  {
    return this.contentHeight;
  }
  
  public final int getViewHeight()
  {
    // This returns the full height given, including both arrow strips, not the smaller text
    // viewport.
    return this.height;
  }
  
  public final void handleKey(int keyCode)
  {
    if (!this.scrollable) {
      return;
    }
    if ((Util.isUpPressed(keyCode)) && (this.scrollOffset < 0)) {
      // The offset moves one step toward 0 and is clamped there; for example, -5 with a step of 12
      // becomes 0, not 7.
      this.scrollOffset = Math.min(this.scrollOffset + this.font.getCharHeight('a'), 0);
    } else if ((Util.isDownPressed(keyCode)) && (this.scrollOffset > -this.maxScroll)) {
      this.scrollOffset = Math.max(this.scrollOffset - this.font.getCharHeight('a'), -this.maxScroll);
    }
  }
  
  /**
   * Position comes from the last paint, so paint must run before pointer input. Canvas.UP and
   * Canvas.DOWN are passed on as up and down to Util.
   */
  public final void pointerPressed(int x, int y)
  {
    if (!this.scrollable) {
      return;
    }
    // Storing the press position makes the first drag measure its change from here.
    this.lastY = y;
    // The top and bottom strips, each as tall as the arrow image and as wide as the box, act as
    // the up and down buttons.
    if (Util.isInRect(this.x, this.y, this.width, this.arrowImage.getHeight(), x, y)) {
      handleKey(Canvas.UP);
    }
    if (Util.isInRect(this.x, this.y + this.height - this.arrowImage.getHeight(), this.width, this.arrowImage.getHeight(), x, y)) {
      handleKey(Canvas.DOWN);
    }
  }
  
  public final void pointerDragged(int x, int y)
  {
    if (!this.scrollable) {
      return;
    }
    // lastY is updated even when the drag is outside the box, so a drag that comes back inside
    // does not jump.
    int dy = y - this.lastY;
    this.lastY = y;
    if (Util.isInRect(this.x, this.y, this.width, this.height, x, y))
    {
      // Dragging down gives a positive dy, which raises the offset toward 0 and shows earlier
      // lines.
      this.scrollOffset += dy;
      if (this.scrollOffset < -this.maxScroll) {
        this.scrollOffset = (-this.maxScroll);
      } else if (this.scrollOffset > 0) {
        this.scrollOffset = 0;
      }
    }
  }
}

package app.credits.screen;

import com.garlevel.diamond.view.CoordinateRecord;
import com.garlevel.diamond.view.GameCanvas;
import com.garlevel.diamond.view.ViewResources;
import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.Util;

import javax.microedition.lcdui.Graphics;

/**
 * Paged grid of numbered cells, twelve per page in rows of three. Cells up to
 * ViewResources.playedCount can be opened; later ones draw as locked.
 */
public final class PageGridScreen
  extends BaseScreen
  implements MenuListener
{
  private int page;
  private int itemCount;
  private int lastPage;
  private int row;
  private int column;
  private int gridLeft;
  private int gridTop;
  private int gridWidth;
  private int gridHeight;
  private int itemsPerPage;
  private int itemX;
  private int itemY;
  private int selected;
  private GFont numberFont;
  
  public PageGridScreen(GFont font, int itemCount, String left, String right, String pad)
  {
    super(font, left, right, pad);
    this.page = 0;
    this.selected = 0;
    this.numberFont = font;
    this.itemCount = itemCount;
    this.listener = this;
    this.itemsPerPage = 12;
    // lastPage is the last page index, not the number of pages. With 30 items it is 2 (pages
    // 0..2, the last holding 6); with exactly 24 it is 1, so no empty page follows.
    this.lastPage = ((this.itemCount - 1) / this.itemsPerPage);
  }
  
  protected final void paintContent(Graphics g)
  {
    if (this.page > this.lastPage) {
      return;
    }
    // Centres the title panel plus a four-row block area vertically, with 30 pixels held back at
    // the bottom. checkPointerHit repeats this formula, so both places must change together.
    this.gridTop = (ViewResources.screenHeight - 30 - ViewResources.blockImage.getImage().getHeight() * 4 - ViewResources.panelImage.getImage().getHeight() - ViewResources.gap * 5 >> 1);
    this.gridLeft = (ViewResources.screenWidth - (ViewResources.blockImage.getImage().getWidth() * 3 + (ViewResources.gap << 2)) >> 1);
    int xTitle = ViewResources.screenWidth - ViewResources.panelImage.getImage().getWidth() >> 1;
    
    g.drawImage(ViewResources.panelImage.getImage(), xTitle, this.gridTop, Graphics.TOP | Graphics.LEFT);
    
    ViewResources.bigFont.drawString(g, ViewResources.pageTitle, xTitle + (ViewResources.panelImage.getImage().getWidth() - ViewResources.bigFont.getStringWidth(ViewResources.pageTitle) >> 1), this.gridTop + (ViewResources.panelImage.getImage().getHeight() - ViewResources.bigFont.getFontHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    
    // Grid rows start below the title panel. The paint methods recompute gridTop and gridLeft on
    // every paint before shifting them, so the shifts never pile up.
    this.gridTop += ViewResources.panelImage.getImage().getHeight();
    this.gridWidth = (ViewResources.blockImage.getImage().getWidth() * 3 + (ViewResources.gap << 2));
    this.gridHeight = ((ViewResources.blockImage.getImage().getHeight() << 2) + ViewResources.gap * 5);
    g.setColor(0);
    g.fillRect(this.gridLeft, this.gridTop, this.gridWidth, this.gridHeight);
    // No next arrow on the last page index and no previous arrow on page 0.
    if (this.page != this.lastPage) {
      g.drawImage(ViewResources.nextArrowImage.getImage(), this.gridLeft + this.gridWidth + (ViewResources.screenWidth - (this.gridLeft + this.gridWidth) - ViewResources.nextArrowImage.getImage().getWidth() >> 1), this.gridTop + (this.gridHeight - ViewResources.nextArrowImage.getImage().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
    if (this.page != 0) {
      g.drawImage(ViewResources.menuPrevImage.getImage(), this.gridLeft - ViewResources.leftArrowImage.getImage().getWidth() >> 1, this.gridTop + (this.gridHeight - ViewResources.menuPrevImage.getImage().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
    int startIndex = this.page * this.itemsPerPage;
    int endIndex = startIndex + this.itemsPerPage;
    // Clamp the last page so it stops at itemCount instead of running past the items.
    if (endIndex > this.itemCount) {
      endIndex = this.itemCount;
    }
    this.gridLeft += ViewResources.gap;
    this.gridTop += ViewResources.gap;
    int x = this.gridLeft;
    int count = 0;
    // Vertical space between the four rows. The gap-sized top and bottom margins are removed and
    // the rest is split over three spaces, so with gap 4 it is (5*gap - 2*gap)/3 = 4.
    int gapY = (this.gridHeight - (ViewResources.gap << 1) - 4 * ViewResources.blockImage.getImage().getHeight()) / 3;
    for (int i = startIndex; i < endIndex; i++)
    {
      if (i <= ViewResources.playedCount)
      {
        g.drawImage(ViewResources.blockImage.getImage(), x, this.gridTop, Graphics.TOP | Graphics.LEFT);
        this.numberFont.setColor(0);
        this.numberFont.drawString(g, "" + (i + 1), x + (ViewResources.blockImage.getImage().getWidth() - this.numberFont.getStringWidth("" + (i + 1)) >> 1), this.gridTop + (ViewResources.blockImage.getImage().getHeight() >> 1) - this.numberFont.getStringHeight("" + (i + 1)), Graphics.TOP | Graphics.LEFT);
        // Always true here because i starts at page*12 and page is kept at 0 or more. records
        // must hold an entry for every unlocked index, or elementAt throws.
        if (i >= 0)
        {
          CoordinateRecord record = (CoordinateRecord)ViewResources.records.elementAt(i);
          this.itemX = (x + ViewResources.titleGap);
          this.itemY = (this.gridTop + ViewResources.itemPadding);
          // The record's medal level is the number of stars earned for this cell.
          for (int m = 0; m < record.getMedalLevel(); m++)
          {
            g.drawImage(ViewResources.starImage.getImage(), this.itemX, this.itemY, Graphics.TOP | Graphics.LEFT);
            this.itemX += ViewResources.starImage.getImage().getWidth() + ViewResources.pageMargin;
          }
        }
      }
      else
      {
        this.numberFont.setColor(1);
        g.drawImage(ViewResources.lockedBlockImage.getImage(), x, this.gridTop, Graphics.TOP | Graphics.LEFT);
        this.numberFont.drawString(g, "" + (i + 1), x + (ViewResources.lockedBlockImage.getImage().getWidth() - this.numberFont.getStringWidth("" + (i + 1)) >> 1), this.gridTop + (ViewResources.lockedBlockImage.getImage().getHeight() >> 1) - this.numberFont.getStringHeight("" + (i + 1)), Graphics.TOP | Graphics.LEFT);
      }
      // selected is an absolute item index, so the selector only shows on the page that holds it.
      if (i == this.selected) {
        g.drawImage(ViewResources.selectedBlockImage.getImage(), x - 1, this.gridTop - 1, Graphics.TOP | Graphics.LEFT);
      }
      x += ViewResources.blockImage.getImage().getWidth() + ViewResources.gap;
      count++;
      // three cells per row
      if (count % 3 == 0) {
        // After every third cell, move down one row and return to the left edge.
        this.itemY = (this.gridTop += ViewResources.blockImage.getImage().getHeight() + gapY);
      }
      if (count % 3 == 0) {
        this.itemX = (x = this.gridLeft);
      }
    }
  }
  
  public final void onMenuAction(int eventType)
  {
    switch (eventType)
    {
    case 0: 
      if (this.selected <= ViewResources.playedCount)
      {
        ViewResources.levelIndex = this.selected;
        GameCanvas.setState(6);
      }
      break;
    }
  }
  
  public final void onSoftKey(int eventType)
  {
    switch (eventType)
    {
    case 0: 
      GameCanvas.setState(5);
      break;
    case 1: 
      if (this.selected <= ViewResources.playedCount)
      {
        ViewResources.levelIndex = this.selected;
        GameCanvas.setState(6);
      }
      break;
    }
  }
  
  protected final void handleKey(int keyCode)
  {
    // selected is turned into an absolute row and column. Page p owns rows 4p to 4p+3.
    this.row = (this.selected / 3);
    this.column = (this.selected % 3);
    if (Util.isUpPressed(keyCode))
    {
      // Up and down stay inside the current page's four rows; at the edge the row stays the same,
      // and down does not move below the last item.
      if ((this.row > 4 * (this.page - 1) + 4) && (this.row < 4 * this.page + 4)) {
        this.row -= 1;
      }
      this.selected = (this.row * 3 + this.column);
    }
    if (Util.isDownPressed(keyCode))
    {
      if ((this.row < 4 * this.page + 4 - 1) && (this.row > 4 * (this.page - 1) + 4 - 1) && ((this.row + 1) * 3 + this.column < this.itemCount)) {
        this.row += 1;
      }
      this.selected = (this.row * 3 + this.column);
    }
    // Left from column 0 wraps to the last cell of the previous page. From page 0 it is clamped to
    // the first cell.
    if (Util.isLeftPressed(keyCode))
    {
      if (this.column > -1) {
        this.column -= 1;
      }
      // moving past the first column goes to the last cell of the previous page
      if (this.column == -1)
      {
        this.page -= 1;
        this.column = 2;
        this.row = ((this.page << 2) + 4 - 1);
      }
      if (this.page == -1)
      {
        this.page = 0;
        this.row = 0;
        this.column = 0;
      }
      this.selected = (this.row * 3 + this.column);
    }
    // Right from column 2 wraps to the first cell of the next page. Past lastPage it stays on the
    // first cell of the last page, which can leave selected at or beyond itemCount.
    if (Util.isRightPressed(keyCode))
    {
      if (this.column < 3) {
        this.column += 1;
      }
      // moving past the last column goes to the first cell of the next page
      if (this.column == 3)
      {
        this.page += 1;
        this.column = 0;
        this.row = (this.page << 2);
      }
      if (this.page == this.lastPage + 1)
      {
        this.page = this.lastPage;
        this.column = 0;
        this.row = (this.page << 2);
      }
      this.selected = (this.row * 3 + this.column);
    }
    // Fire opens a cell only if it is unlocked.
    if ((Util.isFirePressed(keyCode)) && 
      (this.selected <= ViewResources.playedCount))
    {
      ViewResources.levelIndex = this.selected;
      GameCanvas.setState(6);
    }
  }
  
  /**
   * Hit areas use the same geometry as paintContent. gridWidth and gridHeight come from the last
   * paint, so at least one paint must happen first.
   */
  public final boolean checkPointerHit(int x, int y)
  {
    boolean handled = super.checkPointerHit(x, y);
    if (!handled)
    {
      int top = (ViewResources.screenHeight - 30 - ViewResources.blockImage.getImage().getHeight() * 4 - ViewResources.panelImage.getImage().getHeight() - ViewResources.gap * 5 >> 1);
      int left = (ViewResources.screenWidth - (ViewResources.blockImage.getImage().getWidth() * 3 + (ViewResources.gap << 2)) >> 1);
      top += ViewResources.panelImage.getImage().getHeight();
      if (this.page <= this.lastPage)
      {
        // The next and previous arrow hit boxes are padded by hitPad so they are easier to tap.
        // Page turns only happen where the arrow is drawn.
        if (Util.isInRect(left + this.gridWidth, top + (this.gridHeight - ViewResources.nextArrowImage.getImage().getHeight() >> 1) - (ViewResources.hitPad >> 1), ViewResources.nextArrowImage.getImage().getWidth() + ViewResources.hitPad, ViewResources.nextArrowImage.getImage().getHeight() + ViewResources.hitPad, x, y)) {
          if (this.page != this.lastPage)
          {
            this.page += 1;
            this.column = 0;
            this.row = (this.page << 2);
          }
        }
        if (Util.isInRect(left - ViewResources.hitPad - ViewResources.menuPrevImage.getImage().getWidth(), top + (this.gridHeight - ViewResources.menuPrevImage.getImage().getHeight() >> 1) - (ViewResources.hitPad >> 1), ViewResources.menuPrevImage.getImage().getWidth() + ViewResources.hitPad, ViewResources.menuPrevImage.getImage().getHeight() + ViewResources.hitPad, x, y)) {
          if (this.page != 0)
          {
            this.page -= 1;
            this.column = 2;
            this.row = ((this.page << 2) + 4 - 1);
          }
        }
        // The selection is always rebuilt from row and column, even when no arrow was hit.
        this.selected = (this.row * 3 + this.column);
        int startIndex = this.page * this.itemsPerPage;
        int endIndex = startIndex + this.itemsPerPage;
        if (endIndex > this.itemCount) {
          endIndex = this.itemCount;
        }
        int px = left + ViewResources.gap;
        int py = top + ViewResources.gap;
        int hitX = px;
        int hitY = py;
        int count = 0;
        
        int gapY = (this.gridHeight - (ViewResources.gap << 1) - 4 * ViewResources.blockImage.getImage().getHeight()) / 3;
        // Only unlocked cells react to taps. Locked cells still move hitX so the later cells keep
        // their places.
        for (int i = startIndex; i < endIndex; i++)
        {
          if (i <= ViewResources.playedCount) {
            if (Util.isInRect(hitX, hitY, ViewResources.blockImage.getImage().getWidth(), ViewResources.blockImage.getImage().getHeight(), x, y))
            {
              this.selected = i;
              ViewResources.levelIndex = this.selected;
              GameCanvas.setState(6);
              return true;
            }
          }
          hitX += ViewResources.blockImage.getImage().getWidth() + ViewResources.gap;
          count++;
          if (count % 3 == 0) {
            hitY += ViewResources.blockImage.getImage().getHeight() + gapY;
          }
          if (count % 3 == 0) {
            hitX = px;
          }
        }
      }
    }
    // Returns false even after an arrow page turn, so the caller cannot tell it was handled.
    return false;
  }
  
  public final void onMenuAltAction(int eventType)
  {
    switch (eventType)
    {
    case 0: 
      GameCanvas.setState(6);
      break;
    }
  }
}

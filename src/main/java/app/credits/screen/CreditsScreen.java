/*
 * Draws a centred title panel reading "Credits" with the wrapped text box below it, and passes key
 * and pointer input to that box so long text can scroll. The constructor sizes the box from the
 * same background image offset that paintContent uses, so the text starts under the title area.
 * Soft key 0 leaves the screen by setting canvas state 5.
 */
package app.credits.screen;

import com.garlevel.diamond.view.GameCanvas;
import com.garlevel.diamond.view.ViewResources;
import com.garlevel.diamond.gtantra.GFont;

import javax.microedition.lcdui.Graphics;

/**
 * Fixed "Credits" heading above a ScrollText that holds the text passed in.
 */
public final class CreditsScreen
  extends BaseScreen
  implements MenuListener
{
  private String text;
  private int textY;
  private int margin;
  private ScrollText textBox;
  private String leftText;
  
  public CreditsScreen(GFont font, String text, String left, String right, String pad)
  {
    super(font, left, right, pad);
    this.leftText = left;
    this.text = text;
    this.listener = this;
    this.margin = 15;
    // The title panel is centred inside a band of this height, so the text begins where that band
    // ends.
    this.textY = (ViewResources.menuBg1Image.getImage().getHeight() - 20);
    
    // The text is drawn at x = margin, so subtracting the margin once makes the box reach the
    // right screen edge.
    int width = ViewResources.screenWidth - this.margin;
    // This leaves one line of the left soft key label's height free at the bottom of the screen.
    int height = ViewResources.screenHeight - this.textY - font.getStringHeight(this.leftText);
    this.textBox = new ScrollText(this.text, font, width, height, ViewResources.pauseButtonImage.getImage(), Graphics.TOP | Graphics.LEFT);
  }
  
  protected final void paintContent(Graphics g)
  {
    // The shift applies after the subtraction, because minus binds tighter than >>; for example, a
    // screen of 240 and a panel of 200 give 20.
    int xTitle = ViewResources.screenWidth - ViewResources.panelImage.getImage().getWidth() >> 1;
    int yTitle = ViewResources.menuBg1Image.getImage().getHeight() - 20 - ViewResources.panelImage.getImage().getHeight() >> 1;
    
    g.drawImage(ViewResources.panelImage.getImage(), xTitle, yTitle, Graphics.TOP | Graphics.LEFT);
    
    ViewResources.bigFont.drawString(g, "Credits", xTitle + (ViewResources.panelImage.getImage().getWidth() - ViewResources.bigFont.getStringWidth("Credits") >> 1), yTitle + (ViewResources.panelImage.getImage().getHeight() - ViewResources.bigFont.getStringHeight("Credits") >> 1), Graphics.TOP | Graphics.LEFT);
    // The text box draws with this same font object, so its colour has to be set right before the
    // box paints.
    this.font.setColor(1);
    this.textBox.paint(g, this.margin, this.textY);
  }
  
  protected final void handleKey(int keyCode)
  {
    this.textBox.handleKey(keyCode);
  }
  
  public final void onMenuAction(int eventType) {}
  
  public final void onSoftKey(int eventType)
  {
    switch (eventType)
    {
    case 0: 
      GameCanvas.setState(5);
      break;
    }
  }
  
  /**
   * A touch the base class does not claim goes to the text box, which records the start point for
   * later drags; this method then returns true.
   */
  public final boolean checkPointerHit(int x, int y)
  {
    if (!super.checkPointerHit(x, y))
    {
      this.textBox.pointerPressed(x, y);
      return true;
    }
    return false;
  }
  
  public final void pointerDragged(int x, int y)
  {
    this.textBox.pointerDragged(x, y);
  }
  
  public final void onMenuAltAction(int eventType) {}
}

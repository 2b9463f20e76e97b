/*
 * Abstract base for menu-style screens. render paints a tiled background, lets the subclass draw
 * its content, then draws the left and right soft-key labels on top in the small font. Key and
 * pointer input is first checked against the soft keys, which reach the listener as index 0 (left)
 * or 1 (right). Key input then goes on to the subclass's handleKey. The listener field is set
 * after construction, and while it is null soft keys are ignored.
 */
package app.credits.screen;

import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.ViewResources;
import com.garlevel.diamond.gtantra.GFont;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {

    public GFont font;
    public MenuListener listener;
    public String leftLabel;
    public String rightLabel;

    public BaseScreen(GFont f, String left, String right, String padLabel) {
        font = f;
        leftLabel = left;
        rightLabel = right;
    }

    protected abstract void paintContent(Graphics g);

    protected abstract void handleKey(int key);

    public final void render(Graphics g) {
        // Sets the subclass font's colour before paintContent uses it, so content text starts in
        // colour 0 unless the subclass changes it.
        font.setColor(0);

        g.drawImage(ViewResources.menuBg1Image.getImage(), 0, 0, 0);
        int offsetY = ViewResources.menuBg1Image.getImage().getHeight();
        // The first image covers the top and the second is tiled below it. The +1 covers any
        // remainder: with screen 320, top 100 and tile 64, (220/64)+1 = 4 tiles are drawn,
        // reaching 356.
        int count = (ViewResources.screenHeight - ViewResources.menuBg1Image.getImage().getHeight()) / ViewResources.menuBg2Image.getImage().getHeight() + 1;
        for (int i = 0; i < count; i++) {
            g.drawImage(ViewResources.menuBg2Image.getImage(), 0, offsetY, 0);
            offsetY += ViewResources.menuBg2Image.getImage().getHeight();
        }
        // Content is drawn after the background and before the labels, so the labels stay on top
        // of it.
        paintContent(g);
        ViewResources.smallFont.setColor(0);
        ViewResources.smallFont.drawString(g, leftLabel, ViewResources.labelOffset, ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
        ViewResources.smallFont.drawString(g, rightLabel, ViewResources.rightLabelX, ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The action argument is passed on as a key code to handleKey.
     */
    public void handleKeyPressed(int keyCode, int action) {
        // Soft keys are reported only when a listener exists, and handleKey still runs afterwards
        // in either case.
        if (listener != null) {
            if (Util.isLeftSoftkeyPressed(keyCode, action)) {
                listener.onSoftKey(0);
            } else if (Util.isRightSoftkeyPressed(keyCode, action)) {
                listener.onSoftKey(1);
            }
        }
        handleKey(action);
    }

    /**
     * Returns true only when a label box is hit and a listener exists; a hit with no listener
     * returns false. With rightLabelX 200 and a label 40 wide, the right box spans x 175 to 265,
     * so it reaches 25 px past each side of the text.
     */
    public boolean checkPointerHit(int x, int y) {
        // The hit box widens each label by 25 px, with the font's string height plus 50 as the
        // box height.
        if (Util.isInRect(ViewResources.labelOffset, ViewResources.labelY - 25, ViewResources.bigFont.getStringWidth(leftLabel) + 25, ViewResources.bigFont.getStringHeight(leftLabel) + 50, x, y) && listener != null) {
            listener.onSoftKey(0);
            return true;
        } else if (Util.isInRect(ViewResources.rightLabelX - 25, ViewResources.labelY - 25, ViewResources.bigFont.getStringWidth(rightLabel) + 50, ViewResources.bigFont.getStringHeight(rightLabel) + 50, x, y) && listener != null) {
            listener.onSoftKey(1);
            return true;
        }
        return false;
    }
}

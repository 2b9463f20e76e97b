package app.credits.screen;

import util.CanvasUtil;
import com.garlevel.diamond.view.ViewResources;
import ui.text.BitmapFont;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the tiled menu background, the subclass content and both soft-key labels.
 */
public abstract class BaseScreen {

    public BitmapFont font;
    public MenuListener listener;
    public String leftLabel;
    public String rightLabel;

    public BaseScreen(BitmapFont f, String left, String right, String padLabel) {
        font = f;
        leftLabel = left;
        rightLabel = right;
    }

    protected abstract void paintContent(Graphics g);

    protected abstract void handleKey(int key);

    public final void render(Graphics g) {
        font.setLineWidth(0);

        g.drawImage(ViewResources.menuBg1Image.getImage(), 0, 0, 0);
        int offsetY = ViewResources.menuBg1Image.getImage().getHeight();
        // Adding one extra tile covers the remainder: with height 320, top 100 and tile 64 gives 3
        // + 1 = 4 tiles.
        int count = (ViewResources.screenHeight - ViewResources.menuBg1Image.getImage().getHeight()) / ViewResources.menuBg2Image.getImage().getHeight() + 1;
        for (int i = 0; i < count; i++) {
            g.drawImage(ViewResources.menuBg2Image.getImage(), 0, offsetY, 0);
            offsetY += ViewResources.menuBg2Image.getImage().getHeight();
        }
        // Content goes after the background and before the labels, so labels stay on top.
        paintContent(g);
        ViewResources.smallFont.setLineWidth(0);
        ViewResources.smallFont.drawString(g, leftLabel, ViewResources.leftLabelX, ViewResources.labelY, 20);
        ViewResources.smallFont.drawString(g, rightLabel, ViewResources.rightLabelX, ViewResources.labelY, 20);
    }

    /**
     * The y argument is passed on as a key code to handleKey.
     */
    public void handlePointer(int x, int y) {
        if (listener != null) {
            if (CanvasUtil.isLeftSoftKey(x)) {
                listener.onMenuBack(0);
            } else if (CanvasUtil.isRightSoftKey(x)) {
                listener.onMenuBack(1);
            }
        }
        handleKey(y);
    }

    public boolean checkPointerHit(int x, int y) {
        // The hit box widens each label by 25 px, with the font's string width used as the box
        // height plus 50.
        if (CanvasUtil.isInRect(ViewResources.leftLabelX, ViewResources.labelY - 25, ViewResources.buttonFont.stringAdvance(leftLabel) + 25, ViewResources.buttonFont.stringWidth(leftLabel) + 50, x, y) && listener != null) {
            listener.onMenuBack(0);
            return true;
        } else if (CanvasUtil.isInRect(ViewResources.rightLabelX - 25, ViewResources.labelY - 25, ViewResources.buttonFont.stringAdvance(rightLabel) + 50, ViewResources.buttonFont.stringWidth(rightLabel) + 50, x, y) && listener != null) {
            listener.onMenuBack(1);
            return true;
        }
        return false;
    }
}

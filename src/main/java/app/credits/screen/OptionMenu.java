/*
 * Button-column menu built on BaseScreen. paintContent stacks one button image per option upward
 * from two pipe images at the bottom of the screen, so option 0 is the top button. One-string rows
 * are plain labels, and two-string rows show the string picked by optionIndex; row 1 is re-synced
 * from the mute state on each paint. Up/down move the selection only when the listener is a
 * MainMenu. Fire calls onMenuAction, the right soft key acts as fire, and a pointer hit on a
 * button calls onMenuAltAction instead.
 */
package app.credits.screen;

import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.SoundManager;
import com.garlevel.diamond.view.ViewResources;
import com.garlevel.diamond.gtantra.GFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class OptionMenu extends BaseScreen {

    /**
     * Per-row index of the string shown for two-string rows, 0 or 1.
     */
    public int[] optionIndex;
    private GFont menuFont;
    private String[][] options;
    private int selected;
    private int menuLeft;
    private int menuTop;

    public OptionMenu(GFont font, String[][] opts, String left, String right, String pad) {
        super(font, left, right, pad);
        selected = 0;
        menuFont = font;
        options = opts;
        optionIndex = new int[options.length];
        // Only affects a first row with three strings: its index starts at 1 instead of 0.
        if (options[selected].length == 3) {
            optionIndex[selected]++;
            if (optionIndex[selected] >= 3) optionIndex[selected] = 0;
        }
    }

    protected final void paintContent(Graphics g) {
        if (SoundManager.getInstance().isMuted()) {
            optionIndex[1] = 1;
        } else {
            optionIndex[1] = 0;
        }
        menuTop = ViewResources.screenHeight - ViewResources.menuPipeImage.getImage().getHeight();
        // The shift applies to the whole difference, which centres the column: screen 240 and
        // button 180 give 30.
        menuLeft = ViewResources.screenWidth - ViewResources.menu0Image.getImage().getWidth() >> 1;

        g.drawImage(ViewResources.menuPipeImage.getImage(), menuLeft, menuTop, 0);
        // One pipe sits under the left edge of the column and one under its right edge.
        g.drawImage(ViewResources.menuPipeImage.getImage(), menuLeft + ViewResources.menu0Image.getImage().getWidth() - ViewResources.menuPipeImage.getImage().getWidth(), menuTop, 0);
        menuTop -= ViewResources.menu0Image.getImage().getHeight();
        // Buttons are drawn from the last option upward. With screen height 320, pipe 40 and
        // button 50, three options sit at y 230, 180 and 130, with option 0 at 130.
        for (int i = options.length - 1; i >= 0; i--) {
            if (selected == i) {
                g.drawImage(ViewResources.menu0Image.getImage(), menuLeft, menuTop, 0);
                // The selected button gets the menu1 overlay drawn over the normal menu0 image.
                g.drawImage(ViewResources.menu1Image.getImage(), menuLeft, menuTop, 0);
            } else {
                g.drawImage(ViewResources.menu0Image.getImage(), menuLeft, menuTop, 0);
            }
            if (options[i].length == 1) {
                // Text is centred in the button, lifted by the label offset.
                menuFont.drawString(g, options[i][0], menuLeft + (ViewResources.menu0Image.getImage().getWidth() - menuFont.getStringWidth(options[i][0]) >> 1), menuTop + (ViewResources.menu0Image.getImage().getHeight() - menuFont.getStringHeight(options[i][0]) - ViewResources.labelOffset >> 1), Graphics.TOP | Graphics.LEFT);
            } else if (options[i].length == 2) {
                menuFont.drawString(g, options[i][optionIndex[i]], menuLeft + (ViewResources.menu0Image.getImage().getWidth() - menuFont.getStringWidth(options[i][optionIndex[i]]) >> 1), menuTop + (ViewResources.menu0Image.getImage().getHeight() - menuFont.getStringHeight(options[i][optionIndex[i]]) - ViewResources.labelOffset >> 1), Graphics.TOP | Graphics.LEFT);
            }
            menuTop -= ViewResources.menu0Image.getImage().getHeight();
        }
    }

    private void toggleOption() {
        if (options[selected].length == 2) {
            optionIndex[selected] = 1 - optionIndex[selected];
        }
    }

    protected final void handleKey(int key) {
        // With any listener other than a MainMenu, keys cannot move the selection.
        if (Util.isUpPressed(key) && listener instanceof MainMenu) {
            selected = selected > 0 ? selected - 1 : options.length - 1;
        }
        if (Util.isDownPressed(key) && listener instanceof MainMenu) {
            selected = selected < options.length - 1 ? selected + 1 : 0;
        }
        if (Util.isLeftPressed(key)) {
            toggleOption();
        }
        if (Util.isRightPressed(key)) {
            toggleOption();
        }
        if (Util.isFirePressed(key)) {
            if (options[selected].length == 2) {
                toggleOption();
                SoundManager.getInstance().toggleMute();
            }
            // onMenuAction receives the row index after the mute toggle above has already run for
            // two-string rows.
            if (listener != null) listener.onMenuAction(selected);
        }
    }

    /**
     * Only the right soft key is handled here; the left soft key and all other keys go on to
     * BaseScreen.
     */
    public final void handleKeyPressed(int keyCode, int action) {
        if (listener != null) {
            if (Util.isRightSoftkeyPressed(keyCode, action)) {
                // Canvas.FIRE is passed to handleKey for the right soft key instead of the back
                // callback.
                handleKey(Canvas.FIRE);
                return;
            }
        }
        super.handleKeyPressed(keyCode, action);
    }

    public final boolean checkPointerHit(int x, int y) {
        // This test uses menuFont to size the box, then defers to BaseScreen, which tests again
        // using bigFont. BaseScreen notifies only if that box also matches and a listener exists,
        // and true is returned either way.
        if (Util.isInRect(ViewResources.labelOffset, ViewResources.labelY - 25, menuFont.getStringWidth(leftLabel) + 25, menuFont.getStringHeight(leftLabel) + 50, x, y)) {
            super.checkPointerHit(x, y);
            return true;
        } else if (Util.isInRect(ViewResources.rightLabelX - 25, ViewResources.labelY - 25, menuFont.getStringWidth(rightLabel) + 50, menuFont.getStringHeight(rightLabel) + 50, x, y)) {
            // Without a listener this falls through to return false.
            if (listener != null) {
                handleKey(Canvas.FIRE);
                return true;
            }
        } else {
            // Walks the buttons bottom-up with the same layout as paintContent. The hit box starts
            // 20 px inside the button's left edge and uses the overlay image's size.
            int startY = ViewResources.screenHeight - ViewResources.menuPipeImage.getImage().getHeight();
            int startX = ViewResources.screenWidth - ViewResources.menu0Image.getImage().getWidth() >> 1;
            int yPos = startY - ViewResources.menu0Image.getImage().getHeight();
            for (int i = options.length - 1; i >= 0; i--) {
                if (Util.isInRect(startX + 20, yPos, ViewResources.menu1Image.getImage().getWidth(), ViewResources.menu1Image.getImage().getHeight(), x, y)) {
                    selected = i;
                    if (options[i].length == 2) {
                        toggleOption();
                        SoundManager.getInstance().toggleMute();
                    }
                    // The pointer path reports through onMenuAltAction, not onMenuAction.
                    if (listener != null) listener.onMenuAltAction(selected);
                    return true;
                }
                yPos -= ViewResources.menu0Image.getImage().getHeight();
            }
        }
        return false;
    }
}

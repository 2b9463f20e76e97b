/*
 * Vertically centred list of text options, drawn and activated in place. paintOptions lays out and
 * draws the rows and stores the area, and checkPointerHit reuses that stored area, so paintOptions
 * must run before pointer input is handled. Each row is a String array: one entry is a plain
 * label, and two entries are a pair where selections picks which one is shown. Row 1's selection
 * is re-synced from the mute state on each paint, and firing a two-entry row toggles mute.
 * Activating a row switches RopeGameScreen or GameCanvas state.
 */
package app.credits.screen;

import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.GameCanvas;
import com.garlevel.diamond.view.RopeGameScreen;
import com.garlevel.diamond.view.SoundManager;
import com.garlevel.diamond.view.TextPopup;
import com.garlevel.diamond.view.ViewResources;
import com.garlevel.diamond.gtantra.GFont;

import javax.microedition.lcdui.Graphics;

public final class OptionList {

    private GFont font;
    private String[][] options;
    private int selectedIndex;
    private int originX;
    private int originY;
    private int areaWidth;
    private int itemX;
    private int itemY;
    private int[] selections;
    /**
     * Shared popup, created when row 3 is activated before the final level.
     */
    public static TextPopup subScreen;
    private int areaHeight;

    /**
     * Only ever set to true, on a paint during the last level. From then on, row 3 no longer opens
     * the popup.
     */
    private boolean isFinalLevel;

    public OptionList(GFont font, String[][] options) {
        isFinalLevel = false;
        selectedIndex = 0;
        this.font = font;
        this.options = options;
        // Per-row index (0 or 1) of the string shown for two-entry rows. paintOptions writes
        // selections[1] and reads options[0], so options needs at least two rows.
        selections = new int[this.options.length];
    }

    public final void paintOptions(Graphics g, int x, int y, int width, int height) {
        if (ViewResources.levelIndex == ViewResources.levelCount - 1) {
            isFinalLevel = true;
        }
        if (SoundManager.getInstance().isMuted()) {
            selections[1] = 1;
        } else {
            selections[1] = 0;
        }
        areaHeight = height;
        areaWidth = width;
        originX = x;
        originY = y;
        // Splits the height left over after text and spacings into two halves, one above the list
        // and one below. Example: height 200, 4 rows of 20, spacing 10: 200-80-50 = 70, half is
        // 35, so the first row is at y+45, the next rows follow 30 apart, and the bottom gap is
        // also 45.
        itemY = y + ViewResources.itemSpacing + (height - options.length * font.getStringHeight(options[0][0]) - ViewResources.itemSpacing * (options.length + 1) >> 1);
        for (int i = 0; i < options.length; i++) {
            // Each row is centred horizontally on its first string's width.
            itemX = x + (width - font.getStringWidth(options[i][0]) >> 1);
            if (selectedIndex == i) {
                // Font colour 1 marks the selected row.
                font.setColor(1);
            } else {
                font.setColor(0);
            }
            if (options[i].length == 1) {
                font.drawString(g, options[i][0], itemX, itemY, Graphics.TOP | Graphics.LEFT);
            }
            if (options[i].length == 2) {
                // A two-entry row draws the chosen string, but the row height is always measured
                // from entry 0.
                font.drawString(g, options[i][selections[i]], itemX, itemY, Graphics.TOP | Graphics.LEFT);
            }
            itemY += font.getStringHeight(options[i][0]) + ViewResources.itemSpacing;
        }
    }

    private void toggleSelection() {
        if (options[selectedIndex].length == 2) {
            // 1 - value flips between 0 and 1; one-entry rows are left unchanged.
            selections[selectedIndex] = 1 - selections[selectedIndex];
        }
    }

    public final void handleKey(int key) {
        if (Util.isUpPressed(key)) {
            // Up and down wrap: up from row 0 goes to the last row, and down from the last row
            // goes to row 0.
            selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : options.length - 1;
        }
        if (Util.isDownPressed(key)) {
            selectedIndex = selectedIndex < options.length - 1 ? selectedIndex + 1 : 0;
        }
        if (Util.isLeftPressed(key)) {
            toggleSelection();
        }
        if (Util.isRightPressed(key)) {
            toggleSelection();
        }
        if (Util.isFirePressed(key)) {
            // Fire on a two-entry row flips its shown string and the mute state together, and
            // activateOption still runs for that row.
            if (options[selectedIndex].length == 2) {
                toggleSelection();
                SoundManager.getInstance().toggleMute();
            }
            activateOption(selectedIndex);
        }
    }

    private void activateOption(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                // Paused over the pause menu or a hint, there is no play state to re-enter.
                if (RopeGameScreen.getPreviousState() == 31 || RopeGameScreen.getPreviousState() == 34) {
                    break;
                }
                // State 25 also needs machineActive set back on before it is re-entered.
                if (RopeGameScreen.getPreviousState() == 25) {
                    RopeGameScreen.machineActive = true;
                }
                // re-enter the current state
                RopeGameScreen.setState(RopeGameScreen.getPreviousState());
                return;
            // Row 1 needs nothing more here; its toggle was already done by the caller.
            case 1:
                return;
            case 2:
                GameCanvas.setState(6);
                return;
            case 3:
                // On the final level this row does nothing.
                if (!isFinalLevel) {
                    subScreen = new TextPopup(null);
                    RopeGameScreen.setState(32);
                    return;
                }
                break;
            case 4:
                GameCanvas.setState(4);
                break;
            default:
                break;
        }
    }

    public final boolean checkPointerHit(int x, int y) {
        // Recomputes the first-row position from the stored origin and size, as paintOptions does.
        // Each hit box spans the full area width and starts half a spacing above the text. With
        // spacing 10 and text 20, a box runs from itemY-5 and is 30 tall, so neighbouring boxes
        // meet.
        itemY = originY + ViewResources.itemSpacing + (areaHeight - options.length * font.getStringHeight(options[0][0]) - ViewResources.itemSpacing * (options.length + 1) >> 1);
        for (int i = 0; i < options.length; i++) {
            itemX = originX;
            if (Util.isInRect(itemX, itemY - (ViewResources.itemSpacing >> 1), areaWidth, font.getStringHeight(options[i][selections[i]]) + ViewResources.itemSpacing, x, y)) {
                selectedIndex = i;
                if (options[selectedIndex].length == 2) {
                    toggleSelection();
                    SoundManager.getInstance().toggleMute();
                }
                font.setColor(1);
                activateOption(selectedIndex);
            }
            itemY += font.getStringHeight(options[i][0]) + ViewResources.itemSpacing;
        }
        return false;
    }
}

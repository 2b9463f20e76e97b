/*
 * Top-level menu that listens to itself. The constructor registers the instance as its own
 * listener, so row activations raised by OptionMenu come back here. There they become GameCanvas
 * state changes, a music restart, or application exit. Key activations and pointer activations use
 * the same index mapping, and index -1 leads to state 6, the same state as the right soft key.
 */
package app.credits.screen;

import com.garlevel.diamond.view.DiamondMidlet;
import com.garlevel.diamond.view.GameCanvas;
import com.garlevel.diamond.view.SoundManager;
import settings.Preferences;
import com.garlevel.diamond.gtantra.GFont;

public final class MainMenu extends OptionMenu implements MenuListener {

    public MainMenu(GFont font, String[][] opts, String left, String right, String pad) {
        super(font, opts, left, right, pad);
        listener = this;
    }

    /**
     * Index 0 moves to state 8, 2 to the credits (state 10), 3 exits, and 1 replays track 0 only
     * when unmuted, after the toggle
     * in OptionMenu.
     */
    public final void onMenuAction(int index) {
        switch (index) {
            case -1: {
                GameCanvas.setState(6);
                break;
            }
            case 0: {
                GameCanvas.setState(8);
                break;
            }
            case 1: {
                if (!SoundManager.getInstance().isMuted()) {
                    SoundManager.getInstance().playTrack(0);
                }
                break;
            }
            case 2: {
                GameCanvas.setState(10);
                break;
            }
            case 3: {
                exitGame();
                break;
            }
            case 6: {
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The left soft key does nothing here, and the right soft key goes to state 6.
     */
    public final void onSoftKey(int index) {
        switch (index) {
            case 0: {
                break;
            }
            case 1: {
                GameCanvas.setState(6);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Toggles mute, prints the like count from Preferences, then asks the MIDlet to be destroyed.
     * The mute toggle runs on every exit, whatever the current mute state.
     */
    private static void exitGame() {
        System.out.println("exittttttttttttttttttttttttttttttttttttttttttttt called");
        SoundManager.getInstance().toggleMute();
        System.out.println(new StringBuffer().append("likcount").append(Preferences.likes).toString());
        DiamondMidlet.diamondMidlet.notifyDestroyed();
    }

    /**
     * Pointer counterpart of onMenuAction. OptionMenu.checkPointerHit calls it after a button hit,
     * and it has already toggled mute for the sound row by then.
     */
    public final void onMenuAltAction(int index) {
        switch (index) {
            case -1: {
                GameCanvas.setState(6);
                break;
            }
            case 0: {
                GameCanvas.setState(8);
                break;
            }
            case 1: {
                if (!SoundManager.getInstance().isMuted()) {
                    SoundManager.getInstance().playTrack(0);
                }
                break;
            }
            case 2: {
                GameCanvas.setState(10);
                break;
            }
            case 3: {
                exitGame();
                break;
            }
            case 6: {
                break;
            }
            default: {
                break;
            }
        }
    }
}

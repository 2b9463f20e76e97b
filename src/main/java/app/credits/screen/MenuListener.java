/*
 * Callbacks for a menu screen: a row fired by key, a soft key by index, and a row hit by pointer.
 */
package app.credits.screen;

public interface MenuListener {

    void onMenuAction(int index);

    void onSoftKey(int index);

    void onMenuAltAction(int index);
}

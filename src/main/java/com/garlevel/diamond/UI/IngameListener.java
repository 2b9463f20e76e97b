/*
 * Callback interface whose one method receives a chosen in-game menu index.
 */
package com.garlevel.diamond.UI;

public interface IngameListener {
	public void listenIngame(int index);
}

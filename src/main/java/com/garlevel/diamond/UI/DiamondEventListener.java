/*
 * Callbacks screens use for menu choices, soft keys and item clicks, each identified by an int id.
 */
package com.garlevel.diamond.UI;

public interface DiamondEventListener {

	public void listenMenu(int menuId);
	
	public void listenSoftKeys(int key);
	
	public void itemClicked(int id);
	
}

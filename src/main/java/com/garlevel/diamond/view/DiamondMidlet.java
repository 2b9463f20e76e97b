/*
 * A MIDlet whose constructor restores a saved likes count from the record store, and whose
 * lifecycle methods fill configuration tables and pass them to two agent classes when the app
 * starts and when it exits. Publishing the static instance, building the game canvas, wiring key
 * events to it and showing it all happen in VSERV_BCI_orgApp_Start_000; startApp only configures
 * and starts the agents. The shared static table is replaced with a new one before each agent is
 * built, never cleared.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.util.KeyEvent;
import com.garlevel.diamond.util.Util;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import settings.Preferences;

public class DiamondMidlet extends MIDlet {
    static Hashtable vservConfigHashTable;

	public static DiamondMidlet diamondMidlet;

	public DiamondMidlet()
	{
		// When no "liked" record exists, Preferences.likes keeps its default. Integer.parseInt
		// throws NumberFormatException if the stored bytes are not a decimal number, and that
		// would abort construction.
		byte[] bs = Util.getRmsData("liked");
		if (bs != null)
		{
			Preferences.likes = Integer.parseInt(new String(bs));
		}
	}

	public void destroyApp(boolean unconditional) {
		// Only an unconditional destroy runs the end-of-session agents; a conditional call does
		// nothing.
		if (unconditional) {
			vservConfigHashTable = new Hashtable();
			vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
			vservConfigHashTable.put("propId", "YOUR_PROP_ID");
			new VservAgent(this, vservConfigHashTable).showAtEnd();
			// A new table, so the keys given to the previous agent are not passed on to the next
			// one.
			vservConfigHashTable = new Hashtable();
			vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
			vservConfigHashTable.put("showAt", "both");
			vservConfigHashTable.put("cancelLabel", "Continue");
			vservConfigHashTable.put("viewMandatory_end", "true");
			new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();
		}
	}
	public void VSERV_BCI_orgApp_Start_001(){
	}
	public void pauseApp() {
	}
	// Starts the game canvas.
	public void VSERV_BCI_orgApp_Start_000(){
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "YOUR_PROP_ID");
		new VservAgent(this, vservConfigHashTable).showAtStart();
		// The static reference is set before the canvas is created and key handling is
		// initialised.
		diamondMidlet = this;
		GameCanvas gameCanvas = new GameCanvas();
		KeyEvent.init(gameCanvas, this);
		Display.getDisplay(this).setCurrent(gameCanvas);
	}
   protected void startApp() {
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
		vservConfigHashTable.put("propId", "YOUR_PROP_ID");
		new VservAgent(this, vservConfigHashTable).showAtStart();
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("appId_start", "YOUR_APP_ID");
		vservConfigHashTable.put("viewMandatory_start", "true");
		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
	}
}

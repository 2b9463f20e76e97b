/*
 * Stand-in for the ad SDK's start/end screen class (outside code that is not available here).
 * It shows no ad: at the start it hands control straight back to the game's own start,
 * at the end it ends the MIDlet.
 */
package com.garlevel.diamond.view;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {

	private final MIDlet midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		((DiamondMidlet) midlet).VSERV_BCI_orgApp_Start_000();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}

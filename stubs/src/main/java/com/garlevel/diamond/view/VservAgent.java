/*
 * Stand-in for the ad SDK's agent (outside code that is not available here).
 * It shows no ad: both calls return at once and leave the MIDlet to go on.
 */
package com.garlevel.diamond.view;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent {

	public VservAgent(MIDlet midlet, Hashtable config) {
	}

	public void showAtStart() {
	}

	public void showAtEnd() {
	}
}

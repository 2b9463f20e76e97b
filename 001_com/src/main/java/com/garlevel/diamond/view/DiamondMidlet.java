package com.garlevel.diamond.view;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import platform.CanvasUtil;
import platform.ScreenHost;
import settings.Preferences;

public class DiamondMidlet extends MIDlet
{

	public DiamondMidlet()
	{
		instance = this;
		
		// Reads the stored like count before the canvas exists; a stored value that is not a plain
		// integer makes parseInt throw here.
		byte[] bs = CanvasUtil.readBytes("liked");
		if (bs != null)
		{
			Preferences.likes = Integer.parseInt(new String(bs));
		}

		GameCanvas screen = new GameCanvas();
		ScreenHost.attach(screen, this);
		Display.getDisplay(this).setCurrent(screen);
	}

	public void startApp()
	{
		
	}

	public void pauseApp()
	{
		
	}

	public void destroyApp(boolean unconditional)
	{
		if (unconditional)
		{
			notifyDestroyed();
		}
	}
	public static DiamondMidlet instance;
}

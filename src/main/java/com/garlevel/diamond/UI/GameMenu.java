/*
 * A main-menu screen built on HandleMenu that registers itself as that class's listener.
 * HandleMenu's key path then calls listenMenu and its pointer path calls itemClicked, each with
 * the selected row index. Both map the index to a DiamondCanvas state change, replay track 0 for
 * the sound row, or stop the player and destroy the midlet on exit. listenSoftKeys sends the right
 * soft key straight to the load-game state.
 */
package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.view.Constant;
import com.garlevel.diamond.view.DiamondCanvas;
import com.garlevel.diamond.view.DiamondMidlet;
import com.garlevel.diamond.view.SoundManager;

public class GameMenu extends HandleMenu implements DiamondEventListener{

	public GameMenu(GFont gfont, String[][] finalstrMainMenuList, String lsk, String rsk, String msk) {
		super(gfont, finalstrMainMenuList, lsk, rsk, msk);
		// HandleMenu calls listenMenu and itemClicked only when its listener is non-null, and
		// moves the selection up or down only when the listener is a GameMenu, so registering here
		// enables both.
		setListener(this);
	}


	@Override
	public void listenMenu(int index) {
		switch (index) {
		case Constant.OPT_CHALLENGES:
			DiamondCanvas.setGameState(Constant.STATE_CHALLENGE_MENU);
			break;
		case Constant.OPT_SOUND:
			// For a two-label row, HandleMenu toggles mute before calling here, so this check sees
			// the state after that toggle and restarts the track only when sound has just been
			// turned on.
			if (!SoundManager.getInstance().isMuted()) {
				SoundManager.getInstance().playTrack(0);			
			}
			break;
		case Constant.OPT_CREDITS:
			DiamondCanvas.setGameState(Constant.STATE_CREDITS);
			break;
		case Constant.OPT_EXIT:
			// The player is stopped before the midlet is destroyed, so no track keeps playing
			// during shutdown.
			SoundManager.getInstance().stopPlayer();
			DiamondMidlet.diamondMidlet.destroyApp(true);
			break;
		case Constant.OPT_NEW_GAME:
			DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			break;			
		default:
			break;
		}
	}
	
	
	@Override
	public void listenSoftKeys(int key) {
		switch (key) {
		// Only the right soft key value is handled; any other key is ignored.
		case Constant.RSK_VALUE:
			DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			break;		
		default:
			break;
		} 
	}


	@Override
	public void itemClicked(int index) {
		switch (index) {
			case Constant.OPT_CHALLENGES:
				DiamondCanvas.setGameState(Constant.STATE_CHALLENGE_MENU);
				break;
			case Constant.OPT_SOUND:
				if (!SoundManager.getInstance().isMuted()) {
					SoundManager.getInstance().playTrack(0);
				}
				break;
			case Constant.OPT_CREDITS:
				DiamondCanvas.setGameState(Constant.STATE_CREDITS);
				break;
			case Constant.OPT_EXIT:
				SoundManager.getInstance().stopPlayer();
				DiamondMidlet.diamondMidlet.destroyApp(true);
				break;
			case Constant.OPT_NEW_GAME:
				DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
				break;			
		}
	}	

	/**
	 * Row 1 shows label 0 when soundOn is true and label 1 when it is false. paint overwrites
	 * this on every frame from the sound state.
	 */
	public void setSoundIndex(boolean soundOn){	
		System.out.println("Value========== " + soundOn);
		if (soundOn) {
			indexes[1] = 0;
			System.out.println("@@@@@@@@@@@true=" +indexes[1]);
		}else {
			indexes[1] = 1;
			System.out.println("@@@@@@@@@@@false=" +indexes[1]);
		}
		
	}
	
}

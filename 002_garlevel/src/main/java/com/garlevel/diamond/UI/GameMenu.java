package com.garlevel.diamond.UI;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.view.DiamondCanvas;
import com.garlevel.diamond.view.DiamondMidlet;
import com.garlevel.diamond.view.SoundManager;

/**
 * Main menu screen that maps each row index to a canvas state change, a sound toggle, or exiting
 * the app.
 */
public class GameMenu extends HandleMenu implements DiamondEventListener{

	public GameMenu(GFont gfont, String[][] finalstrMainMenuList, String lsk, String rsk, String msk) {
		super(gfont, finalstrMainMenuList, lsk, rsk, msk);
		setListener(this);
	}


	@Override
	public void listenMenu(int index) {
		switch (index) {
		case 0:
			DiamondCanvas.setGameState(6);
			break;
		case 1:
			// The row's label has already been flipped by the caller, so the sound is played only
			// when the new setting is on.
			if (!SoundManager.getInstance().isMuted()) {
				SoundManager.getInstance().playTrack(0);			
			}
			break;
		case 2:
			DiamondCanvas.setGameState(8);
			break;
		case 3:
			// Media is stopped before the midlet is destroyed so playback does not outlive the
			// app.
			SoundManager.getInstance().stopPlayer();
			DiamondMidlet.diamondMidlet.destroyApp(true);
			break;
		case -1:
			DiamondCanvas.setGameState(4);
			break;			
		default:
			break;
		}
	}
	
	
	@Override
	public void listenSoftKeys(int key) {
		switch (key) {
		case 1:
			DiamondCanvas.setGameState(4);
			break;		
		default:
			break;
		} 
	}


	@Override
	public void itemClicked(int index) {
		switch (index) {
			case 0:
				DiamondCanvas.setGameState(6);
				break;
			case 1:
				if (!SoundManager.getInstance().isMuted()) {
					SoundManager.getInstance().playTrack(0);
				}
				break;
			case 2:
				DiamondCanvas.setGameState(8);
				break;
			case 3:
				SoundManager.getInstance().stopPlayer();
				DiamondMidlet.diamondMidlet.destroyApp(true);
				break;
			case -1:
				DiamondCanvas.setGameState(4);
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

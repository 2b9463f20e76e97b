/*
 * Runs the game's one full-screen canvas. A thread started in the constructor loops repaint,
 * serviceRepaints, gameUpdate and a fixed wait until Constant.GAME_SHUT_DOWN is set. The static
 * game_State picks which screen object paints and gets key and pointer input, and in this class
 * setGameState is the only place it is written. Entering a loading state starts a LoaderClass
 * worker that does the slow loading away from the paint loop and then sets the next state: logo
 * leads to splash, splash to menu loading and the menu, and game or next-game loading ends in
 * play. Level data from LevelLoader is copied into Constant fields for the engine.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.UI.ChallengesMenu;
import com.garlevel.diamond.UI.CornersPNGBox;
import com.garlevel.diamond.UI.CreditsScreen;
import com.garlevel.diamond.UI.CustomCanvas;
import com.garlevel.diamond.UI.GameMenu;
import com.garlevel.diamond.gtantra.GAnim;
import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.util.ImageLoadInfo;
import com.garlevel.diamond.util.Resources;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.Listners.DragMovementListener;
import com.garlevel.diamond.view.model.DimondModel;
import com.garlevel.diamond.view.model.LevelLoader;
import com.garlevel.diamond.view.model.ObstacleModel;
import com.garlevel.diamond.view.model.TrolliModel;
import com.garlevel.diamond.view.util.TouchNevigation;
import com.garlevel.diamond.view.util.Utility;
import serialization.DefaultSerializer;
import serialization.ValueSerializer;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DiamondCanvas extends Canvas implements Runnable,
		DragMovementListener {

	public GTantra gTantra = new GTantra();

	public GAnim machineAnimation;

	private ImageLoadInfo info = null;

	/**
	 * Created on the first logo frame and set back to null on each splash update, which drops this
	 * class's reference once the logo is gone.
	 */
	private Image logo_Image = null;

	/**
	 * Created in loadMenuResources, so it is null until the first menu load has finished;
	 * play-state update, paint and input all go through it.
	 */
	private DiamondEngine diamondEngine;

	/**
	 * Static nine-piece popup frame built from the POP_* images; loadIngameResources replaces it
	 * on every game load.
	 */
	public static CornersPNGBox popup;

	/**
	 * Current screen. It is static and read by the render thread, the loader workers and the input
	 * callbacks, but written only by setGameState.
	 */
	private static int game_State = 0;

	public GameMenu game_Menu; // main menu

	CreditsScreen credit_Screen; // credits screen

	ChallengesMenu challenges_Menu;

	/**
	 * Points at the menu, challenge or credits object that gameUpdate last found active.
	 */
	CustomCanvas custom_Obj;

	/**
	 * Shared level reader; loadGameChallenges uses it to fill LevelLoader.currentLevel.
	 */
	private static LevelLoader loader = new LevelLoader();

	/**
	 * Set by the constructor. setGameState dereferences it, so no state change can run before a
	 * canvas exists.
	 */
	static DiamondCanvas instance;

	/**
	 * Offscreen buffer for portrait drawing, created once at the swapped size on the first frame
	 * after the logo.
	 */
	private Image portral_Img;

	/**
	 * During play this pauses the engine when the canvas is hidden, unless the engine is already
	 * in the help pause, the pause or the score popup. On the menu screens it stops the music.
	 */
	protected void hideNotify() {
		if (game_State == Constant.STATE_PLAY_CHALLANGE
				&& DiamondEngine.engineGameState != Constant.INGAME_HELP_PAUSE
				&& DiamondEngine.engineGameState != Constant.INGAME_PAUSE
				&& DiamondEngine.engineGameState != Constant.INGAME_SHOW_GAME_SCORE) {
			diamondEngine.puaseGameEngine();
		}

		if (game_State == Constant.STATE_MENU || game_State == Constant.STATE_CHALLENGE_MENU) {
			SoundManager.getInstance().stopPlayer();
		}
	}

	/**
	 * Restarts track 0 only on the menu screens. Nothing is resumed for the play state here, so a
	 * game paused by hideNotify stays paused.
	 */
	protected void showNotify() {
		if (game_State == Constant.STATE_MENU || game_State == Constant.STATE_CHALLENGE_MENU) {
			SoundManager.getInstance().playTrack(0);
		}
	}

	/**
	 * Order matters: instance must be set before setGameState, because that calls
	 * instance.startLoaderThread. STATE_LOGO starts the worker that waits, then runs initData. The
	 * render thread starts last and at first draws only the logo.
	 */
	public DiamondCanvas() {
		super.setFullScreenMode(true);
		instance = this;
		// Registers for drag callbacks; dragEventOccured ignores them.
		TouchNevigation.getInstance().setDragMovementListener(this);
		setGameState(Constant.STATE_LOGO);
		SoundManager.getInstance().loadTracks();
		new Thread(this).start();
	}

	/**
	 * Returns the most recently constructed canvas, or null before any exists.
	 */
	public static DiamondCanvas getInstance() {
		return instance;
	}

	/**
	 * Runs on the loader thread in STATE_LOAD_MENU, and after every return to the menu. Each call
	 * builds new menu, credits and challenge screens and a new DiamondEngine instance.
	 */
	public void loadMenuResources() {
		Constant.MENU_BG1.loadImage();
		Constant.MENU_BG2.loadImage();
		Constant.MENU_1.loadImage();
		Constant.MENU_2.loadImage();
		Constant.MENU_PIPE.loadImage();
		Constant.CHALLENGES_BOX.loadImage();
		Constant.CHALLENGES_STAR.loadImage();
		Constant.CHALLENGES_LOCK.loadImage();
		Constant.CHALLENGES_SELECT.loadImage();
		Constant.CHALLENGES_ARROW.loadImage();
		Constant.CHALLENGES_LOCK_ARROW.loadImage();
		Constant.CHALLENGES_ARROW_LEFT.loadImage();
		Constant.CHALLENGES_LOCK_ARROW_LEFT.loadImage();
		Constant.MENU_PIPE.loadImage();
		Constant.CHALLENGES_MENU_TITLE.loadImage();
		Constant.PAUSE_0.loadImage();
		game_Menu = new GameMenu(Constant.GFONT, Constant.MENU_STR, "",
				"Select", "");
		credit_Screen = new CreditsScreen(Constant.SOFT_GFONT, "DIAMOND PICK"
				+ "\nv 1.0 ~ 2012"
				+ "\nSample Studio Inc."
				+ "\n\nINFO www.studio.example" + "\ninfo@studio.example"
				+ "\n\nPROGRAMMER" + "\nMr. John Doe " + "\nMiss. Jane Roe"
				+ "\n\nART DIRECTOR" + "\nA.Smith" + "\n\nQUALITY ASSUR."
				+ "\nBob Brown" + "\n\nC.T.O"
				+ "\nCarl Green", "Back", "", "");
		challenges_Menu = new ChallengesMenu(Constant.SOFT_GFONT,
				Constant.TOTAL_CHALLENGES, "Back", "Select", "");
		diamondEngine = new DiamondEngine();
	}

	/**
	 * The POP_* images must be loaded before the CornersPNGBox constructor takes them through
	 * getImage. Runs on the loader thread during STATE_LOAD_GAME, after the menu images are
	 * cleared.
	 */
	public void loadIngameResources() {
		Constant.POP_DOWN.loadImage();
		Constant.POP_LEFT_DOWN.loadImage();
		Constant.POP_LEFT_MID.loadImage();
		Constant.POP_LEFT_TOP.loadImage();
		Constant.POP_MID.loadImage();
		Constant.POP_RIGHT_DOWN.loadImage();
		Constant.POP_RIGHT_MID.loadImage();
		Constant.POP_RIGHT_TOP.loadImage();
		Constant.POP_TOP.loadImage();
		Constant.PAUSE_0.loadImage();
		Constant.HELP_CLOSE.loadImage();
		Constant.SCORE.loadImage();
		Constant.BEST_SCORE.loadImage();
		Constant.SHOW_SCORE_POPUP.loadImage();
		Constant.SHOW_SCORE_POPUP_STAR.loadImage();
		Constant.SHOW_SCORE_POPUP_TITLE.loadImage();
		Constant.SHOW_SCORE_POPUP_FAIL_TITLE.loadImage();
		Constant.SHOW_SCORE_POPUP_STAR_BG.loadImage();
		popup = new CornersPNGBox(Constant.POP_LEFT_TOP.getImage(),
				Constant.POP_RIGHT_TOP.getImage(),
				Constant.POP_LEFT_DOWN.getImage(),
				Constant.POP_RIGHT_DOWN.getImage(), Constant.POP_TOP.getImage(),
				Constant.POP_LEFT_MID.getImage(),
				Constant.POP_RIGHT_MID.getImage(),
				Constant.POP_DOWN.getImage(), 0x6D3E30);
	}

	protected void paint(Graphics g) {
		try {
			// In portrait mode the game draws into an offscreen image at the swapped size and
			// rotates it 90 degrees clockwise onto the screen, the turn the touch and key mappings
			// undo. The logo state draws straight to the screen, because the sizes are not yet
			// swapped before initData runs.
			if (Util.isPortraitMode && game_State != Constant.STATE_LOGO) {
				if (portral_Img == null)
					portral_Img = Image.createImage(Constant.SCREEN_WIDTH,
							Constant.SCREEN_HEIGHT);

				gamePaint(portral_Img.getGraphics());
				// In portrait the rotated buffer exactly covers the screen. On a 240x320 device
				// initData sets SCREEN_WIDTH to 320 and SCREEN_HEIGHT to 240, so the buffer is
				// 320x240 and turns into 240x320.
				g.drawRegion(portral_Img, 0, 0, portral_Img.getWidth(),
						portral_Img.getHeight(), Sprite.TRANS_ROT90, 0, 0, 0);
			} else {
				gamePaint(g);
			}
		} catch (Exception e)

		{
			// A failing frame is printed and dropped, so the next repaint still runs.
			e.printStackTrace();
		}

	}

	/**
	 * serviceRepaints forces paint to finish before gameUpdate, so each frame draws the current
	 * state first and then advances it. An exception from gameUpdate is printed and the loop
	 * carries on.
	 */
	public void run() {
		while (!Constant.GAME_SHUT_DOWN) {
			repaint();
			serviceRepaints();
			try {
				gameUpdate();
			} catch (Exception e)

			{
				e.printStackTrace();

			}

			// A fixed pause whatever the frame took, so slow frames lower the frame rate.
			Utility.threadWaitTime(Constant.WAIT_TIME);
		}

	}

	/**
	 * Runs once on the loader thread in STATE_LOGO. Every layout value depends on SCREEN_WIDTH and
	 * SCREEN_HEIGHT, so the portrait swap must come first, then Constant.port, then the fonts,
	 * because RSK_X measures text in SOFT_GFONT.
	 */
	private void initData() {

		Constant.SCREEN_HEIGHT = getHeight();
		Constant.SCREEN_WIDTH = getWidth();

		// On a 240x320 device this gives SCREEN_WIDTH 320 and SCREEN_HEIGHT 240, the size of the
		// rotated drawing frame.
		if (Util.isPortraitMode) {// exchang the with and height
			int width = Constant.SCREEN_WIDTH;
			Constant.SCREEN_WIDTH = Constant.SCREEN_HEIGHT;
			Constant.SCREEN_HEIGHT = width;

		}

		Constant.port();

		Constant.GFONT = new GFont(GTantra.getFileByteData("/font_revue_bt.GT"),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>",
				true);

		Constant.SOFT_GFONT = new GFont(
				GTantra.getFileByteData("/font_verdana.GT"),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>",
				true);

		Resources.getInstance().init(this);

		// Puts the in-game arrow flush against the bottom-right corner.
		Constant.INGAME_ARROW_X = Constant.SCREEN_WIDTH
				- Constant.INGAME_ARROW_WIDTH;

		Constant.INGAME_ARROW_Y = Constant.SCREEN_HEIGHT
				- Constant.INGAME_ARROW_HEIGHT;
		// Right-aligns "Select" with a 3-pixel margin: on a 320-wide frame with text 40 pixels
		// wide, RSK_X is 277.
		Constant.RSK_X = Constant.SCREEN_WIDTH
				- (Constant.SOFT_GFONT.getStringWidth("Select") + 3);

		Constant.LSK_Y = Constant.SCREEN_HEIGHT - Constant.LSK_HT;

		// Shift binds more loosely than minus, so this is (SCREEN_WIDTH - POP_WIDTH) / 2 for
		// non-negative values; 320 and 200 give 60.
		Constant.POP_X = Constant.SCREEN_WIDTH - Constant.POP_WIDTH >> 1;

		Constant.POP_Y = Constant.SCREEN_HEIGHT - Constant.POP_HEIGHT >> 1;
		Constant.NEXT_POPUP_Y = Constant.SCREEN_HEIGHT
				- Constant.NEXT_POPUP_HEIGHT >> 1;

		// The help box takes half the height minus the padding and leaves a 10-pixel margin on
		// each side. With height 240 and padding 10, HELP_HEIGHT is 110 and HELP_Y is (240 - 110)
		// >> 1 = 65.
		Constant.HELP_HEIGHT = (Constant.SCREEN_HEIGHT >> 1)
				- Constant.HELP_POPUP_PADDING;

		Constant.HELP_WIDTH = Constant.SCREEN_WIDTH - 20;

		Constant.HELP_Y = (Constant.SCREEN_HEIGHT - Constant.HELP_HEIGHT >> 1);

		Constant.HELP_X = (Constant.SCREEN_WIDTH - Constant.HELP_WIDTH >> 1);

		// Loaded here so the splash state can draw it; the menu load clears it.
		Constant.SPLASH_IMG.loadImage();

	}

	/**
	 * Called during a game load, after the level file has been read, so menu images are released
	 * before the in-game images load.
	 */
	public void unloadMenuResources() {
		Constant.MENU_BG1.clear();
		Constant.MENU_BG2.clear();
		Constant.MENU_1.clear();
		Constant.MENU_2.clear();
		Constant.MENU_PIPE.clear();
		Constant.CHALLENGES_BOX.clear();
		Constant.CHALLENGES_STAR.clear();
		Constant.CHALLENGES_LOCK.clear();
		Constant.CHALLENGES_SELECT.clear();
		Constant.CHALLENGES_ARROW.clear();
		Constant.CHALLENGES_LOCK_ARROW.clear();
		Constant.CHALLENGES_ARROW_LEFT.clear();
		Constant.CHALLENGES_LOCK_ARROW_LEFT.clear();
		Constant.CHALLENGES_MENU_TITLE.clear();
		Constant.MENU_PIPE.clear();
	}

	/**
	 * Runs from the menu load and from gameUpdate in STATE_UNLOAD_INGAME_RES. Clears the
	 * backgrounds as well as the popup and score images.
	 */
	public void unloadIngameResources() {
		Constant.BG_1.clear();

		Constant.BG_1A.clear();

		Constant.BG_2.clear();

		Constant.BG_2A.clear();

		Constant.BG_3.clear();

		Constant.BG_3A.clear();

		Constant.BG_4.clear();

		Constant.BG_5.clear();

		Constant.POP_DOWN.clear();

		Constant.POP_LEFT_DOWN.clear();

		Constant.POP_LEFT_MID.clear();

		Constant.POP_LEFT_TOP.clear();

		Constant.POP_MID.clear();

		Constant.POP_RIGHT_DOWN.clear();

		Constant.POP_RIGHT_MID.clear();

		Constant.POP_RIGHT_TOP.clear();

		Constant.POP_TOP.clear();

		Constant.PAUSE_0.clear();

		Constant.HELP_CLOSE.clear();

		Constant.SCORE.clear();

		Constant.BEST_SCORE.clear();

		Constant.SHOW_SCORE_POPUP.clear();

		Constant.SHOW_SCORE_POPUP_STAR.clear();

		Constant.SHOW_SCORE_POPUP_TITLE.clear();

		Constant.SHOW_SCORE_POPUP_FAIL_TITLE.clear();

		Constant.SHOW_SCORE_POPUP_STAR_BG.clear();
	}

	/**
	 * Per-frame logic on the render thread. The menu, challenge and credits states only record the
	 * active screen object, and play advances the engine. The loading states do nothing here
	 * because LoaderClass does their work.
	 */
	public void gameUpdate() throws Exception {
		switch (game_State) {
		case Constant.STATE_SPLASH:

			logo_Image = null;

			break;
		case Constant.STATE_MENU:

			custom_Obj = game_Menu;

			break;
		case Constant.STATE_CHALLENGE_MENU:

			// If the engine was left on the score popup, its previous state is set to the
			// rope-movement state and its current state to 6 before the challenge menu is shown.
			if (DiamondEngine.engineGameState == Constant.INGAME_SHOW_GAME_SCORE) {
				DiamondEngine.previousGameState = Constant.INGAME_ROPE_MOVEMENT_STATE;
				DiamondEngine.engineGameState = 6;
			}
			custom_Obj = challenges_Menu;

			break;
		case Constant.STATE_PLAY_CHALLANGE:

			diamondEngine.updateEngine();

			break;
		case Constant.STATE_CREDITS:

			custom_Obj = credit_Screen;

			break;
		case Constant.STATE_UNLOAD_INGAME_RES:
			unloadIngameResources();
			break;
		}
	}

	/**
	 * Draws the current state. In portrait this gets the offscreen buffer's Graphics for every
	 * state except the logo.
	 */
	public void gamePaint(Graphics g) throws Exception {

		switch (game_State) {

		case Constant.STATE_LOGO:

			g.setColor(0xFFFFFF);

			// The logo uses getWidth and getHeight, the real device size, because it draws
			// straight to the screen.
			g.fillRect(0, 0, getWidth(), getHeight());

			if (logo_Image == null)
				logo_Image = Image.createImage("/appon_logo.png");
			if (Util.isPortraitMode) {

				// Rotates the logo about the screen centre by anchoring it with VCENTER and
				// HCENTER at half the device size.
				g.drawRegion(logo_Image, 0, 0, logo_Image.getWidth(),
						logo_Image.getHeight(), Sprite.TRANS_ROT90, getWidth() >> 1,
						getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(logo_Image, (getWidth() - logo_Image.getWidth()) / 2,
						(getHeight() - logo_Image.getHeight()) / 2,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		case Constant.STATE_SPLASH:
			g.drawImage(Constant.SPLASH_IMG.getImage(), 0, 0, Graphics.LEFT
					| Graphics.TOP);
			// Wrapped line count of the prompt at width SCREEN_WIDTH - 10. With the BOTTOM anchor
			// the text ends that many font heights above the screen bottom: one line of a 20-pixel
			// font on a 240-high frame ends at y 220. counter changes only on splash frames.
			int PAGE_HEIGHT = Constant.GFONT.getNumberOfLines(
					"Touch\\Fire to continue", Constant.SCREEN_WIDTH - 10, -1);
			// blink the prompt every other frame
			if (counter++ % 2 == 0)
				Constant.GFONT.drawPage(g, "Touch\\Fire to continue",
						Constant.SCREEN_WIDTH >> 1, Constant.SCREEN_HEIGHT
								- PAGE_HEIGHT * Constant.GFONT.getFontHeight(),
						Constant.SCREEN_WIDTH, PAGE_HEIGHT
								* Constant.GFONT.getFontHeight(), Graphics.HCENTER
								| Graphics.BOTTOM);
			break;
		case Constant.STATE_LOAD_MENU:

		case Constant.STATE_LOAD_GAME:

		case Constant.STATE_LOAD_NEXT_GAME:
			// The three loading states share this screen, which stays up until the worker sets the
			// next state.
			g.setColor(0x0E0D09);
			g.fillRect(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
			// DOWN_PERSET percent of the height: on a 240-high frame PER_DOWN is 36, so the lines
			// sit at y 204 and 206 and the text ends at y 202.
			int PER_DOWN = (Constant.SCREEN_HEIGHT * DOWN_PERSET) / 100;
			g.setColor(0xffff00);
			g.drawLine(0, Constant.SCREEN_HEIGHT - PER_DOWN,
					Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT - PER_DOWN);
			g.drawLine(0, Constant.SCREEN_HEIGHT - PER_DOWN + 2,
					Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT - PER_DOWN
							+ 2);
			Constant.SOFT_GFONT.drawString(g, loadingStrips, 2,
					Constant.SCREEN_HEIGHT - PER_DOWN - 2, Graphics.BOTTOM
							| Graphics.LEFT);
			break;

		case Constant.STATE_CHALLENGE_MENU:
			challenges_Menu.paintScreen(g);
			break;
		case Constant.STATE_MENU:
			game_Menu.paintScreen(g);
			break;
		case Constant.STATE_PLAY_CHALLANGE:
			diamondEngine.diamondEnginePaint(g);
			break;
		case Constant.STATE_CREDITS:
			credit_Screen.paintScreen(g);

			break;

		}

	}

	/**
	 * Routes keys by state; keys in the logo and loading states are dropped. The engine takes
	 * gameAction first, the reverse of the menus' argument order.
	 */
	public void gameKeyPress(int keyCode, int gameAction) {
		switch (game_State) {
		case Constant.STATE_SPLASH:

			if (Util.isFirePressed(gameAction)) {
				setGameState(Constant.STATE_LOAD_MENU);
			}
			break;
		case Constant.STATE_MENU:

			game_Menu.callKeyPress(keyCode, gameAction);

			break;
		case Constant.STATE_PLAY_CHALLANGE:
			diamondEngine.keyPressed(gameAction, keyCode);
			break;
		case Constant.STATE_CREDITS:

			credit_Screen.callKeyPress(keyCode, gameAction);

			break;

		case Constant.STATE_CHALLENGE_MENU:
			challenges_Menu.callKeyPress(keyCode, gameAction);

			break;
		}
	}

	/**
	 * Any touch on the splash screen moves on, while a key must be fire. The engine and screens
	 * always get coordinates in the rotated frame.
	 */
	protected void pointerPressed(int x, int y) {

		if (Util.isPortraitMode) {
			// set the touch values here
			int tx = x;
			// Touch is mapped back into the rotated frame. A raw point (x, y) becomes (y,
			// SCREEN_HEIGHT - x). This must match the 90-degree rotation used in paint.
			x = y;
			// On a 240x320 portrait device SCREEN_HEIGHT is 240 here, so a touch at (10, 300)
			// becomes (300, 230).
			y = Constant.SCREEN_HEIGHT - tx;
		}
		switch (game_State) {

		case Constant.STATE_SPLASH:

			setGameState(Constant.STATE_LOAD_MENU);

			break;
		case Constant.STATE_MENU:
			game_Menu.handlePointerPressed(x, y);
			break;

		case Constant.STATE_PLAY_CHALLANGE:
			diamondEngine.handlePointerPressed(x, y);
			break;
		case Constant.STATE_CHALLENGE_MENU:
			challenges_Menu.handlePointerPressed(x, y);
			break;
		case Constant.STATE_CREDITS:
			credit_Screen.handlePointerPressed(x, y);
			break;

		}
	}

	/**
	 * Only play and the credits screen get drags, mapped the same way as presses.
	 */
	protected void pointerDragged(int x, int y) {
		if (Util.isPortraitMode) {
			// set the touch values here
			int tx = x;
			x = y;
			y = Constant.SCREEN_HEIGHT - tx;
		}
		if (game_State == Constant.STATE_PLAY_CHALLANGE) {
			diamondEngine.handlePointerDragged(x, y);
		}

		if (game_State == Constant.STATE_CREDITS) {
			credit_Screen.handlePointerDragged(x, y);
		}

	}

	/**
	 * Only the engine gets pointer releases, mapped the same way as presses.
	 */
	protected void pointerReleased(int x, int y) {
		if (Util.isPortraitMode) {
			// set the touch values here
			int tx = x;
			x = y;
			y = Constant.SCREEN_HEIGHT - tx;
		}
		if (game_State == Constant.STATE_PLAY_CHALLANGE) {
			diamondEngine.handlePointerRelease(x, y);
		}
	}

	/**
	 * Each call starts a new worker. Because setGameState calls this, a worker's own error path to
	 * STATE_LOAD_MENU starts a fresh worker from inside the failing one.
	 */
	private void startLoaderThread(int state) {
		// only the loading states need background work
		if (state == Constant.STATE_LOGO || state == Constant.STATE_LOAD_GAME || state == Constant.STATE_LOAD_MENU || state == Constant.STATE_LOAD_NEXT_GAME) {
			new Thread(new LoaderClass()).start();
		}
	}

	/**
	 * Stores the state before starting the worker, so the worker's switch reads the new value.
	 * Entering the menu plays track 0 unless muted, and starting a game load stops the music.
	 */
	public static void setGameState(int gstate) {
		game_State = gstate;

		instance.startLoaderThread(gstate);
		if (game_State == Constant.STATE_MENU && !SoundManager.getInstance().isMuted()) {
			SoundManager.getInstance().playTrack(0);
		}
		if (game_State == Constant.STATE_LOAD_GAME)
			SoundManager.getInstance().stopPlayer();
	}

	/**
	 * Background worker for the loading states. It runs on its own thread, so the paint loop keeps
	 * drawing the loading bar. It picks its work from game_State at the time it runs. An exception
	 * is printed; while loading a level (4 or 5) it returns to the menu through state 2.
	 */
	class LoaderClass implements Runnable {
		public void run() {
			try {
				switch (game_State) {
				case Constant.STATE_LOGO:
					// Holds the logo for LOGO_WAIT_TIME before the heavier loading begins.
					Utility.threadWaitTime(Constant.LOGO_WAIT_TIME);
					initData();
					LevelLoader.loadTotalLevels();

					// No stored record means a first run. The else branch then builds one default
					// CoordinateRecord per challenge, so the vector always holds TOTAL_CHALLENGES
					// entries.
					byte data[] = Util.getRmsData(Constant.RMS_TOTAL_LEVELS);

					if (data != null) {
						ByteArrayInputStream inputStream = new ByteArrayInputStream(
								data);
						// The stored record must hold a serialized Vector, or this cast throws and
						// the worker stops on the logo.
						Constant.WIN_RATING_VECTOR = (Vector) ValueSerializer
								.readValue(inputStream,
										DefaultSerializer.getInstance());
					} else {
						// create the new Vector
						Constant.WIN_RATING_VECTOR = new Vector(
								Constant.TOTAL_CHALLENGES);
						for (int i = 0; i < Constant.TOTAL_CHALLENGES; i++) {
							Constant.WIN_RATING_VECTOR
									.addElement(new CoordinateRecord());
						}
					}
					byte totalPlayedArray[] = Util
							.getRmsData(Constant.RMS_TOTAL_PLAYED);
					if (totalPlayedArray != null) {

						// The played count is kept as decimal text: stored bytes "7" give 7. The
						// next-game branch writes it back in the same form.
						Constant.TOTAL_PLAYED_LEVEL = Integer
								.parseInt(new String(totalPlayedArray));
					}
					setGameState(Constant.STATE_SPLASH);

					break;
				case Constant.STATE_LOAD_MENU:
					Constant.SPLASH_IMG.clear();
					unloadIngameResources();
					loadMenuResources();
					setGameState(Constant.STATE_MENU);
					break;
				case Constant.STATE_LOAD_GAME:

					// The level file is read while the menu is still loaded. If it throws, the
					// catch sends the game back through the menu load.
					loadGameChallenges();
					unloadMenuResources();
					loadIngameResources();
					// Runs after loadGameChallenges has filled the Constant level fields.
					diamondEngine.loadDiamondObjects();
					diamondEngine.resetEnginObject();
					setGameState(Constant.STATE_PLAY_CHALLANGE);

					break;
				case Constant.STATE_LOAD_NEXT_GAME:
					// When replaying an earlier level, for example TOTAL_PLAYED_LEVEL 5 and
					// current 3, only the current level moves to 4. At the frontier, 5 and 5, both
					// become 6 and "6" is saved.
					if (Constant.TOTAL_PLAYED_LEVEL <= Constant.TOTAL_CHALLENGES) {
						if (Constant.TOTAL_PLAYED_LEVEL > Constant.USERS_CURRENT_LEVEL) {

							Constant.USERS_CURRENT_LEVEL++;
						} else {
							Constant.TOTAL_PLAYED_LEVEL++;
							Constant.USERS_CURRENT_LEVEL++;
							Util.updateRecord(
									Constant.RMS_TOTAL_PLAYED,
									(Constant.TOTAL_PLAYED_LEVEL + "")
											.getBytes());
						}
					}
					// In-game images stay loaded; unlike a first game load, this branch neither
					// unloads nor reloads resources.
					loadGameChallenges();
					diamondEngine.loadDiamondObjects();
					diamondEngine.resetEnginObject();
					setGameState(Constant.STATE_PLAY_CHALLANGE);

					break;

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// A level that fails to load goes back to the menu instead of leaving the
				// loading screen up.
				if (game_State == Constant.STATE_LOAD_GAME || game_State == Constant.STATE_LOAD_NEXT_GAME) {
					setGameState(Constant.STATE_LOAD_MENU);
				}
			}
		}
	}

	/**
	 * Drag-listener callback; every drag state is ignored.
	 */
	public void dragEventOccured(int dragState) {
	}

	/**
	 * Reads level USERS_CURRENT_LEVEL into LevelLoader.currentLevel and copies its machine height,
	 * diamond count and trolley data into Constant.
	 */
	public static void loadGameChallenges() {
		loader.FileReader(Constant.USERS_CURRENT_LEVEL);
		for (int i = 0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
			DimondModel dimondModel = (DimondModel) LevelLoader.currentLevel
					.getTotalDimonds().elementAt(i);
		}
		for (int i = 0; i < LevelLoader.currentLevel.getTotalObstacles().size(); i++) {
			ObstacleModel obstacleModel = (ObstacleModel) LevelLoader.currentLevel
					.getTotalObstacles().elementAt(i);

		}
		for (int i = 0; i < LevelLoader.currentLevel.getTotalTrolli().size(); i++) {
			TrolliModel trolliModel = (TrolliModel) LevelLoader.currentLevel
					.getTotalTrolli().elementAt(i);

		}

		Constant.MACHINE_POSITION_Y = LevelLoader.currentLevel
				.getMachineHeight();

		Constant.DIAMOND_COUNT = LevelLoader.currentLevel.getTotalDimonds()
				.size();
		// The trolley arrays are reallocated on each load so their length matches the new level,
		// and index i in each array refers to the same trolley.
		Constant.TROLI_HEIGHTS = new int[LevelLoader.currentLevel
				.getTotalTrolli().size()];
		Constant.tr_Speeds = new int[LevelLoader.currentLevel.getTotalTrolli()
				.size()];
		Constant.isTroliMoving = new boolean[LevelLoader.currentLevel
				.getTotalTrolli().size()];
		for (int i = 0; i < LevelLoader.currentLevel.getTotalTrolli().size(); i++) {
			TrolliModel trolliModel = (TrolliModel) LevelLoader.currentLevel
					.getTotalTrolli().elementAt(i);

			Constant.TROLI_HEIGHTS[i] = trolliModel.getTrolliHeight();
			Constant.tr_Speeds[i] = trolliModel.getSpeed();
			Constant.isTroliMoving[i] = trolliModel.isMovable();
		}

	}

	/**
	 * Turns the raw key code into a game action through the canvas before routing it.
	 */
	protected void keyPressed(int keyCode) {
		gameKeyPress(keyCode, getGameAction(keyCode));
	}

	/**
	 * Height of the loading bar above the screen bottom, as a percent of the screen height.
	 */
	public static final int DOWN_PERSET = 15;
	private static final String loadingStrips = "Loading...";
	/**
	 * Frame counter for the blinking splash prompt.
	 */
	private int counter;

}

/*
 * Holds the game's shared configuration and global state as static members: frame timing, numeric
 * ids for animations, frames, game states and menu options, image resource descriptors, popup and
 * soft-key layout sizes, menu and help text, and per-level counters. Because every member is
 * static, any class that touches a field reads and writes the same single copy. Pixel sizes are
 * written for a 360x640 baseline. Once SCREEN_WIDTH and SCREEN_HEIGHT hold the real screen size,
 * port() turns the difference into width and height percentages. It then overwrites many of those
 * sizes, plus several DiamondEngine and Camera speeds, with Util.getScaleValue results. Fields
 * left at 0 or null here, such as popup positions, fonts and trolley arrays, are not assigned by
 * this class.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.util.ImageLoadInfo;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.camera.Camera;
import com.garlevel.diamond.view.camera.CameraEnd;
import com.garlevel.diamond.view.camera.CameraStart;
import com.garlevel.diamond.view.camera.CutScan;

import java.util.Vector;

public class Constant {

	/**
	 * Both start at 0 and are not set in this class; port() measures them against the baseline, so
	 * they must hold the real screen size before port() runs, or each percentage comes out as
	 * -100.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	public static final int FPS = 20;
	/**
	 * Integer division gives 1000 / 20 = 50 milliseconds per frame.
	 */
	public static final int WAIT_TIME = 1000 / FPS;
	
	/**
	 * Not final because port() replaces it with a value scaled by the height percentage.
	 */
	public static int ROPE_START_REFRENCE_Y = 20;
	// ANIMATION
	public static final int ANIMATION_MACHINE = 0;
	public static final int ANIMATION_SAM_WALKING = 1;
	public static final int ANIMATION_SAM_HAPPY = 2;
	public static final int ANIMATION_PULLY_SHOCKUP = 3;
	public static final int ANIMATION_DAIMOND_IN_BUKET = 4;
	public static final int ANIMATION_PULLY_SHOCKUP_ANOTHER = 5;
	public static final int ANIMATION_MAN_SMOKING = 6;

	// FRAME FOR TORLI POSITION

	public static final int FRAME_ID_MACHINE = 1;
	public static final int FRAME_ID_WALKING_MAN = 2;

	 public static final int ANIMATION_COLLISION_SAM_WALKING = 2;
	/**
	 * Frame ids are not contiguous (1, 2, 8, 12, 21, 18), so they cannot be looped over as a
	 * range.
	 */
	public static final int FRAME_ID_TORLI = 8;

	public static final int FRAME_ID_100 = 12;

	public static final int FRAME_ID_200 = 21;

	public static final int FRAME_ID_500 = 18;

	// ANIMATION STAR RATING
	public static final int ANIMATION_PICKED_DIAMOND_STARS = 0;
	public static final int ANIMATION_NORMAL_STARS = 1;
	public static final int ANIMATION_PERFECT_STARS_INTROLLI = 2;
	public static final int ANIMATION_SCORE_100 = 3;
	public static final int ANIMATION_SCORE_200 = 4;
	public static final int ANIMATION_SCORE_500 = 5;

	/**
	 * The UID values 10 to 15 and 20 to 22 are all distinct from one another.
	 */
	public static final int ANIMATION_PICKED_DIAMOND_STARS_UID = 10;
	public static final int ANIMATION_SCORE_STAR_BLAST_1_UID = 20;
	public static final int ANIMATION_SCORE_STAR_BLAST_2_UID = 21;
	public static final int ANIMATION_SCORE_STAR_BLAST_3_UID = 22;
	public static final int ANIMATION_NORMAL_STARS_UID = 11;
	public static final int ANIMATION_PERFECT_STARS_INTROLLII_UID = 12;
	public static final int ANIMATION_SCORE_100I_UID = 13;
	public static final int ANIMATION_SCORE_200I_UID = 14;
	public static final int ANIMATION_SCORE_500I_UID = 15;

	// STAES
	public static final int LOGO_WAIT_TIME = 1000;
	/**
	 * The STATE_ and INGAME_ values together run from 0 to 34 with no number repeated, so the
	 * number alone tells any two states apart. LOGO_WAIT_TIME above is 1000 ms, which equals
	 * twenty frames of WAIT_TIME.
	 */
	public static final int STATE_LOGO = 0;
	public static final int STATE_SPLASH = 1;
	public static final int STATE_LOAD_MENU = 2;
	public static final int STATE_MENU = 3;
	public static final int STATE_LOAD_GAME = 4;
	public static final int STATE_LOAD_NEXT_GAME = 5;
	public static final int STATE_CHALLENGE_MENU = 6;
	public static final int STATE_PLAY_CHALLANGE = 7;
	public static final int STATE_CREDITS = 8;

	public static final int STATE_GAME_OVER_CONIDTION = 9;

	// INGAME CONSTANTS
	public static final int INGAME_ENTRY_CUT_SCAN = 10;
	public static final int INGAME_ROPE_MOVEMENT_STATE = 11;
	public static final int INGAME_ROPE_COLLISION_SEARCH_STATE = 12;
	public static final int INGAME_ROPE_COLLISION_GOT_DIMOND = 13;
	public static final int INGAME_ROPE_COLLISION_PICK_DIMOND = 14;
	public static final int INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION = 15;

	public static final int INGAME_MACHINE_DIAMOND_RICHED_CONDITION = 16;

	public static final int INGAME_ROPE_COLLISION_WRONG_DIMOND = 17;
	public static final int INGAME_ROPE_COLLISION_OBSTACLE = 18;
	public static final int INGAME_DIMOND_ON_ROPE_MACHIN = 19;
	public static final int INGAME_ROPE_COLLISION_PULL_BACK_STATE = 20;
	
	
	public static final int INGAME_JUMP_ON_MOVING_MACHINS =21;
	public static final int INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS =22;

	public static final int INGAME_DIMOND_ON_MACHIN = 23;
	public static final int INGAME_STRAT_MOVING_TROLI = 24;
	public static final int INGAME_DIMOND_FALLING = 25;
	public static final int INGAME_DIMOND_FALLED_IN_TROLI = 26;
	public static final int INGAME_WALKING_MAN_ACTIVIATED = 27;

	public static final int INGAME_SHOW_GAME_SCORE = 28;
	public static final int INGAME_PAUSE = 29;
	public static final int INGAME_PAUSE_NEXT_LEVEL = 30;
	public static final int INGAME_CALL_PAUSE = 31;
	public static final int INGAME_HELP_PAUSE = 32;
	
	public static final int STATE_UNLOAD_INGAME_RES = 33;

	public static final int STATE_EXIT = 34;

	// walking Man
	public static int WALKING_MAN_PADDING_Y = 67;


	
	// SPLASH SCREEN
	public static ImageLoadInfo SPLASH_IMG = new ImageLoadInfo("splash",(byte) 1);

	// BACKGROUND IMAGES
	public static ImageLoadInfo BG_1 = new ImageLoadInfo("bg01",(byte) 3);
	/**
	 * Each descriptor pairs a resource name with a byte argument for ImageLoadInfo. All of them
	 * are constructed when this class is first initialised, not when they are first drawn.
	 */
	public static ImageLoadInfo BG_1A = new ImageLoadInfo("bg01a",(byte) 3);
	public static ImageLoadInfo BG_2 = new ImageLoadInfo("bg02",(byte) 3);
	public static ImageLoadInfo BG_2A = new ImageLoadInfo("bg02a",(byte) 3);
	public static ImageLoadInfo BG_3 = new ImageLoadInfo("bg03",(byte) 3);
	public static ImageLoadInfo BG_3A = new ImageLoadInfo("bg03a",(byte) 3);
	public static ImageLoadInfo BG_4 = new ImageLoadInfo("bg04",(byte) 3);
	public static ImageLoadInfo BG_5 = new ImageLoadInfo("bg05",(byte) 3);

	// MENU
	public static ImageLoadInfo MENU_BG1 = new ImageLoadInfo("menu_bg_1",(byte) 1);
	public static ImageLoadInfo MENU_BG2 = new ImageLoadInfo("menu_bg_2",(byte) 1);
	public static ImageLoadInfo MENU_1 = new ImageLoadInfo("menu_0",(byte) 1);
	public static ImageLoadInfo MENU_2 = new ImageLoadInfo("menu_1",(byte) 1);
	public static ImageLoadInfo MENU_PIPE = new ImageLoadInfo("menu_pipe",(byte) 1);

	// CHALLENGES
	public static ImageLoadInfo CHALLENGES_BOX = new ImageLoadInfo("challenges_box",(byte) 0);
	public static ImageLoadInfo CHALLENGES_STAR = new ImageLoadInfo("challenges_star",(byte) 0);
	public static ImageLoadInfo CHALLENGES_LOCK = new ImageLoadInfo("challenges_box_lock",(byte) 0);
	public static ImageLoadInfo CHALLENGES_SELECT = new ImageLoadInfo("challenges_box_select",(byte) 0);
	public static ImageLoadInfo CHALLENGES_MENU_TITLE  = new ImageLoadInfo("challenges_textbox",(byte) 0);
	public static ImageLoadInfo CHALLENGES_LOCK_ARROW = new ImageLoadInfo("arrow_02",(byte) 0);
	public static ImageLoadInfo CHALLENGES_LOCK_ARROW_LEFT = new ImageLoadInfo("arrow_02_b",(byte) 0);
	public static ImageLoadInfo CHALLENGES_ARROW = new ImageLoadInfo("arrow_01",(byte) 0);
	public static ImageLoadInfo CHALLENGES_ARROW_LEFT = new ImageLoadInfo("arrow_01_b",(byte) 0);
	// POPUP
	public static ImageLoadInfo POP_TOP = new ImageLoadInfo("pop_topline",(byte) 0);
	public static ImageLoadInfo POP_DOWN = new ImageLoadInfo("pop_downline",(byte) 0);
	public static ImageLoadInfo POP_LEFT_DOWN = new ImageLoadInfo("pop_left_down",(byte) 0);
	public static ImageLoadInfo POP_LEFT_MID = new ImageLoadInfo("pop_left_mid",(byte) 0);
	public static ImageLoadInfo POP_LEFT_TOP = new ImageLoadInfo("pop_left_top",(byte) 0);
	public static ImageLoadInfo POP_MID = new ImageLoadInfo("pop_midline",(byte) 0);
	public static ImageLoadInfo POP_RIGHT_DOWN = new ImageLoadInfo("pop_right_down",(byte) 0);
	public static ImageLoadInfo POP_RIGHT_MID = new ImageLoadInfo("pop_right_mid",(byte) 0);
	public static ImageLoadInfo POP_RIGHT_TOP = new ImageLoadInfo("pop_right_top",(byte) 0);

	// INGAME GAME
	public static ImageLoadInfo PAUSE_0 = new ImageLoadInfo("pause_button",(byte) 0);

	// SCORE
	public static ImageLoadInfo SCORE = new ImageLoadInfo("score",(byte) 0);
	public static ImageLoadInfo BEST_SCORE = new ImageLoadInfo("bestscore",(byte) 0);

	// Show Level POPUP
	public static ImageLoadInfo SHOW_SCORE_POPUP = new ImageLoadInfo("popup_0",(byte) 0);
	public static ImageLoadInfo SHOW_SCORE_POPUP_STAR = new ImageLoadInfo("star_0",(byte) 0);
	public static ImageLoadInfo SHOW_SCORE_POPUP_STAR_BG = new ImageLoadInfo("star_bg",(byte) 0);
	public static ImageLoadInfo SHOW_SCORE_POPUP_TITLE = new ImageLoadInfo("level-cleared",(byte) 0);
	public static ImageLoadInfo SHOW_SCORE_POPUP_FAIL_TITLE = new ImageLoadInfo("level-failed",(byte) 0);
	
	// GLOBAL POPUP

	public static int POP_X;
	/**
	 * As static ints without initialisers, POP_X, POP_Y and the other bare position fields start
	 * at 0 and are not given values in this class.
	 */
	public static int POP_Y;
	/**
	 * Both popup sizes are baseline values that port() overwrites with scaled ones.
	 */
	public static int POP_HEIGHT = 280;
	public static int POP_WIDTH = 250;

	public static int SHOW_SCORE_POPUP_X;
	public static int SHOW_SCORE_POPUP_Y;
	
	
	public static int NEXT_POPUP_HEIGHT = 150;
	public static int NEXT_POPUP_Y ;

	/**
	 * There is one entry per score-popup star, in baseline coordinates. port() hands both arrays
	 * to Util.portArray and assigns no result, so any scaling has to change these array elements
	 * in place.
	 */
	public static int[] SHOW_SCORE_POPUP_STAR_X = { 109, 178, 246 }; // initial
																		// star
																		// x
	public static int[] SHOW_SCORE_POPUP_STAR_Y = { 330, 312, 330 }; // initial
																		// star
																		// y

	public static int HELP_HEIGHT;
	public static int HELP_WIDTH;

	public static int HELP_PADDING = 40;
	public static int HELP_CLOSE_PADDING = 40;
	public static int HELP_POPUP_PADDING = 70;
	public static int HELP_X;
	public static int HELP_Y;
	public static ImageLoadInfo HELP_CLOSE = new ImageLoadInfo("x_button",(byte) 0);
	public static int HELP_CLOSE_X;
	public static int HELP_CLOSE_Y;

	// STAR RANKING CONSTANTS
	public static final int STAR_1 = 45;
	/**
	 * The three star ranks use the consecutive values 45, 46 and 47.
	 */
	public static final int STAR_2 = 46;
	public static final int STAR_3 = 47;

	public static int STAR_PADDING_Y = 60;
	public static int STAR_SCORE_PADDING_Y = 180;

	public static boolean QUICK_HELP = false;

	/**
	 * The values 0 to 4 line up with the rows of INGAME_MENU_STR: 0 Resume, 1 Sound, 2 New Game, 3
	 * Next Level, 4 Main Menu.
	 */
	public static final int INGAME_OPT_RESUME = 0;
	public static final int INGAME_OPT_SOUND = 1;
	public static final int INGAME_OPT_NEW_GAME = 2;
	public static final int INGAME_OPT_NEXT_LEVEL = 3;
	public static final int INGAME_OPT_MAIN_MENU = 4;

	/**
	 * LSK_X and LSK_HT are rescaled by port(); LSK_Y and RSK_X start at 0.
	 */
	public static int LSK_X= 13;
	public static int LSK_HT = 30;
	public static int LSK_Y;
	public static int RSK_X;

	public static final int LSK_VALUE = 0;
	public static final int RSK_VALUE = 1;
	public static final int SOFT_KEY_PADDING = 25;

	public static int INGAME_ARROW_X;
	public static int INGAME_ARROW_Y;

	public static int INGAME_ARROW_WIDTH = 40;
	public static int INGAME_ARROW_HEIGHT = 35;

	public static final int MENU_IMG_HEIGHT = 70;

	public static int MENU_IMG_PADDING = 20;

	public static final String GAME_TITLE = "Diamond Pick";
	public static final int SOFT_KEY_HEIGHT = 30;

	/**
	 * Each row index is the matching OPT_ value: 0 Challenges, 1 Sound, 2 Credits, 3 Exit. The
	 * sound row holds two labels and every other row holds one.
	 */
	public static final String[][] MENU_STR = { { "Challenges" },
			{ "Sound On", "Sound Off" }, { "Credits" }, { "Exit" } };

	public static final String CREDIT_TITLE = "Credits";
	/**
	 * Each \n ends a displayed line and each \n\n leaves a blank line between credit sections.
	 */
	public static final String CREDIT_STR = "DIAMOND PICK\n" + "v 1.0 ~ 2012\n"
			+ "Sample Games Studio\n\n" + "INFO www.studio.example\n"
			+ "info@studio.example\n\n" + "PROGRAMMER\n" + "Mr. Alex Morgan \n"
			+ "Miss. Jane Carter\n\n" + "ART DIRECTOR\n" + "R.Brown\n\n"
			+ "QUALITY ASSUR.\n" + "Sam Taylor\n\n" + "C.T.O\n"
			+ "Chris Walker";

	/**
	 * Same layout as MENU_STR: one label per row, except the sound row, which holds two.
	 */
	public static final String[][] INGAME_MENU_STR = { { "Resume" },
			{ "Sound On", "Sound Off" }, { "New Game" }, { "Next Level" },
			{ "Main Menu" } };
	public static final String NEXT_STR = "Are You Sure? Do You Want To Play Next Level?";
	
	public static String WIN_LOST_STR1 = "TOTAL DIAMONDS ";
	public static String WIN_LOST_STR2 = "WIN DIAMONDS ";
	public static String WIN_LOST_STR3 = "LOST DIAMONDS ";

	public static final String CHALLENGES_TITLE = "Challenges";

	public static int CHALLENGES_PADDING = 12;
	public static final int C_COUNT = 3;
	public static final int CH_PADDING_X = 45;
	public static final int CH_PADDING_Y = 5;
	public static final int CH_LINES_COUNT = 4;
	public static int CHALLENGES_STAR_X = 7;
	public static int CHALLENGES_STAR_Y = 35;
	public static int CHALLENGES_STAR_PADDING = 3;
	public static int CHALLENGES_ARROW_PADDING = 40;
	public static final int MENU_PADDING = 20;
	public static final int CREDIT_PADDING = 15;

	public static final int MENU_POINTER_HEIGHT = 60;
	public static final int MENU_POINTER_WIDTH = 190;

	public static int INGAME_MENU_PADDING = 35;

	/**
	 * The doubled backslash puts one literal backslash into the text between the two ways of
	 * giving each input.
	 */
	public static final String IN_GAME_HELP_AT_START = "Press left \\ drag left or press right \\drag right to move machine and accelerate the rope movement.\n"
			+"Press fire \\ touch screen to shoot and grab the blinking diamond.";
	public static final String IN_GAME_HELP_AT_DIAMOND_THROW = "Press fire \\ Touch screen to throw diamond to upper trolley.";

	/**
	 * All three fonts are null here and must be assigned before any text is drawn with them.
	 */
	public static GFont GFONT;
	public static GFont CHALLANGE_GFONT;
	public static GFont SOFT_GFONT;

	// MENU OPTIONS VALUE
	public static final int OPT_NEW_GAME = -1;
	/**
	 * OPT_NEW_GAME is -1, so it has no row in MENU_STR. The other options, 0 to 3, each index a
	 * row.
	 */
	public static final int OPT_CHALLENGES = 0;
	public static final int OPT_SOUND = 1;
	public static final int OPT_CREDITS = 2;
	public static final int OPT_EXIT = 3;

	public static final int MACHINE_BARS = 7;
	public static final int TROLIS = 9;

	public static int ROPE_ARC_REDIUS = 100;

	public static final int BLINKING_DIAMOND_COUNT = 2;

	public static final int DIAMOND_FRAME_MIN = 0;
	public static final int DIAMOND_FRAME_MAX = 5;

	public static final int DIAMOND_SHINE_PADDING_X = 30;
	public static final int DIAMOND_SHINE_PADDING_Y = 15;

	/**
	 * -1 cannot be a valid array index, so it marks that no diamond is picked yet;
	 * DROPING_DIAMOND_INDEX and DROPING_DIAMOND_ID below start the same way.
	 */
	public static int DIAMOND_CURRENT_PICKED_INDEX = -1;

	public static int DROPING_DIAMOND_INDEX = -1;

	public static int OBSTACLE_INDEX_IN_GT = 5;

	public static int DROPING_DIAMOND_ID = -1;

	public static int THROWING_DIMOND_UPDATING_VELOCITY = 12;

	public static final int THROWING_DIMOND_DEFAULT_ANGLE = 90;

	public static int DIAMOND_ON_MACHINE_PADDING_X = 52;
	public static int DIAMOND_ON_MACHINE_PADDING_Y = 16;

	public static final int DIAMOND_1 = 0;
	public static final int DIAMOND_2 = 1;
	public static final int DIAMOND_3 = 2;
	public static final int DIAMOND_4 = 3;
	public static final int DIAMOND_5 = 4;
	public static final int DIAMOND_6 = 5;
	/**
	 * Diamond kinds 0 to 5 fill the DIAMOND_FRAME_MIN to DIAMOND_FRAME_MAX range, and
	 * EMPTY_DIAMOND_ID takes the next value, 6, just outside it.
	 */
	public static final int EMPTY_DIAMOND_ID = 6;

	public static final int DIAMOND_CHANGE_FACTOR = 6;

	/**
	 * Both camera objects are built once at class initialisation and the final references cannot
	 * be replaced, while CAMERA and cutScanCamera below can be reassigned.
	 */
	public static final CameraEnd CAMERA_END = new CameraEnd();
	public static final CameraStart CAMERA_START = new CameraStart();
	public static CutScan cutScanCamera = null;

	public static Camera CAMERA = new Camera();

	public static boolean GAME_SHUT_DOWN = false;

	public static int DIAMOND_WIDTH = 40;
	public static int DIAMOND_HEIGHT = 40;

	public static boolean LEVEL_PLAY = true;

	public static int TOTAL_PLAYED_LEVEL = 0;

	public static int USERS_CURRENT_LEVEL = 0;

	public static int WIN_DIAMOND = 0;
	public static int LOOSE_DIAMOND = 0;

	public static int TOTAL_CHALLENGES = 0;

	public static int TOT_HEIGHT = 890;

	public static int MACHINE_POSITION_Y = 560;

	/**
	 * All three trolley arrays are null until assigned, so indexing them earlier throws
	 * NullPointerException.
	 */
	public static int[] TROLI_HEIGHTS = null;
	public static int[] tr_Speeds = null;
	public static boolean[] isTroliMoving = null;

	public static int DIAMOND_COUNT = 5;

	public static final int OBSTACLE_COUNT = 2;

	public static int DIAMOND_BOX_HEIGHT = 0;
	
	public static int DIAMOND_GRID_HEIGHT = 60;

	public static int DIAMOND_BOX_WIDTH = 0;

	public static int WIN_LEVEL_RATING = 0;

	/**
	 * A raw Vector, null until assigned, so its elements come back as Object and need a cast.
	 */
	public static Vector WIN_RATING_VECTOR;
	

	public static int LEVEL_DIAMOND_SCORE = 0;
	public static int LEVEL_SCORE = 0;
	public static int CURRENT_HISCORE = 0;

	/**
	 * These strings are the names stored records are kept under; they are not final.
	 */
	public static String RMS_TOTAL_PLAYED = "rmstotalplayed1";
	public static String RMS_TOTAL_LEVELS = "rmstotallevel";

	public static int STAR_ANIM_WAIT_TIME = 2;

	public static int DIAMOND_STAR_PADDING = 10;

	public static int THROWING_DIMOND_DEFAULT_VELOCITY = 53;

	public static int DIAMOND_TROLI_PADDING_Y = 50;

	public static int  MOVING_ANCHOR_BOLT_RADIOUS = 20;
	

	/**
	 * port() measures the screen against this 360x640 baseline, for which the layout values in
	 * this class are written.
	 */
	public static final int MASTER_VERSION_WIDTH = 360;
	public static final int MASTER_VERSION_HEIGHT = 640;
	/**
	 * Each field is read at its current value and overwritten with the scaled result, so a second
	 * call would scale already scaled values again. It must therefore run once, after the screen
	 * size is known.
	 */
	public static void port() {

		// Integer arithmetic truncates toward zero: a 480x800 screen gives 100*120/360 = 33 and
		// 100*160/640 = 25, while a 240x320 screen gives -33 and -50.
		int percentageX = (100 * (SCREEN_WIDTH - MASTER_VERSION_WIDTH) / MASTER_VERSION_WIDTH);
		int percentageY = (100 * (SCREEN_HEIGHT - MASTER_VERSION_HEIGHT) / MASTER_VERSION_HEIGHT);
		
		ROPE_ARC_REDIUS = Util.getScaleValue(ROPE_ARC_REDIUS, percentageY);
		ROPE_START_REFRENCE_Y = Util.getScaleValue(ROPE_START_REFRENCE_Y, percentageY);
		
		
		// Writing to DiamondEngine's static fields here also triggers that class's initialisation
		// if it has not happened yet.
		DiamondEngine.ROPE_PADDING_Y = Util
				.getScaleValue(DiamondEngine.ROPE_PADDING_Y, percentageY);

		
		DiamondEngine.MACHINE_MOVEMENT_SPEED = Util
				.getScaleValue(DiamondEngine.MACHINE_MOVEMENT_SPEED, percentageY);
		
		DiamondEngine.MACHINE_MOVEMENT_SPEED_AUTO = Util
				.getScaleValue(DiamondEngine.MACHINE_MOVEMENT_SPEED_AUTO, percentageY);

		// The default camera speed follows the height percentage, like the rope, machine and line
		// speeds around it.
		Camera.DEFAULT_CAMERA_SPEED = Util
				.getScaleValue(Camera.DEFAULT_CAMERA_SPEED, percentageY);
		
		DiamondEngine.LINE_UPDATING_SPEED = Util
				.getScaleValue(DiamondEngine.LINE_UPDATING_SPEED, percentageY);

		
		THROWING_DIMOND_UPDATING_VELOCITY = Util
				.getScaleValue(THROWING_DIMOND_UPDATING_VELOCITY, percentageY);
		
		DIAMOND_GRID_HEIGHT = Util
				.getScaleValue(DIAMOND_GRID_HEIGHT, percentageY);

		
		// MENU
		MENU_IMG_PADDING = Util.getScaleValue(MENU_IMG_PADDING, percentageY);

		// The challenge-grid values use the width percentage, including CHALLENGES_STAR_Y.
		CHALLENGES_PADDING = Util.getScaleValue(CHALLENGES_PADDING, percentageX);
		CHALLENGES_STAR_X = Util.getScaleValue(CHALLENGES_STAR_X, percentageX);
		CHALLENGES_STAR_Y = Util.getScaleValue(CHALLENGES_STAR_Y, percentageX);
		CHALLENGES_STAR_PADDING = Util
				.getScaleValue(CHALLENGES_STAR_PADDING, percentageX);
		
		
		// POP UP
		POP_WIDTH = Util.getScaleValue(POP_WIDTH, percentageX);
		POP_HEIGHT = Util.getScaleValue(POP_HEIGHT, percentageX);

		
		INGAME_MENU_PADDING = Util
				.getScaleValue(INGAME_MENU_PADDING, percentageY);

		NEXT_POPUP_HEIGHT= Util
				.getScaleValue(NEXT_POPUP_HEIGHT, percentageY);
		
		HELP_POPUP_PADDING = Util.getScaleValue(HELP_POPUP_PADDING, percentageY);
		HELP_PADDING = Util.getScaleValue(HELP_PADDING, percentageY);
		
		// The soft-key offset and height are scaled by width, while LSK_Y and RSK_X are left
		// untouched here.
		LSK_X= Util.getScaleValue(LSK_X, percentageX);
		LSK_HT= Util.getScaleValue(LSK_HT, percentageX);
		
		INGAME_ARROW_WIDTH = Util.getScaleValue(INGAME_ARROW_WIDTH, percentageX);
		INGAME_ARROW_HEIGHT = Util.getScaleValue(INGAME_ARROW_HEIGHT, percentageX);
		
		
		// The star x positions follow the width percentage and the y positions follow the height
		// percentage.
		Util.portArray(SHOW_SCORE_POPUP_STAR_X, percentageX);
		Util.portArray(SHOW_SCORE_POPUP_STAR_Y, percentageY);
		
		// Both star paddings use the width percentage, even though they hold y offsets.
		STAR_PADDING_Y = Util.getScaleValue(STAR_PADDING_Y, percentageX);
	    STAR_SCORE_PADDING_Y = Util.getScaleValue(STAR_SCORE_PADDING_Y, percentageX);
	
	}
}

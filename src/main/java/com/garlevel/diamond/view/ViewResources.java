package com.garlevel.diamond.view;

import camera.Camera;
import camera.FixedLimit;
import camera.MinLimit;
import camera.OffsetLimit;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.util.ImageLoadInfo;
import java.util.Vector;
import com.garlevel.diamond.gtantra.GFont;

/**
 * Central repository for all view-related resources and layout information.
 * This class holds image assets, screen dimensions, positioning constants,
 * and other static attributes used throughout the view components.
 */
public final class ViewResources {

    /** Screen width in pixels */
    public static int screenWidth = 0;

    /** Screen height in pixels */
    public static int screenHeight = 0;

    /** Vertical padding, scaled with the screen height */
    private static int padding = 20;

    /**
     * Offset added to layout positions; scaleLayout leaves it unscaled, and each level load sets
     * it to the height of bg05.
     */
    public static int lineSpacing = 67;

    // =========================================
    // UI & Menu Image Assets
    // =========================================

    static {
        // Created without keeping a reference
        new ImageLoadInfo("APPON_Facbook_like", (byte) 0);
        // Each asset is built and then dropped; nothing here keeps a reference to it, so these
        // images can only be reached through whatever ImageLoadInfo does when it is constructed.
        new ImageLoadInfo("cancel", (byte) 0);
        new ImageLoadInfo("Fb_like", (byte) 0);
        new ImageLoadInfo("cancel_slection", (byte) 0);
    }

/**
 * The byte argument is passed straight to ImageLoadInfo; assets grouped by the same value here are
 * the splash (1), game backgrounds (3) and popup and challenge graphics (0).
 */
public static ImageLoadInfo  splashImage= new ImageLoadInfo("splash", (byte) 1);

    /** background 1 used in game screen */
    public static ImageLoadInfo bg01Image= new ImageLoadInfo("bg01", (byte) 3);
	
	/**
	 * paintBackground draws bg01a once, after the bg02 band and before the three bg01 tiles.
	 */
	public static ImageLoadInfo bg01aImage= new ImageLoadInfo("bg01a", (byte) 3);
	
	/**
	 * bg02 is drawn twice in a row by paintBackground, so its height counts double in that
	 * method's sum.
	 */
	public static ImageLoadInfo bg02Image= new ImageLoadInfo("bg02", (byte) 3);
	
	public static ImageLoadInfo bg02aImage= new ImageLoadInfo("bg02a", (byte) 3);
	
	/**
	 * bg03 fills the part of the background below bg03a; how many copies are drawn depends on the
	 * space left over.
	 */
	public static ImageLoadInfo bg03Image= new ImageLoadInfo("bg03", (byte) 3);
	
	public static ImageLoadInfo bg03aImage= new ImageLoadInfo("bg03a", (byte) 3);
	
	/**
	 * bg04 height sets how many filler rows the background gets: the space left over is divided by
	 * it, so it must not be zero.
	 */
	public static ImageLoadInfo bg04Image= new ImageLoadInfo("bg04", (byte) 3);
	
	/**
	 * bg05 is always drawn first, at y = 0, at the top of the scrolling background.
	 */
	public static ImageLoadInfo bg05Image= new ImageLoadInfo("bg05", (byte) 3);
	
	public static ImageLoadInfo menuBg1Image= new ImageLoadInfo("menu_bg_1", (byte) 1);
	
	public static ImageLoadInfo menuBg2Image= new ImageLoadInfo("menu_bg_2", (byte) 1);
	
	public static ImageLoadInfo menu0Image= new ImageLoadInfo("menu_0", (byte) 1);
	
	public static ImageLoadInfo menu1Image= new ImageLoadInfo("menu_1", (byte) 1);



    /**
     * Menu pipe image
     */
    public static ImageLoadInfo menuPipeImage = new ImageLoadInfo("menu_pipe", (byte) 1);


    // =========================================
    // Game Asset Images
    // =========================================

    public static ImageLoadInfo blockImage = new ImageLoadInfo("challenges_box", (byte) 0);
    public static ImageLoadInfo starImage = new ImageLoadInfo("challenges_star", (byte) 0);
    public static ImageLoadInfo lockedBlockImage = new ImageLoadInfo("challenges_box_lock", (byte) 0);
    public static ImageLoadInfo selectedBlockImage = new ImageLoadInfo("challenges_box_select", (byte) 0);
    public static ImageLoadInfo panelImage = new ImageLoadInfo("challenges_textbox", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageLoadInfo nextArrowImage = new ImageLoadInfo("arrow_02", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageLoadInfo menuPrevImage = new ImageLoadInfo("arrow_02_b", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageLoadInfo menuStartImage = new ImageLoadInfo("arrow_01", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageLoadInfo leftArrowImage = new ImageLoadInfo("arrow_01_b", (byte) 0);

    /**
     * Top decorative line for popup
     */
    public static ImageLoadInfo edgeTopImage = new ImageLoadInfo("pop_topline", (byte) 0);

    /**
     * Bottom decorative line for popup
     */
    public static ImageLoadInfo edgeBottomImage = new ImageLoadInfo("pop_downline", (byte) 0);

    /**
     * Left-bottom corner of popup
     */
    public static ImageLoadInfo cornerBottomLeftImage = new ImageLoadInfo("pop_left_down", (byte) 0);

    /**
     * Left-middle edge of popup
     */
    public static ImageLoadInfo edgeLeftImage = new ImageLoadInfo("pop_left_mid", (byte) 0);

    /**
     * Left-top corner of popup
     */
    public static ImageLoadInfo cornerTopLeftImage = new ImageLoadInfo("pop_left_top", (byte) 0);

    /**
     * Middle line for popup
     */
    public static ImageLoadInfo midLineImage = new ImageLoadInfo("pop_midline", (byte) 0);

    /**
     * Right-bottom corner of popup
     */
    public static ImageLoadInfo cornerBottomRightImage = new ImageLoadInfo("pop_right_down", (byte) 0);

    /**
     * Right-middle edge of popup
     */
    public static ImageLoadInfo edgeRightImage = new ImageLoadInfo("pop_right_mid", (byte) 0);

    /**
     * Right-top corner of popup
     */
    public static ImageLoadInfo cornerTopRightImage = new ImageLoadInfo("pop_right_top", (byte) 0);

    /**
     * Pause button image
     */
    public static ImageLoadInfo pauseButtonImage = new ImageLoadInfo("pause_button", (byte) 0);

    /**
     * Stays null here; anything drawing it has to assign it first or check for null.
     */
    public static ImageLoadInfo fbLikeImage = null;

    public static ImageLoadInfo fbCancelImage= null;

    public static ImageLoadInfo resultPopupImage= new ImageLoadInfo("popup_0", (byte) 0);

    /**
     * Star asset
     */
    public static ImageLoadInfo popupStarImage = new ImageLoadInfo("star_0", (byte) 0);

    /**
     * Star background asset
     */
    public static ImageLoadInfo starBgImage = new ImageLoadInfo("star_bg", (byte) 0);

    /** Localized HUD and result-popup titles; LanguageScreen sets the chosen language's files. */
    public static ImageLoadInfo scoreImage = new ImageLoadInfo("score", (byte) 0);

    public static ImageLoadInfo bestScoreImage = new ImageLoadInfo("bestscore", (byte) 0);

    public static ImageLoadInfo levelClearedImage = new ImageLoadInfo("level-cleared", (byte) 0);

    public static ImageLoadInfo levelFailedImage = new ImageLoadInfo("level-failed", (byte) 0);

    /**
     * Stays null here.
     */
    public static ImageLoadInfo unusedImageP = null;

    public static ImageLoadInfo unusedImageQ = null;

    // =========================================
    // Menu Layout & Positioning
    // =========================================

    public static int hintX;

    public static int hintY;

    /**
     * popup Width
     */
    public static int popupWidth = 250;

    /**
     * popup Height
     */
    public static int popupHeight = 280;

    public static int panelX;

    public static int panelY;

    /**
     * Scaled with scaleX, as an x position.
     */
    public static int popupX = 150;

    // =========================================
    // Grid Layout Arrays
    // =========================================

    /**
     * X positions of the medal stars on the level-end popup
     */
    public static int[] medalXs = {109, 178, 246};

    /**
     * Y positions of the medal stars on the level-end popup
     */
    public static int[] medalYs = {330, 312, 330};

    public static int areaHeight;

    public static int areaWidth;

    /**
     * Padding inside the help box
     */
    public static int areaInset = 40;

    /**
     * X button size in pixels
     */
    public static int xButtonSize = 40;

    /**
     * Scaled with scaleY, like areaInset; xButtonSize is never scaled.
     */
    public static int areaMargin = 70;

    // =========================================
    // Spacing Values
    // =========================================

    public static int areaX;

    public static int areaY;

    /** X button image */
    public static ImageLoadInfo xButtonImage = new ImageLoadInfo("x_button", (byte) 0);

    /**
     * X position of the help box's close button
     */
    public static int xButtonX;

    /**
     * Y position of the help box's close button
     */
    public static int xButtonY;



    /**
     * Scaled with scaleX in scaleLayout, even though it is a vertical amount.
     */
    public static int listPadding = 60;

    public static int listHeight = 180;

    public static boolean compact = false;

    public static int labelOffset = 13;

    public static int labelOffsetY = 30;

    public static int labelY;

    public static int rightLabelX;

    public static int bubbleX;

    public static int bubbleY;

    public static int optionGap = 40;

    public static int optionGapY = 35;
    
    
    public static int sideMargin = 20;

    public static String[][] stringTable = null;

    public static String[][] stringTableAlt = null;

    /** Main menu rows (Challenges, Sound On/Off, Credits, Exit), set from the game texts */
    public static String[][] menuLabels;

    /** Pause menu rows (Resume, Sound On/Off, New Game, Next Level, Main Menu), set from the game texts */
    public static String[][] optionsLabel;

    /** Title of the level grid, set from the game texts */
    public static String pageTitle;

    public static String exitLabel;

    public static String playLabel;

    public static String helpLabel;

    public static String aboutLabel;

    /** Confirmation asked before skipping to the next level */
    public static String messageText = Constant.NEXT_STR;

    /** Help shown at the start of the first level */
    public static String hintTextA = Constant.IN_GAME_HELP_AT_START;

    /** Help shown when the first diamond is to be thrown */
    public static String hintTextB = Constant.IN_GAME_HELP_AT_DIAMOND_THROW;

    public static String languageCode = null;

    public static String languageName = null;

    public static int gap = 12;

    public static int titleGap = 7;

    public static int itemPadding = 35;

    public static int pageMargin = 3;

    public static int hitPad = 40;

    public static int itemSpacing = 35;

    public static String smallFontName = null;

    public static String bigFontName = null;

    /** The font of menus, titles and the score popup, loaded with the chosen language */
    public static GFont bigFont;

    public static GFont titleFont;

    public static GFont smallFont;

    /** Radius of the rope's catch arc, scaled with the screen height */
    public static int catchRadius = 100;

    /**
     * -1 means no item is grabbed; the same holds for targetIndex and targetItemId.
     */
    public static int grabbedIndex = -1;

    public static int targetIndex = -1;

    public static int targetItemId = -1;

    public static int menuSpacing = 12;

    public static int hookOffsetX = 52;

    public static int hookOffsetY = 16;

    // =========================================
    // Utility Objects
    // =========================================

    public static final OffsetLimit offsetLimit = new OffsetLimit();

    public static final FixedLimit fixedLimit = new FixedLimit();

    public static MinLimit minLimit = null;

    /**
     * The camera that scrolls the game view
     */
    public static Camera camera = new Camera();

    public static boolean scrollLocked = false;

    public static int diamondWidth = 40;

    public static int diamondHeight = 40;

    // =========================================
    // Touch/Input State
    // =========================================

    public static int touchStartX = 0;

    public static int touchStartY = 0;

    public static int touchDeltaX = 0;

    public static int touchDeltaY = 0;

    public static int spareC;

    /**
     * Unscaled; each level load sets it to the level's machine height.
     */
    public static int machineHeight = 560;

    // =========================================
    // Grid Layout Arrays
    // =========================================

    /**
     * Y positions of the trolley rows
     */
    public static int[] trolliHeights = null;

    public static int[] trolliSpeeds = null;

    // =========================================
    // Level/Game State
    // =========================================

    /**
     * Flags telling which trolleys move.
     */
    public static boolean[] trolliMoving = null;

    public static int maxItems = 5;

    // =========================================
    // Column Configuration
    // =========================================

    public static int bottomHeight;

    public static int rowSpacing = 60;

    public static int innerWidth;

    // =========================================
    // List/Page State
    // =========================================

    public static int medalLevel = 0;

    public static Vector records;

    public static int playedCount = 0;

    /** Level being played (0-based): chosen in the level grid, advanced by "Next" */
    public static int levelIndex = 0;

    /** Best score saved for the level being played */
    public static int bestScore = 0;

    /** Score of the level being played */
    public static int score = 0;

    /** Points of the last scoring event, added to score */
    public static int scoreDelta = 0;

    /** Diamonds won and lost in the level being played */
    public static int placedCount = 0;

    public static int usedCount = 0;

    public static int levelCount = 0;

    public static int lastLevel = 0;

    /**
     * Record store key for the total played count
     */
    public static String playedTotalKey = "rmstotalplayed1";

    // =========================================
    // Level Selection State
    // =========================================

    /**
     * Record store key for the total level count
     */
    public static String levelTotalKey = "rmstotallevel";

    public static int startLevel = 2;

    public static int glowOffset = 10;

    // =========================================
    // Hook and Throw
    // =========================================

    public static int pendingLength = 53;

    public static int hookDrop = 50;

    public static int hookHalf = 20;

    /**
     * Scales UI elements based on screen resolution.
     * Applies scaling to padding, spacing, sizes, and positions.
     */
    public static void scaleLayout() {
        // Reset before scaling so that every call starts pageMargin from 2, unlike the other
        // fields, which compound on each call.
        pageMargin = 2;

        // Calculate scale factors as percentage deviation from base resolution
        int scaleX = 100 * (screenWidth - 360) / 360;
        // Percent deviation from a 360x640 base, with integer division: a 480x800 screen gives
        // scaleX = 33 and scaleY = 25. A smaller screen gives a negative value. This must run
        // after screenWidth and screenHeight are set.
        int scaleY = 100 * (screenHeight - 640) / 640;

        // Scale the catch radius and vertical padding
        catchRadius = Util.getScaleValue(catchRadius, scaleY);
        // Every scale call reads the field's current value, so running scaleLayout more than once
        // compounds the scaling.
        padding = Util.getScaleValue(padding, scaleY);

        // Scale game elements
        RopeGameScreen.ropeOffsetY = Util.getScaleValue(RopeGameScreen.ropeOffsetY, scaleY);
        RopeGameScreen.moveStep = Util.getScaleValue(RopeGameScreen.moveStep, scaleY);
        RopeGameScreen.machineSpeed = Util.getScaleValue(RopeGameScreen.machineSpeed, scaleY);
        // This also changes a static in Camera, which affects every camera, not just this view.
        Camera.defaultSpeed = Util.getScaleValue(Camera.defaultSpeed, scaleY);
        RopeGameScreen.hookSpeed = Util.getScaleValue(RopeGameScreen.hookSpeed, scaleY);

        // Scale menu elements
        menuSpacing = Util.getScaleValue(menuSpacing, scaleY);
        rowSpacing = Util.getScaleValue(rowSpacing, scaleY);
        sideMargin = Util.getScaleValue(sideMargin, scaleY);

        // Scale list elements
        gap = Util.getScaleValue(gap, scaleX);
        titleGap = Util.getScaleValue(titleGap, scaleX);
        itemPadding = Util.getScaleValue(itemPadding, scaleX);
        pageMargin = Util.getScaleValue(pageMargin, scaleX);

        // Scale popup elements
        popupHeight = Util.getScaleValue(popupHeight, scaleX);
        popupWidth = Util.getScaleValue(popupWidth, scaleX);
        itemSpacing = Util.getScaleValue(itemSpacing, scaleY);

        // Scale popup position
        popupX = Util.getScaleValue(popupX, scaleX);

        // Scale help box elements
        areaMargin = Util.getScaleValue(areaMargin, scaleY);
        areaInset = Util.getScaleValue(areaInset, scaleY);

        // Scale label elements
        labelOffset = Util.getScaleValue(labelOffset, scaleX);
        labelOffsetY = Util.getScaleValue(labelOffsetY, scaleX);
        optionGap = Util.getScaleValue(optionGap, scaleX);
        optionGapY = Util.getScaleValue(optionGapY, scaleX);


        // Scale array positions
        Util.portArray(medalXs, scaleX);
        Util.portArray(medalYs, scaleY);

        listPadding = Util.getScaleValue(listPadding, scaleX);
        listHeight = Util.getScaleValue(listHeight, scaleX);


    }

}

package com.garlevel.diamond.view;

import camera.Camera;
import camera.FixedLimit;
import camera.MinLimit;
import camera.OffsetLimit;
import graphics.CanvasUtil;
import graphics.ImageAsset;
import java.util.Vector;
import ui.text.BitmapFont;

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
     * Offset added to layout positions; scaleLayout leaves it unscaled, so it stays 67 on every
     * screen size.
     */
    public static int baseOffset = 67;

    // =========================================
    // UI & Menu Image Assets
    // =========================================

    static {
        // Created without keeping a reference
        new ImageAsset("APPON_Facbook_like", (byte) 0);
        // Each asset is built and then dropped; nothing here keeps a reference to it, so these
        // images can only be reached through whatever ImageAsset does when it is constructed.
        new ImageAsset("cancel", (byte) 0);
        new ImageAsset("Fb_like", (byte) 0);
        new ImageAsset("cancel_slection", (byte) 0);
    }

/**
 * The byte argument is passed straight to ImageAsset; assets grouped by the same value here are
 * the splash (1), game backgrounds (3) and popup and challenge graphics (0).
 */
public static ImageAsset  splashImage= new ImageAsset("splash", (byte) 1);

    /** background 1 used in game screen */
    public static ImageAsset bg01Image= new ImageAsset("bg01", (byte) 3);
	
	/**
	 * paintBackground draws bg01a once, after the bg02 band and before the three bg01 tiles.
	 */
	public static ImageAsset bg01aImage= new ImageAsset("bg01a", (byte) 3);
	
	/**
	 * bg02 is drawn twice in a row by paintBackground, so its height counts double in that
	 * method's sum.
	 */
	public static ImageAsset bg02Image= new ImageAsset("bg02", (byte) 3);
	
	public static ImageAsset bg02aImage= new ImageAsset("bg02a", (byte) 3);
	
	/**
	 * bg03 fills the part of the background below bg03a; how many copies are drawn depends on the
	 * space left over.
	 */
	public static ImageAsset bg03Image= new ImageAsset("bg03", (byte) 3);
	
	public static ImageAsset bg03aImage= new ImageAsset("bg03a", (byte) 3);
	
	/**
	 * bg04 height sets how many filler rows the background gets: the space left over is divided by
	 * it, so it must not be zero.
	 */
	public static ImageAsset bg04Image= new ImageAsset("bg04", (byte) 3);
	
	/**
	 * bg05 is always drawn first, at y = 0, at the top of the scrolling background.
	 */
	public static ImageAsset bg05Image= new ImageAsset("bg05", (byte) 3);
	
	public static ImageAsset menuBg1Image= new ImageAsset("menu_bg_1", (byte) 1);
	
	public static ImageAsset menuBg2Image= new ImageAsset("menu_bg_2", (byte) 1);
	
	public static ImageAsset menu0Image= new ImageAsset("menu_0", (byte) 1);
	
	public static ImageAsset menu1Image= new ImageAsset("menu_1", (byte) 1);



    /**
     * Menu pipe image
     */
    public static ImageAsset menuPipeImage = new ImageAsset("menu_pipe", (byte) 1);


    // =========================================
    // Game Asset Images
    // =========================================

    public static ImageAsset challengesBoxImage = new ImageAsset("challenges_box", (byte) 0);
    public static ImageAsset challengesStarImage = new ImageAsset("challenges_star", (byte) 0);
    public static ImageAsset challengesBoxLockImage = new ImageAsset("challenges_box_lock", (byte) 0);
    public static ImageAsset challengesBoxSelectImage = new ImageAsset("challenges_box_select", (byte) 0);
    public static ImageAsset challengesTextboxImage = new ImageAsset("challenges_textbox", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageAsset arrow02Image = new ImageAsset("arrow_02", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageAsset arrow02bImage = new ImageAsset("arrow_02_b", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageAsset arrow01Image = new ImageAsset("arrow_01", (byte) 0);

    /**
     * Arrow UI element
     */
    public static ImageAsset arrow01bImage = new ImageAsset("arrow_01_b", (byte) 0);

    /**
     * Top decorative line for popup
     */
    public static ImageAsset popTopLineImage = new ImageAsset("pop_topline", (byte) 0);

    /**
     * Bottom decorative line for popup
     */
    public static ImageAsset popDownLineImage = new ImageAsset("pop_downline", (byte) 0);

    /**
     * Left-bottom corner of popup
     */
    public static ImageAsset popLeftDownImage = new ImageAsset("pop_left_down", (byte) 0);

    /**
     * Left-middle edge of popup
     */
    public static ImageAsset popLeftMidImage = new ImageAsset("pop_left_mid", (byte) 0);

    /**
     * Left-top corner of popup
     */
    public static ImageAsset popLeftTopImage = new ImageAsset("pop_left_top", (byte) 0);

    /**
     * Middle line for popup
     */
    public static ImageAsset popMidLineImage = new ImageAsset("pop_midline", (byte) 0);

    /**
     * Right-bottom corner of popup
     */
    public static ImageAsset popRightDownImage = new ImageAsset("pop_right_down", (byte) 0);

    /**
     * Right-middle edge of popup
     */
    public static ImageAsset popRightMidImage = new ImageAsset("pop_right_mid", (byte) 0);

    /**
     * Right-top corner of popup
     */
    public static ImageAsset popRightTopImage = new ImageAsset("pop_right_top", (byte) 0);

    /**
     * Pause button image
     */
    public static ImageAsset pauseButtonImage = new ImageAsset("pause_button", (byte) 0);

    /**
     * Stays null here; anything drawing it has to assign it first or check for null.
     */
    public static ImageAsset fbLikeImage = null;

    public static ImageAsset fbCancelImage= null;

    public static ImageAsset popup0Image= new ImageAsset("popup_0", (byte) 0);

    /**
     * Star asset
     */
    public static ImageAsset star0Image = new ImageAsset("star_0", (byte) 0);

    /**
     * Star background asset
     */
    public static ImageAsset starBgImage = new ImageAsset("star_bg", (byte) 0);

    /**
     * Stays null here.
     */
    public static ImageAsset unusedImageP = null;

    public static ImageAsset unusedImageQ = null;

    // =========================================
    // Menu Layout & Positioning
    // =========================================

    public static int menuX;

    public static int menuY;

    /**
     * popup Width
     */
    public static int popupWidth = 280;

    /**
     * popup Height
     */
    public static int popupHeight = 250;

    public static int selectX;

    public static int selectY;

    /**
     * Scaled with scaleY even though it is an x position.
     */
    public static int popupX = 150;

    // =========================================
    // Grid Layout Arrays
    // =========================================

    /**
     * X position of cursor
     */
    public static int[] columnXs = {109, 178, 246};

    /**
     * Y position of cursor
     */
    public static int[] columnYs = {330, 312, 330};

    public static int itemWidth;

    public static int itemHeight;

    /**
     * X button height in pixels
     */
    public static int xButtonHeight = 40;

    /**
     * X button width in pixels
     */
    public static int xButtonWidth = 40;

    /**
     * Scaled with scaleY, like xButtonHeight; xButtonWidth is never scaled.
     */
    public static int xButtonMargin = 70;

    // =========================================
    // Spacing Values
    // =========================================

    public static int spacingA;

    public static int spacingB;

    /** X button image */
    public static ImageAsset xButtonImage = new ImageAsset("x_button", (byte) 0);

    /**
     * X position of selection marker/cursor
     */
    public static int markerX;

    /**
     * Y position of selection marker/cursor
     */
    public static int markerY;



    /**
     * Scaled with scaleX in scaleLayout, even though it is a vertical amount.
     */
    public static int listPadding = 60;

    public static int listHeight = 180;

    public static boolean compact = false;

    public static int labelOffset = 13;

    public static int labelOffsetY = 30;

    public static int optionX;

    public static int optionY;

    public static int optionWidth;

    public static int optionHeight;

    public static int optionGap = 40;

    public static int optionGapY = 35;
    
    
    public static int sideMargin = 20;

    public static String[][] stringTable = null;

    public static String[][] stringTableAlt = null;

    public static String languageCode = null;

    public static String languageName = null;

    public static int titleHeight = 12;

    public static int titleGap = 7;

    public static int itemPadding = 35;

    public static int pageMargin = 3;

    public static int textInset = 40;

    public static int buttonY = 35;

    public static String smallFontName = null;

    public static String bigFontName = null;

    public static BitmapFont titleFont;

    public static BitmapFont smallFont;

    /** Top padding, scaled with the screen height */
    public static int topPadding = 100;

    /**
     * -1 means no item is pressed; the same holds for hoverIndex and previousHoverIndex.
     */
    public static int pressedIndex = -1;

    public static int hoverIndex = -1;

    public static int previousHoverIndex = -1;

    public static int menuSpacing = 12;

    public static int buttonHeight = 52;

    public static int buttonMargin = 16;

    // =========================================
    // Utility Objects
    // =========================================

    public static final OffsetLimit mathUtilInstance = new OffsetLimit();

    public static final FixedLimit fixedLimit = new FixedLimit();

    public static MinLimit minLimit = null;

    /**
     * Current scroll position
     */
    public static Camera scrollPosition = new Camera();

    public static boolean scrollLocked = false;

    public static int iconWidth = 40;

    public static int iconHeight = 40;

    // =========================================
    // Touch/Input State
    // =========================================

    public static int touchStartX = 0;

    public static int touchStartY = 0;

    public static int touchDeltaX = 0;

    public static int touchDeltaY = 0;

    public static int spareC;

    /**
     * Unscaled; scaleLayout leaves it at 560.
     */
    public static int maxHeight = 560;

    // =========================================
    // Grid Layout Arrays
    // =========================================

    /**
     * Y positions of the menu item rows
     */
    public static int[] slotXs = null;

    public static int[] slotYs = null;

    // =========================================
    // Level/Game State
    // =========================================

    /**
     * Flags telling which menu items are updated.
     */
    public static boolean[] levelUnlocked = null;

    public static int maxLevelsPerPage = 5;

    // =========================================
    // Column Configuration
    // =========================================

    public static int spareI;

    public static int rowSpacing = 60;

    public static int spareK;

    // =========================================
    // List/Page State
    // =========================================

    public static int pageindex = 0;

    public static Vector pendingTexts;

    public static int playedCount = 0;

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

    public static int maxLevels = 10;

    // =========================================
    // Facebook Integration
    // =========================================

    public static int fbIconX = 53;

    public static int fbIconY = 50;

    public static int fbIconGap = 20;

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

        // Scale vertical padding values
        topPadding = CanvasUtil.scale(topPadding, scaleY);
        // Every scale call reads the field's current value, so running scaleLayout more than once
        // compounds the scaling.
        padding = CanvasUtil.scale(padding, scaleY);

        // Scale game elements
        GameLayer.rowHeight = CanvasUtil.scale(GameLayer.rowHeight, scaleY);
        GameLayer.moveStep = CanvasUtil.scale(GameLayer.moveStep, scaleY);
        GameLayer.machineSpeed = CanvasUtil.scale(GameLayer.machineSpeed, scaleY);
        // This also changes a static in Camera, which affects every camera, not just this view.
        Camera.defaultSpeed = CanvasUtil.scale(Camera.defaultSpeed, scaleY);
        GameLayer.hookSpeed = CanvasUtil.scale(GameLayer.hookSpeed, scaleY);

        // Scale menu elements
        menuSpacing = CanvasUtil.scale(menuSpacing, scaleY);
        rowSpacing = CanvasUtil.scale(rowSpacing, scaleY);
        sideMargin = CanvasUtil.scale(sideMargin, scaleY);

        // Scale list elements
        titleHeight = CanvasUtil.scale(titleHeight, scaleX);
        titleGap = CanvasUtil.scale(titleGap, scaleX);
        itemPadding = CanvasUtil.scale(itemPadding, scaleX);
        pageMargin = CanvasUtil.scale(pageMargin, scaleX);

        // Scale popup elements
        popupHeight = CanvasUtil.scale(popupHeight, scaleX);
        popupWidth = CanvasUtil.scale(popupWidth, scaleX);
        buttonY = CanvasUtil.scale(buttonY, scaleY);

        // Scale popup position
        popupX = CanvasUtil.scale(popupX, scaleY);

        // Scale button elements
        xButtonMargin = CanvasUtil.scale(xButtonMargin, scaleY);
        xButtonHeight = CanvasUtil.scale(xButtonHeight, scaleY);

        // Scale label elements
        labelOffset = CanvasUtil.scale(labelOffset, scaleX);
        labelOffsetY = CanvasUtil.scale(labelOffsetY, scaleX);
        optionGap = CanvasUtil.scale(optionGap, scaleX);
        optionGapY = CanvasUtil.scale(optionGapY, scaleX);


        // Scale array positions
        CanvasUtil.scaleArray(columnXs, scaleX);
        CanvasUtil.scaleArray(columnYs, scaleY);

        listPadding = CanvasUtil.scale(listPadding, scaleX);
        listHeight = CanvasUtil.scale(listHeight, scaleX);


    }

}

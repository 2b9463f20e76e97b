/*
 * Runs one level of the diamond game as a state machine on the static engineGameState. A machine
 * swings a rope along a precomputed arc; fire extends a grab line that hooks a blinking diamond,
 * which is pulled up, thrown along a parabola from trolley to trolley and finally caught by a
 * walking man, and the total becomes a star rating. Callers construct the engine, run
 * loadDiamondObjects, then resetEnginObject; after that updateEngine advances a tick and
 * diamondEnginePaint draws it. Input handlers, paint code and animation callbacks also change
 * state, and much data is shared through static fields of Constant and CircleMathUtility.
 */
package com.garlevel.diamond.view;

import com.garlevel.Game.GameTimerClass;
import com.garlevel.diamond.UI.InGameMenu;
import com.garlevel.diamond.UI.ScrollableBox;
import com.garlevel.diamond.gtantra.GAnim;
import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GAnimListener;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.view.camera.Camera;
import com.garlevel.diamond.view.camera.CutScan;
import com.garlevel.diamond.view.model.DimondModel;
import com.garlevel.diamond.view.model.LevelLoader;
import com.garlevel.diamond.view.model.ObstacleModel;
import com.garlevel.diamond.view.model.TrolliModel;
import com.garlevel.diamond.view.util.CircleMathUtility;
import com.garlevel.diamond.view.util.MathUtility;
import com.garlevel.diamond.view.util.Utility;
import serialization.ValueSerializer;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The engine registers itself as listener on several animations, so state also changes from
 * animationOver and frameChanged, keyed by each animation's UID rather than by which object
 * finished.
 */
public class DiamondEngine implements GAnimListener {

	private Background background;
	public GTantra g_Diamond;
	private GAnimGroup g_Anim_Diamond;
	/**
	 * Playfield items built by resetDiamondEngine, with diamonds first and obstacles appended
	 * after them; the collision search treats indices below Constant.DIAMOND_COUNT as diamonds and
	 * later ones as obstacles.
	 */
	public Vector diamond;
	/**
	 * Diamonds that have been hooked or knocked loose; paintEngineEssentialComponent draws their
	 * background frame from this list, and the search state appends to it on each diamond hit.
	 */
	public Vector diamondBackground;
	/**
	 * Forward-only cursor into diamond for activating blinking diamonds: each activation scans on
	 * from here, so a pick activates the next eligible diamond after the last one checked.
	 * resetEnginObject sets it back to 0 before resetDiamondEngine runs.
	 */
	private int blinking_Id = 0;
	private InGameMenu ingame_Menu;
	/**
	 * Direction of the automatic sweep in INGAME_DIMOND_ON_MACHIN; updateEngine flips it when the
	 * machine passes either padded screen edge.
	 */
	private boolean machineDirLeft;
	/**
	 * Lets keys and drags move the machine in INGAME_DIMOND_ON_MACHIN; updateEngine clears it on
	 * each tick of that state.
	 */
	public static boolean isDragged ;
	private GameTimerClass timer = GameTimerClass.getGameTimerClass();
	private ScrollableBox ingame_help;

	private boolean is_Help_Show = false;
	/**
	 * Steps the level-0 help: 1 shows the rope help in INGAME_ROPE_MOVEMENT_STATE, closing it sets
	 * 2 which allows the throw help in INGAME_DIMOND_ON_MACHIN, and closing that sets 3 so neither
	 * shows again until resetEnginObject.
	 */
	private int help_Count = 1;

	/**
	 * Left x of the machine; the rope pivot is at this x plus ROPE_PADDING_X. loadDiamondObjects
	 * recentres it on the machine frame width and the cut scene sets it again when it ends.
	 */
	public static int MACHINE_POSITION_X = Constant.SCREEN_WIDTH / 2;
	/**
	 * Edge limits for the machine; portingConstants replaces both initial values, left becoming a
	 * third of the machine frame width and right twice that. The machine may move left while its x
	 * stays above -MACHINE_LEFT_PADDING_X and right while x plus MACHINE_RIGHT_PADDING_X stays
	 * under the screen width.
	 */
	public static int MACHINE_LEFT_PADDING_X = -35;
	public static int MACHINE_RIGHT_PADDING_X = 100;
	/**
	 * Vertical offset of a diamond drawn on the anchor in the pause and help redraws;
	 * portingConstants sets it to 0.
	 */
	public static int ROPE_ARC_TO_DIAMOND_PADDING_Y = 5;
	public GTantra gTantra = new GTantra();
	public GAnimGroup animationGroup;
	private int troliHeight;
	private int troliSpeed;

	/**
	 * Straight line used when the rope is fired: set from the pivot through the rope tip, extended
	 * in the search state, and reversed toward its initial point to pull back.
	 */
	private LineCoordinets dimodGrabLineCoordinate = new LineCoordinets();
	private ParabolicPath parabolicPath;
	private int ROPE_PADDING_X = 0;
	/**
	 * The rope pivot lies this many pixels below background.getMachineY(); every rope drawing and
	 * the fire line start there.
	 */
	public static int ROPE_PADDING_Y = 22;
	/**
	 * Pixels moved per left or right key press.
	 */
	public static int MACHINE_MOVEMENT_SPEED = 20;
	/**
	 * Pixels per tick of the automatic sweep in INGAME_DIMOND_ON_MACHIN.
	 */
	public static int MACHINE_MOVEMENT_SPEED_AUTO = 6;

	private int machine_Width;
	private int machine_Height;
	 
	private int arcLength;
	/**
	 * Index into CircleMathUtility.ropeArcPixelsX/Y giving the rope tip; updateRopePhysics keeps
	 * it between 0 and the array length minus one.
	 */
	private int movementCounter;
	/**
	 * Middle index of the rope arc, the rest position the swing centres on; a 120-entry arc gives
	 * 60.
	 */
	private int lineStaticPoint;
	/**
	 * Swing strength in blocks, from 0 up to maxAcceleration; machine movement raises it and each
	 * full reach of a swing bound lowers it by one.
	 */
	private int acceleration = 0;

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	/**
	 * Current swing direction; static because the static getAnchorRopeCollisionIndex reads it as
	 * well.
	 */
	private static int direction = DIRECTION_LEFT;

	/**
	 * Size in arc indices of one swing block, an eighth of lineStaticPoint; getShiftedIndex and
	 * getMaxtExpontatilParts count in these blocks.
	 */
	private static int EXPONENTIAL_START_BLOCK;
	/**
	 * Tip speed range in arc indices per tick; portingConstants scales both by screen width and
	 * adjustRopeSpeed interpolates between them by acceleration.
	 */
	private static int MAX_ROPE_MOVEMENT_SPEED = 10;
	private static int MIN_ROPE_MOVEMENT_SPEED = 5;

	private int ROPE_MOVEMENT_SPEED = MIN_ROPE_MOVEMENT_SPEED;
	/**
	 * Most blocks the swing can reach, from getMaxtExpontatilParts(lineStaticPoint).
	 */
	private int maxAcceleration;
	private  boolean reduceAcceleration = false;

	/**
	 * Scratch line for getAnchorRopeCollisionIndex; the static _iAnchor fields below hold its
	 * results, read by paint code and by the diamond collision search.
	 */
	static LineCoordinets _CAnchorCalculation = new LineCoordinets();

	/**
	 * Offsets of the anchor bolt arc, captured in loadDiamondObjects right after getRopeArcPixels
	 * ran with the bolt radius and before the rope arc call.
	 */
	static int[] _iAnchorPixlesX;
	static int[] _iAnchorPixlesY;

	/**
	 * Value returned by getRopeArcPixels for the bolt radius; drawMovingAnchor draws twice this
	 * many indices on each side of the rope column index.
	 */
	static int _iAnchorArcLength;

	/**
	 * Anchor arc index nearest the rope end, found by getAnchorRopeCollisionIndex; -1 when the
	 * anchor arc table is empty.
	 */
	static int _iAnchorRopeColIndex;

	/**
	 * Anchor centre derived from the rope line by getAnchorRopeCollisionIndex; the hooked diamond
	 * is drawn centred on it.
	 */
	static int _iAnchorCenterX;
	static int _iAnchorCenterY;

	/**
	 * Rope end point last passed to getAnchorRopeCollisionIndex; the pull-back state centres the
	 * hooked diamond on it.
	 */
	static int _iAnchorRopeColX;
	static int _iAnchorRopeColY;

	// GameSTate.................
	public static int engineGameState;
	/**
	 * setEngineGameState keeps a two-step history: previousGameState is the state before the
	 * current one and super_previousGameState the one before that. The pause and help screens use
	 * them to redraw the frozen scene and to resume.
	 */
	public static int previousGameState;
	private static int super_previousGameState;
	private boolean grabDiamond = false;
	
	/**
	 * Step passed to UpdateLinePixels each tick while the fire line extends or retracts; the
	 * pull-back state also uses it as the distance at which the hook counts as home.
	 */
	public static int LINE_UPDATING_SPEED = 30;
	

//.................for in game trolies..........
	private int TOTAL_TROLI_COUNT ;

	/**
	 * Index of the trolley holding the diamond; -1 means it is still at the machine, so
	 * isCollisionDetected tests trolley ID + 1, starting from trolley 0. doINGAME_DIMOND_FALLING
	 * raises it on each catch.
	 */
	private int CURRENT_CATCHING_TROLI_ID = -1;
	private int CURRENT_CATCHING_TROLI_X = 0;
	private int CURRENT_CATCHING_TROLI_Y = 0;
	/**
	 * Frame size of the hooked diamond, filled in the pick animation and pull-back states; drawing
	 * and throwing use half of it to centre the diamond.
	 */
	private int picked_Diamond_frameWidth = -1;
	private int picked_Diamond_frameHeight = -1;
	private int picked_Diamond_ID = -1;
	private int picked_Diamond_X = -1;
	private int picked_Diamond_Y = -1;
	private int walking_Man_StartX = Constant.SCREEN_WIDTH - 20;
	/**
	 * Current x of the walking man who takes the last throw; paint and updateEngine both move it
	 * left while he walks off, and it returns to the screen centre after each diamond.
	 */
	private int walking_Man_endX = Constant.SCREEN_WIDTH >> 1;
	private int man_Walking_Speed = 6;
	private int walking_Man_X = Constant.SCREEN_WIDTH;
	/**
	 * Machine x during the entry cut scene; starts at half the machine frame width and slides
	 * right 6 pixels a tick until it reaches the screen centre.
	 */
	private int machine_Cut_Scan_X ;
	/**
	 * Swing bound in arc indices. While acceleration is positive it is an absolute index; once
	 * acceleration reaches 0 it is reused as the remaining amplitude measured from
	 * lineStaticPoint.
	 */
	int maxReachPoint = 0 ;

	GTantra gTantraEffect_stars = new GTantra();
	public static GAnimGroup effect_stars;
	/**
	 * Stars on the score popup. Only score_Star1 gets a listener at load; animationOver hands
	 * listener and UID to the next star when the previous one ends, chaining UIDs 45, 46 and 47.
	 */
	public GAnim score_Star1;
	public GAnim score_Star2;
	public GAnim score_Star3;
	
	/**
	 * Burst played once over each earned star after it lands; the matching Over flag, set in
	 * animationOver, stops it from being drawn again.
	 */
	public GAnim score_StarBlast1;
	public boolean isScore_StarBlast_1_Over = false;
	public GAnim score_StarBlast2;
	public boolean isScore_StarBlast_2_Over = false;
	public GAnim score_StarBlast3;
	public boolean isScore_StarBlast_3_Over = false;
	
	public static int star_X;
	public static int star_Y;
	
	public boolean isPickedDiamondAnimOver = false;
	public boolean isNormDiamondAnimOver = false;
	
	/**
	 * Index of the diamond whose sparkle is due, stepped by updatingRandomTimeForStars from -1 up
	 * to DIAMOND_COUNT + 1 and back; -1 means none.
	 */
	public int activeAnim = -1;
	
	public boolean isPerfectDiamondAnimOver = false;
	public boolean isScore_100_DiamondAnimOver = false;
	public boolean isScore_200_DiamondAnimOver = false;
	public boolean isScore_500_DiamondAnimOver = false;
	/**
	 * Score popup pending over the catching trolley, ANIMATION_SCORE_100 or ANIMATION_SCORE_200 as
	 * set by isCollisionDetected, or -1 when none; cleared once that score is added.
	 */
	public int effect_star_anim = -1;
	/**
	 * True when the catching trolley is on the right half of the screen, so the score popup is
	 * drawn to its left and stays on screen.
	 */
	public boolean effectStarAnimLeft = true;

	Graphics gTemp;

	/**
	 * In INGAME_ROPE_COLLISION_WRONG_DIMOND, false while the fire line still retracts and true
	 * once the rope swings on its arc again; selects which rope the paint code draws.
	 */
	private boolean ropeMovement;
	private boolean isDiamondOnMachine = false;
	/**
	 * Frames of the diamond-in-bucket animation seen so far, counted by frameChanged; the
	 * reached-machine paint uses it to choose where the diamond is drawn.
	 */
	private int DiamondOnMachineAnimationFrameCnt = 0;
	/**
	 * Number of star bursts to play on the score popup, set together with the rating in
	 * getWinGameStarRating.
	 */
	private int starAnimOnScoreCnt = 0;

	/**
	 * Creates the parts that live across levels; the diamond list is left for resetDiamondEngine,
	 * and the graphics and arc tables come from loadDiamondObjects.
	 */
	public DiamondEngine() {
		background = new Background();
		parabolicPath = new ParabolicPath();
		ropeMovement = false;
		diamondBackground=new Vector();
		ingame_Menu = new InGameMenu(Constant.GFONT,Constant.INGAME_MENU_STR);
	}

	/**
	 * Prepares a fresh run of the current level. Best score and medal come from the
	 * WIN_RATING_VECTOR entry at Constant.USERS_CURRENT_LEVEL, so that index must be valid. A new
	 * camera is locked on a new CutScan and the engine ends in INGAME_ENTRY_CUT_SCAN. Needs
	 * loadDiamondObjects to have run, since resetDiamondEngine uses the diamond sizes it sets.
	 */
	public void resetEnginObject() throws Exception {

		blinking_Id = 0;
		help_Count = 1;
		Constant.LEVEL_DIAMOND_SCORE = 0;
		timer.setTimerCounter(10L);
		starAnimOnScoreCnt = 0 ;
		CoordinateRecord wlr = (CoordinateRecord) Constant.WIN_RATING_VECTOR.elementAt(Constant.USERS_CURRENT_LEVEL);
		Constant.CURRENT_HISCORE = wlr.getBestScore();
		Constant.WIN_LEVEL_RATING = wlr.getMedalLevel();
		Constant.LEVEL_SCORE = 0;
		DiamondOnMachineAnimationFrameCnt = 0;
		Constant.DIAMOND_CURRENT_PICKED_INDEX = -1;
		Constant.DROPING_DIAMOND_INDEX = -1;
		diamondBackground = new Vector();
		
		Constant.CAMERA = new Camera();
		Constant.cutScanCamera = new CutScan();
		Constant.CAMERA.lockObject(Constant.cutScanCamera);
		resetDiamondEngine();
		setEngineGameState(Constant.INGAME_ENTRY_CUT_SCAN);

	}

	/**
	 * Loads the three animation sets, wires this engine as listener with the UIDs that
	 * animationOver switches on, then derives layout constants and the rope arc tables.
	 * portingConstants must run before the anchor arc is computed, since it sets
	 * MOVING_ANCHOR_BOLT_RADIOUS, and before setBackground, since it scales tr_Speeds. Needs
	 * LevelLoader.currentLevel to be set.
	 */
	public void loadDiamondObjects() {
		TOTAL_TROLI_COUNT = Constant.TROLI_HEIGHTS.length;
		gTantra.Load(GTantra.getFileByteData("/sam_ani.GT"), true);
		animationGroup = new GAnimGroup(gTantra);
		
		g_Diamond = new GTantra();
		g_Diamond.Load(GTantra.getFileByteData("/diamond.GT"), true);

		g_Anim_Diamond = new GAnimGroup(g_Diamond);

		gTantraEffect_stars.Load(GTantra.getFileByteData("/effect_star.GT"), true);
		effect_stars = new GAnimGroup(gTantraEffect_stars);
		effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).setAnimUID(Constant.ANIMATION_PICKED_DIAMOND_STARS_UID);

		effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).setAnimListener(this);
		effect_stars.getAnim(Constant.ANIMATION_NORMAL_STARS).setAnimListener(this);
		// UIDs 7 and 8 given here are matched by their literal values in animationOver.
		effect_stars.getAnim(Constant.ANIMATION_NORMAL_STARS).setAnimUID(7);

		effect_stars.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).setAnimListener(this);
		effect_stars.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).setAnimUID(8);
		
		effect_stars.getAnim(Constant.ANIMATION_SCORE_100).setAnimListener(this);
		effect_stars.getAnim(Constant.ANIMATION_SCORE_100).setAnimUID(Constant.ANIMATION_SCORE_100I_UID);
		
		
		effect_stars.getAnim(Constant.ANIMATION_SCORE_200).setAnimListener(this);
		effect_stars.getAnim(Constant.ANIMATION_SCORE_200).setAnimUID(Constant.ANIMATION_SCORE_200I_UID);
		
		effect_stars.getAnim(Constant.ANIMATION_SCORE_500).setAnimListener(this);
		effect_stars.getAnim(Constant.ANIMATION_SCORE_500).setAnimUID(Constant.ANIMATION_SCORE_500I_UID);
		
		// Score star built from animation 6; its UID 45 starts the chain that animationOver
		// continues for the other two stars.
		score_Star1 = new GAnim(gTantraEffect_stars,6);
		score_Star1.setAnimUID(45);
		
		score_StarBlast1 = new GAnim(gTantraEffect_stars, Constant.ANIMATION_PICKED_DIAMOND_STARS,Constant.ANIMATION_SCORE_STAR_BLAST_1_UID);
		score_StarBlast1.setAnimListener(this);
		
		score_Star1.setAnimListener(this);
		
		score_Star2 = new GAnim(gTantraEffect_stars,6);
		score_StarBlast2 = new GAnim(gTantraEffect_stars, Constant.ANIMATION_PICKED_DIAMOND_STARS,Constant.ANIMATION_SCORE_STAR_BLAST_2_UID);
		score_StarBlast2.setAnimListener(this);
		
		score_Star3 = new GAnim(gTantraEffect_stars,6);
		score_StarBlast3 = new GAnim(gTantraEffect_stars, Constant.ANIMATION_PICKED_DIAMOND_STARS,Constant.ANIMATION_SCORE_STAR_BLAST_3_UID);
		score_StarBlast3.setAnimListener(this);
		
		star_X = Constant.SHOW_SCORE_POPUP_STAR_X[0] ;
		star_Y = Constant.SHOW_SCORE_POPUP_STAR_Y[0];
		
		// The cut scene starts the machine at half its frame width and slides it right from there.
		machine_Cut_Scan_X = gTantra.getFrameWidth(0)>>1;

		background.loadBgImages(animationGroup,gTantra);
		
		portingConstants();
		background.setIsPullyShockUpAnimationOver(false);
		background.setBackground(LevelLoader.currentLevel.getTotalHeight(), Constant.MACHINE_POSITION_Y, Constant.TROLI_HEIGHTS, Constant.tr_Speeds);
		// The anchor arc is computed and its arrays captured before the rope arc call below, since
		// the rest of the engine indexes CircleMathUtility.ropeArcPixelsX/Y expecting the rope
		// arc.
		_iAnchorArcLength = CircleMathUtility.getRopeArcPixels(0, 0, Constant.MOVING_ANCHOR_BOLT_RADIOUS);
		_iAnchorPixlesX = CircleMathUtility.ropeArcPixelsX;
		_iAnchorPixlesY = CircleMathUtility.ropeArcPixelsY;



		/************************************* MOVING MACHINE DECLARATION *********************************************/
		
		machine_Width = gTantra.getFrameWidth(0);
		machine_Height = gTantra.getFrameHeight(0);

		// Centres the machine: a 240-pixel screen and an 80-pixel frame give x = 120 - 40 = 80.
		MACHINE_POSITION_X = Constant.SCREEN_WIDTH / 2 - machine_Width / 2;

		arcLength = CircleMathUtility.getRopeArcPixels(0, 0, Constant.ROPE_ARC_REDIUS);
		// The rest index is the middle of the rope arc: a 120-entry arc gives 60.
		lineStaticPoint = movementCounter = CircleMathUtility.ropeArcPixelsX.length >> 1;
		movementCounter = lineStaticPoint;

		acceleration = 0;

		/************************************************ MOVING MACHINE DECLARATION END ***************************************/
		EXPONENTIAL_START_BLOCK = lineStaticPoint / 8;
		// With a rest index of 60 the block is 60 / 8 = 7 and getMaxtExpontatilParts gives 8
		// blocks, so the swing can reach 56 indices either side of rest.
		maxAcceleration = getMaxtExpontatilParts(lineStaticPoint);
		
		animationGroup.getAnim(Constant.ANIMATION_DAIMOND_IN_BUKET).setAnimListener(this);
		animationGroup.getAnim(Constant.ANIMATION_DAIMOND_IN_BUKET).setAnimUID(Constant.ANIMATION_DAIMOND_IN_BUKET);
		direction = DIRECTION_LEFT;

		// acceleration was just set to 0, so this runs whenever maxAcceleration is positive: the
		// rope starts three blocks left of rest, 60 - 21 = 39 in the example above, swinging left.
		if (acceleration < maxAcceleration) {
			acceleration = 3;
			reduceAcceleration = false;
			movementCounter = lineStaticPoint
					- getShiftedIndex(acceleration);
		}
	}

	/**
	 * Rebuilds diamond from LevelLoader.currentLevel. The grid spans the screen width with rows of
	 * Constant.DIAMOND_GRID_HEIGHT, sits at the bottom of the level's total height, and centres
	 * each item in its cell. Diamonds are added first and flagged obstacles after, skipping any
	 * item for which Diamond.isAvailable returns true, then the first blinking diamonds are
	 * activated.
	 */
	public void resetDiamondEngine() {
		parabolicPath=new ParabolicPath();
		CURRENT_CATCHING_TROLI_ID = -1;
		Constant.DIAMOND_CURRENT_PICKED_INDEX = -1;
		this.diamond = new Vector();

		Constant.DIAMOND_BOX_WIDTH = Constant.SCREEN_WIDTH ;
		Constant.DIAMOND_BOX_HEIGHT = LevelLoader.currentLevel.getRows() * Constant.DIAMOND_GRID_HEIGHT ;

		// Example: a 240-pixel screen with 6 columns gives 40-pixel cells; a 20-pixel diamond then
		// gets 40 / 2 - 10 = 10 pixels of padding, so column 2 sits at x = 90.
		int colWidth = (Constant.DIAMOND_BOX_WIDTH / LevelLoader.currentLevel.getColumnds());
		int rowWidth = (Constant.DIAMOND_BOX_HEIGHT / LevelLoader.currentLevel.getRows());
		
		int REMAIN_GRID_HEIGHT = 0;
		int REMAIN_GRID_WIDTH = 0;
		
		int PADDING_X = 0;
		int PADDING_Y = 0;
		int DIAMOND_PADDING_X = Constant.DIAMOND_WIDTH ;
		int DIAMOND_PADDING_Y = Constant.DIAMOND_HEIGHT;
		
		// centre each diamond inside its grid cell
		DIAMOND_PADDING_X = colWidth / 2 - (DIAMOND_PADDING_X / 2);
		DIAMOND_PADDING_Y = rowWidth / 2 - (DIAMOND_PADDING_Y / 2);
		
		
		for(int i=0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
			
			int colId = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getCol();
			int rowId = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getRow();
			int diamondId = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getId();
			int index = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getIndex();
						
			Diamond d = new Diamond(colId,rowId);
			d.setRandom_Diamond(diamondId);
			d.setDiamond_X(colWidth * colId + DIAMOND_PADDING_X);
			// The grid block sits at the bottom of the level: with total height 1000 and 4 rows of
			// 30, its top is y = 880 and row 1 starts at 910 before padding.
			d.setDiamond_Y((LevelLoader.currentLevel.getTotalHeight() - Constant.DIAMOND_BOX_HEIGHT) + (rowWidth * rowId) + DIAMOND_PADDING_Y) ;
			if(!Diamond.isAvailable(diamond, d)) {
				diamond.addElement(d);
			}
		}
		
		for(int i=0; i < LevelLoader.currentLevel.getTotalObstacles().size(); i++) {
			
			int colId = ((ObstacleModel)LevelLoader.currentLevel.getTotalObstacles().elementAt(i)).getCol();
			int rowId = ((ObstacleModel)LevelLoader.currentLevel.getTotalObstacles().elementAt(i)).getRow();
			int diamondId = ((ObstacleModel)LevelLoader.currentLevel.getTotalObstacles().elementAt(i)).getId();
			int index = ((ObstacleModel)LevelLoader.currentLevel.getTotalObstacles().elementAt(i)).getIndex();
						
			Diamond d = new Diamond(colId,rowId);
			d.setRandom_Diamond(diamondId);
			d.setDiamond_X(colWidth * colId + DIAMOND_PADDING_X);
			d.setDiamond_Y((LevelLoader.currentLevel.getTotalHeight() - Constant.DIAMOND_BOX_HEIGHT) + (rowWidth * rowId) + DIAMOND_PADDING_Y) ;
			if(!Diamond.isAvailable(diamond, d)) {
				// Obstacles come after all diamonds in the list; the collision search splits the
				// list at Constant.DIAMOND_COUNT to tell them apart.
				d.setIsObstacle(true);
				diamond.addElement(d);
			}
		}
		
		// Sorts the level's diamond models by index in place. This reorders LevelLoader's shared
		// vector, not the engine's diamond list built above. After a swap the comparison uses the
		// index now at position i.
		for(int i=0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
			
			int index = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getIndex();
			
			for(int j=i; j < LevelLoader.currentLevel.getTotalDimonds().size(); j ++) {
				
				if(index > ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(j)).getIndex()) {
					DimondModel tmp = new DimondModel();
					tmp = (DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i);
					
					LevelLoader.currentLevel.getTotalDimonds().setElementAt(LevelLoader.currentLevel.getTotalDimonds().elementAt(j), i);
					LevelLoader.currentLevel.getTotalDimonds().setElementAt(tmp, j);
					index = ((DimondModel)LevelLoader.currentLevel.getTotalDimonds().elementAt(i)).getIndex();
				}
			}
		}

		// for blinking diamond
		int count = 0;
		// Activates the first BLINKING_DIAMOND_COUNT diamonds in list order that are neither
		// obstacles nor dropped, scanning only below DIAMOND_COUNT; blinking_Id is left just past
		// the last index checked, and the search state continues from there.
		while (count < Constant.BLINKING_DIAMOND_COUNT && blinking_Id < Constant.DIAMOND_COUNT) {
			
			Diamond diamondObj = (Diamond) diamond.elementAt(blinking_Id);
			if (!diamondObj.isIsObstacle() && !diamondObj.isDiamondDroped()) {
				diamondObj.setIsAnimActive(true);
				count++;
			}
			
			blinking_Id++;
		}
		

		// The man stands at the screen centre at the start of each level.
		walking_Man_endX = Constant.SCREEN_WIDTH >> 1;
	}

	/**
	 * Clears the per-throw state once a diamond is finished: nothing is caught or picked, and a
	 * new ParabolicPath replaces the used one. The diamond list and the score are left as they
	 * are.
	 */
	public void resetForDiamondWinOrLoose() {
		CURRENT_CATCHING_TROLI_ID = -1;
		Constant.DIAMOND_CURRENT_PICKED_INDEX = -1;
		parabolicPath = new ParabolicPath();

	}

	/**
	 * Clears to the background colour, draws the world shifted up by the camera's y, then undoes
	 * the shift so the score HUD, pause icon and pause menu are drawn in screen coordinates. The
	 * two translate calls must stay balanced, or every later paint call is offset.
	 */
	public void diamondEnginePaint(Graphics g) {
		g.setColor(0x9DA988);
		g.fillRect(0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		g.translate(0, -Constant.CAMERA.getCamY());
		updatePaint(g);

		g.translate(0, Constant.CAMERA.getCamY());
		
		//drawing hi-score text & its value
		g.setColor(0xff0000);
		// The HUD stacks from the top right: best-score label, its value, score label, its value,
		// each placed below the previous one.
		int top = 2;
		g.drawImage(Constant.BEST_SCORE.getImage(), Constant.SCREEN_WIDTH - Constant.BEST_SCORE.getImage().getWidth() - 2, top, 0);
		top += Constant.BEST_SCORE.getImage().getHeight();
		Constant.SOFT_GFONT.drawString(g, Constant.CURRENT_HISCORE+"" ,Constant.SCREEN_WIDTH - 2, top, Graphics.TOP | Graphics.RIGHT);
		
		//drawing current score text & its value
		top += Constant.SOFT_GFONT.getFontHeight();
		g.drawImage(Constant.SCORE.getImage(), Constant.SCREEN_WIDTH - Constant.SCORE.getImage().getWidth() - 2, top, 0);
		top += Constant.SCORE.getImage().getHeight();
		Constant.SOFT_GFONT.drawString(g,""+Constant.LEVEL_SCORE,Constant.SCREEN_WIDTH - 2, top, Graphics.TOP | Graphics.RIGHT);
		
		g.setColor(0x9DA988);
		// The pause icon is hidden on the screens that already offer their own soft-key choices.
		if(engineGameState != Constant.INGAME_SHOW_GAME_SCORE 
				&& engineGameState != Constant.INGAME_HELP_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE_NEXT_LEVEL) {
			g.drawImage(Constant.PAUSE_0.getImage(), Constant.INGAME_ARROW_X, Constant.INGAME_ARROW_Y, Graphics.TOP | Graphics.LEFT);
		}
		
		if(engineGameState == Constant.INGAME_PAUSE) {
			DiamondCanvas.popup.paint(g, Constant.POP_X, Constant.POP_Y, Constant.POP_WIDTH, Constant.POP_HEIGHT);
			ingame_Menu.paintIngameMenu(g, Constant.POP_X, Constant.POP_Y, Constant.POP_WIDTH, Constant.POP_HEIGHT);
		}
	}

	
	/**
	 * Shifts the history before storing the new state. Calling it with the state already current
	 * still shifts, so after repeated calls previousGameState can equal engineGameState;
	 * updatePaint does this on each frame in INGAME_DIMOND_FALLING.
	 */
	public static void setEngineGameState(int engineGameState) {
		super_previousGameState = previousGameState;
		previousGameState = DiamondEngine.engineGameState;
		DiamondEngine.engineGameState = engineGameState;
	}

	public static int getPreviousGameState() {
		return previousGameState;
	}


	public static int getSuper_previousGameState() {
		return super_previousGameState;
	}

	public static void setSuper_previousGameState(int super_previousGameState) {
		DiamondEngine.super_previousGameState = super_previousGameState;
	}

	/**
	 * Right soft key pauses. keyPressed calls this before its own switch, so that switch then sees
	 * INGAME_PAUSE and hands the same key to the pause menu.
	 */
	public void callKeyPress(int key) {
		if(Util.isRightSoftkeyPressed(key, key)) {
			setEngineGameState(Constant.INGAME_PAUSE);
		}
	}
	
	
	/**
	 * Distance from the last accepted drag point that a drag must exceed before it moves the
	 * machine.
	 */
	public static final int MAX_DRAGGED_DISTANCE = 10; 
	/**
	 * x of the last accepted drag point, set on press and each time a drag passes the threshold;
	 * smaller moves accumulate until they pass it.
	 */
	private int oldDraggedX;
	/**
	 * True when the current touch moved the machine or was used by a menu or cut-scene tap;
	 * handlePointerRelease fires only while it is false.
	 */
	private boolean isFromDragged = false;
	/**
	 * Moves the machine by the drag distance less 8 pixels and pushes the rope to swing the other
	 * way. Example: a drag from x 100 to 125 exceeds 10, so the machine moves 17 pixels right if
	 * the right limit allows; the rope push happens even when the limit blocks the move.
	 */
	public void handlePointerDragged(int x, int y) {
		if(engineGameState == Constant.INGAME_SHOW_GAME_SCORE) {
			return;
		}
		// The help screen takes the drag for scrolling; none of the move states below match it, so
		// nothing else happens.
		if(engineGameState == Constant.INGAME_HELP_PAUSE) {
			ingame_help.pointerDragged(x, y);
		}
		if(engineGameState == Constant.INGAME_PAUSE) {
			return;
		}
		if(engineGameState == Constant.INGAME_ROPE_MOVEMENT_STATE
				||(engineGameState == Constant.INGAME_DIMOND_ON_MACHIN && isDragged)
				|| engineGameState == Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION) {
			
			int dragLen = Math.abs(oldDraggedX - x);
			if(dragLen> MAX_DRAGGED_DISTANCE) {
				
				dragLen -= 8;
				isFromDragged = true;
				
				if(x > oldDraggedX) {
					
					if(MACHINE_POSITION_X + MACHINE_RIGHT_PADDING_X + dragLen < Constant.SCREEN_WIDTH) {
						MACHINE_POSITION_X += dragLen;
					}
					ropePhysicsOnRight();
					
				}
				
				else {
					if(MACHINE_POSITION_X - dragLen > -MACHINE_LEFT_PADDING_X) {
						MACHINE_POSITION_X -= dragLen;
					}
					ropePhysicsOnLeft();
				}
				oldDraggedX = x;
			}
			
		}
	}
	
	/**
	 * A tap that did not drag acts as a fire press, passing Integer.MAX_VALUE as the key code
	 * argument. Pause, help and score screens act on press instead, so release is ignored there.
	 */
	public void handlePointerRelease(int x, int y) {
		if(engineGameState == Constant.INGAME_PAUSE
				|| engineGameState == Constant.INGAME_HELP_PAUSE
				|| engineGameState == Constant.INGAME_SHOW_GAME_SCORE) {
			return;
		}
		
		
		if(!isFromDragged) {
			keyPressed(Canvas.FIRE, Integer.MAX_VALUE);
		}
	}
	
	/**
	 * Handles taps by state. A tap in the pause-icon region pauses first; in the swing and
	 * on-machine states a press only records the start of a possible drag, and fire follows on
	 * release. Returns false only on the help screen when the close button was missed.
	 */
	public boolean  handlePointerPressed(int x, int y) {
		
		
		/**
		 * Touch for Menu
		 */
		if(engineGameState != Constant.INGAME_SHOW_GAME_SCORE 
				&& engineGameState != Constant.INGAME_HELP_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE_NEXT_LEVEL
				&& Util.isInRect(Constant.INGAME_ARROW_X- 25, Constant.INGAME_ARROW_Y- 25, Constant.SCREEN_WIDTH -(Constant.INGAME_ARROW_X- 25), 
						Constant.SCREEN_HEIGHT -(Constant.INGAME_ARROW_Y- 25),x, y)) {
			// The pause region starts 25 pixels left of and above the pause icon and its size is
			// the rest of the screen from that corner. The touch is marked used so its release is
			// not taken as fire.
			isFromDragged= true;
			setEngineGameState(Constant.INGAME_PAUSE);
			return true;
		}
		
		
		
		switch(engineGameState) {
		case Constant.INGAME_ENTRY_CUT_SCAN:
			
			// Tapping the cut scene skips it and puts the machine straight at the screen centre.
			if(Constant.CAMERA.lockObect instanceof CutScan) {
				Constant.CAMERA.skipCutscan();
				machine_Cut_Scan_X = Constant.SCREEN_WIDTH >> 1;
				MACHINE_POSITION_X = machine_Cut_Scan_X;
			} 
			isFromDragged = true;
			break;
		case Constant.INGAME_ROPE_MOVEMENT_STATE:
		case Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION:
		case Constant.INGAME_DIMOND_ON_MACHIN:
			oldDraggedX = x;
			isFromDragged = false;
			return true;
		
		case Constant.INGAME_DIMOND_FALLED_IN_TROLI :
			isFromDragged = false;
			return true;
		case Constant.INGAME_SHOW_GAME_SCORE:
			
			// Home returns to the menu. The right button replays when the rating is 0 and loads
			// the next level otherwise; on the last level it exists only as replay after a failed
			// run.
			if(Util.isInRect(Constant.LSK_X, Constant.LSK_Y - 25, Constant.SOFT_GFONT.getStringWidth("Home") + 25, Constant.SOFT_GFONT.getStringHeight("Home") + 50, x, y)) {
				DiamondCanvas.setGameState(Constant.STATE_LOAD_MENU);
			} 
			
			if(Constant.USERS_CURRENT_LEVEL < Constant.TOTAL_CHALLENGES - 1) {
				if(Util.isInRect(Constant.RSK_X - 25, Constant.LSK_Y - 25, Constant.SOFT_GFONT.getStringWidth("Next") + 50, Constant.SOFT_GFONT.getStringHeight("Next") + 50, x, y)) {
					if(Constant.WIN_LEVEL_RATING == 0) {
						DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
					} else {
						DiamondCanvas.setGameState(Constant.STATE_LOAD_NEXT_GAME);
					}
				}
			}
			
			if(Constant.USERS_CURRENT_LEVEL == Constant.TOTAL_CHALLENGES - 1) {
				if(Constant.WIN_LEVEL_RATING == 0) {
					if(Util.isInRect(Constant.RSK_X - 25, Constant.LSK_Y - 25, Constant.SOFT_GFONT.getStringWidth("Next") + 50, Constant.SOFT_GFONT.getStringHeight("Next") + 50, x, y)) {
						DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
					} 
				}
			}
			
			break;
		case Constant.INGAME_PAUSE :
			isFromDragged = true;
			ingame_Menu.handlePointerPressed(x, y);
			return true;
			
		case Constant.INGAME_PAUSE_NEXT_LEVEL :
			InGameMenu.hint.pointerPressed(x, y);
			if(Util.isInRect(Constant.LSK_X, Constant.LSK_Y - 25, Constant.SOFT_GFONT.getStringWidth("No") + 25, Constant.SOFT_GFONT.getStringHeight("No") + 50, x, y)) {
				// No resumes the state from two transitions back, which is the state active before
				// INGAME_PAUSE when this screen was opened from the pause menu. Resuming into the
				// cut scene happens only once the camera has reached CAMERA_END, and then goes
				// straight to rope movement.
				if(getSuper_previousGameState() != Constant.INGAME_ENTRY_CUT_SCAN) {
					setEngineGameState(getSuper_previousGameState());
				} else if(getSuper_previousGameState() == Constant.INGAME_ENTRY_CUT_SCAN && Constant.CAMERA.getCamY() == Constant.CAMERA_END.getY()) {
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
				}
			}
			
			if(Util.isInRect(Constant.RSK_X - 25, Constant.LSK_Y - 25, Constant.SOFT_GFONT.getStringWidth("Yes") + 50, Constant.SOFT_GFONT.getStringHeight("Yes") + 50, x, y)) {
				DiamondCanvas.setGameState(Constant.STATE_LOAD_NEXT_GAME);
			}
			
			break;
		case Constant.INGAME_HELP_PAUSE :
			isFromDragged = true;
			ingame_help.pointerPressed(x, y);
			// The close button hit area uses HELP_CLOSE_X/Y as last computed by the help paint
			// code. Closing moves help_Count on so the same help does not reopen.
			if(Util.isInRect(Constant.HELP_CLOSE_X - (Constant.HELP_CLOSE_PADDING >> 1), Constant.HELP_CLOSE_Y, Constant.HELP_CLOSE_PADDING, Constant.HELP_CLOSE_PADDING + (Constant.HELP_CLOSE_PADDING >> 1), x, y)) {
				switch(previousGameState) {
				case Constant.INGAME_ROPE_MOVEMENT_STATE:
					help_Count = 2;
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
					break;
				case Constant.INGAME_DIMOND_ON_MACHIN:
					help_Count = 3;
					setEngineGameState(Constant.INGAME_DIMOND_ON_MACHIN);
					break;
				
				}
				return true;
			}
			
			return false;
		}
		return true;
	}
	
	/**
	 * Moving the machine left pushes the rope to swing right: sets that direction and adds one
	 * block of swing, up to maxAcceleration.
	 */
	private void ropePhysicsOnLeft() {
		direction = DIRECTION_RIGHT;
		if (acceleration < maxAcceleration) {
			acceleration ++;
			reduceAcceleration = false;
			
		}
	}

	/**
	 * Moving the machine right pushes the rope to swing left, adding one block of swing up to
	 * maxAcceleration.
	 */
	private void ropePhysicsOnRight() {
		direction = DIRECTION_LEFT;
		
		if (acceleration < maxAcceleration) {
			acceleration ++;
			reduceAcceleration = false;
			

		}
	}

	public static int getEngineGameState() {
		return engineGameState;
	}

	/**
	 * Routes a key by state. In the swing, reached-machine and on-machine states, left and right
	 * move the machine 20 pixels and add two swing blocks; fire shoots the rope only in
	 * INGAME_ROPE_MOVEMENT_STATE and throws the diamond only in INGAME_DIMOND_ON_MACHIN. In the
	 * on-machine state the keys move the machine only while isDragged is set.
	 */
	public void keyPressed(int keyAction, int actualKeyCode) {
		
		if(engineGameState != Constant.INGAME_SHOW_GAME_SCORE 
				&& engineGameState != Constant.INGAME_HELP_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE
				&& engineGameState != Constant.INGAME_PAUSE_NEXT_LEVEL) {
			callKeyPress(actualKeyCode);
		}
		switch (engineGameState) {

		case Constant.INGAME_ENTRY_CUT_SCAN :
			if (Util.isFirePressed(keyAction) && Constant.CAMERA.lockObect instanceof CutScan) {
				if(keyAction == Canvas.FIRE) {
					Constant.CAMERA.skipCutscan();
					machine_Cut_Scan_X = Constant.SCREEN_WIDTH >> 1;
					MACHINE_POSITION_X = machine_Cut_Scan_X;
				}
				
			}
			break;
		case Constant.INGAME_ROPE_MOVEMENT_STATE:
		case Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION:
		case Constant.INGAME_DIMOND_ON_MACHIN:
			if ((engineGameState == Constant.INGAME_ROPE_MOVEMENT_STATE)
					|| (engineGameState == Constant.INGAME_DIMOND_ON_MACHIN
							&& isDragged)
					|| engineGameState == Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION) {
				if (Util.isLeftPressed(keyAction)) {
					if (MACHINE_POSITION_X > -MACHINE_LEFT_PADDING_X) {
						MACHINE_POSITION_X -= MACHINE_MOVEMENT_SPEED;
						ropePhysicsOnLeft();
						ropePhysicsOnLeft();
					}
				} else if (Util.isRightPressed(keyAction)) {
					if (MACHINE_POSITION_X + MACHINE_RIGHT_PADDING_X < Constant.SCREEN_WIDTH) {
						MACHINE_POSITION_X += MACHINE_MOVEMENT_SPEED;
						ropePhysicsOnRight();
						ropePhysicsOnRight();

					}
				}

				else if (Util.isFirePressed(keyAction)
						&& Constant.INGAME_ROPE_MOVEMENT_STATE == engineGameState) {
					
					// The fire line runs from the rope pivot to the current arc tip, so its
					// direction is the rope's angle at the moment of firing; SkipLinePixels is
					// then given the tip point, and INGAME_ROPE_COLLISION_SEARCH_STATE extends the
					// line from there each tick.
					dimodGrabLineCoordinate
							.setLineParameters(
									MACHINE_POSITION_X + ROPE_PADDING_X,
									(background.getMachineY() + ROPE_PADDING_Y),
									(MACHINE_POSITION_X
											+ ROPE_PADDING_X
											+ CircleMathUtility.ropeArcPixelsX[movementCounter]),
									(background.getMachineY()
											+ ROPE_PADDING_Y + CircleMathUtility.ropeArcPixelsY[movementCounter]));

					dimodGrabLineCoordinate.SkipLinePixels(
							MACHINE_POSITION_X + ROPE_PADDING_X
									+ CircleMathUtility.ropeArcPixelsX[movementCounter],
							background.getMachineY() + ROPE_PADDING_Y
									+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
					
					SoundManager.getInstance().playTrack(4);
					
					setEngineGameState(Constant.INGAME_ROPE_COLLISION_SEARCH_STATE);

				}

			}
			if (Util.isFirePressed(keyAction)
					&& Constant.INGAME_DIMOND_ON_MACHIN == engineGameState) {

				// Throw from the machine toward the first trolley. The last argument is the
				// machine top less the first trolley height, plus twice the trolley frame height
				// and one diamond height.
				Constant.THROWING_DIMOND_DEFAULT_VELOCITY = LevelLoader.currentLevel.getMachineThrowSpeed();
				parabolicPath.ballInit(MACHINE_POSITION_X
						+ Constant.DIAMOND_ON_MACHINE_PADDING_X, background
						.getMachineY()
						- Constant.DIAMOND_ON_MACHINE_PADDING_Y, 0, Constant.THROWING_DIMOND_DEFAULT_ANGLE,
						100, 10, background.getMachineY()
								- Constant.DIAMOND_ON_MACHINE_PADDING_Y
								- Constant.TROLI_HEIGHTS[0] + (gTantra.getFrameHeight(Constant.FRAME_ID_TORLI) << 1 )
								+ Constant.DIAMOND_HEIGHT );
				SoundManager.getInstance().playTrack(4);
				setEngineGameState(Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS);

			}

			break;
		// .....................throwing diamond..............//
		case Constant.INGAME_DIMOND_FALLED_IN_TROLI:
			if (Util.isFirePressed(keyAction)) {
				SoundManager.getInstance().playTrack(4);
				g_Diamond.getFrameWidth(((Diamond) diamond
						.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
						.getRandom_Diamond());

				// Throw from the trolley that holds the diamond, at that trolley's own throw speed
				// from the level model.
				CURRENT_CATCHING_TROLI_X = background.getTrolies()[CURRENT_CATCHING_TROLI_ID]
						.getiCurrentPixelX();
				CURRENT_CATCHING_TROLI_Y = background.getTrolies()[CURRENT_CATCHING_TROLI_ID]
						.getiCurrentPixelY();

				// A trolley whose model is not movable is stopped here; updateEngine sets it
				// moving on each tick spent in INGAME_DIMOND_FALLED_IN_TROLI.
				if (!((TrolliModel) LevelLoader.currentLevel.getTotalTrolli()
						.elementAt(CURRENT_CATCHING_TROLI_ID)).isMovable()) {
					Constant.isTroliMoving[CURRENT_CATCHING_TROLI_ID] = false;
				}
				effect_stars.getAnim(Constant.ANIMATION_SCORE_100).reset();
				effect_stars.getAnim(Constant.ANIMATION_SCORE_200).reset();
				effect_stars.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).reset();
				background.setIsPullyShockUpAnimationOver(false);

				Constant.THROWING_DIMOND_DEFAULT_VELOCITY = 
						((TrolliModel) LevelLoader.currentLevel.getTotalTrolli().elementAt(CURRENT_CATCHING_TROLI_ID)).getThrowSpeed();
				int gotoDimondY = 0;
				
				// Last argument to ballInit: for the top trolley, its height less the walking-man
				// baseline; otherwise the gap to the next trolley plus one trolley frame height.
				// Example: heights 300 and 180 with a 20-pixel frame give 140.
				if (CURRENT_CATCHING_TROLI_ID >= Constant.TROLI_HEIGHTS.length - 1) {
					gotoDimondY = (Constant.TROLI_HEIGHTS[Constant.TROLI_HEIGHTS.length - 1] - Constant.WALKING_MAN_PADDING_Y);
				} else {
					gotoDimondY = Constant.TROLI_HEIGHTS[CURRENT_CATCHING_TROLI_ID]
							- Constant.TROLI_HEIGHTS[CURRENT_CATCHING_TROLI_ID + 1]
							+ gTantra.getFrameHeight(Constant.FRAME_ID_TORLI);
				}

				parabolicPath.ballInit(CURRENT_CATCHING_TROLI_X,
						parabolicPath.getiCurrentY()
								- Constant.DIAMOND_HEIGHT, 0, Constant.THROWING_DIMOND_DEFAULT_ANGLE,
						Constant.THROWING_DIMOND_DEFAULT_VELOCITY, 0,
						gotoDimondY);
				
				// Throwing before the score popup ends still credits its 100 or 200 points here;
				// setting the Over flag and clearing effect_star_anim stops the popup from being
				// drawn again.
				if(!isScore_100_DiamondAnimOver && effect_star_anim == Constant.ANIMATION_SCORE_100) {
					Constant.LEVEL_DIAMOND_SCORE = 100;
					Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
					Constant.LEVEL_DIAMOND_SCORE = 0;
					
					isScore_100_DiamondAnimOver = true;
					effect_star_anim = -1;
					
				} 
				
				if(!isScore_200_DiamondAnimOver && effect_star_anim == Constant.ANIMATION_SCORE_200) {
					Constant.LEVEL_DIAMOND_SCORE = 200;
					Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
					Constant.LEVEL_DIAMOND_SCORE = 0;
					
					isScore_200_DiamondAnimOver = true;
					effect_star_anim = -1;
				}
				setEngineGameState(Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS);
			}

			break;

		case Constant.INGAME_SHOW_GAME_SCORE :
			if(Util.isLeftSoftkeyPressed(actualKeyCode, keyAction)) {
				DiamondCanvas.setGameState(Constant.STATE_LOAD_MENU);
			}
			if(Util.isRightSoftkeyPressed(actualKeyCode, keyAction) && Constant.USERS_CURRENT_LEVEL < Constant.TOTAL_CHALLENGES - 1) {
				if(Constant.WIN_LEVEL_RATING == 0) {
					DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
				} else {
					DiamondCanvas.setGameState(Constant.STATE_LOAD_NEXT_GAME);
				}
			}
			if(Util.isRightSoftkeyPressed(actualKeyCode, keyAction) && Constant.USERS_CURRENT_LEVEL == Constant.TOTAL_CHALLENGES - 1
					&& Constant.WIN_LEVEL_RATING == 0) {
				DiamondCanvas.setGameState(Constant.STATE_LOAD_GAME);
			}
			break;

		case Constant.INGAME_PAUSE :
			ingame_Menu.keyPressed(keyAction);
			break;

		case Constant.INGAME_PAUSE_NEXT_LEVEL :
			
			InGameMenu.hint.keyPressed(keyAction);
			// Left soft key resumes exactly as in the pointer handler; right soft key loads the
			// next level.
			if(Util.isLeftSoftkeyPressed(actualKeyCode, keyAction)) {
				if(getSuper_previousGameState() != Constant.INGAME_ENTRY_CUT_SCAN) {
					setEngineGameState(getSuper_previousGameState());
				} else if(getSuper_previousGameState() == Constant.INGAME_ENTRY_CUT_SCAN && Constant.CAMERA.getCamY() == Constant.CAMERA_END.getY()) {
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
				}
			} 
			
			if(Util.isRightSoftkeyPressed(actualKeyCode, keyAction)) {
				DiamondCanvas.setGameState(Constant.STATE_LOAD_NEXT_GAME);
			}
			
			break;
			
		case Constant.INGAME_HELP_PAUSE :
			ingame_help.keyPressed(keyAction);
			if(Util.isFirePressed(keyAction)) {
				switch(previousGameState) {
				case Constant.INGAME_ROPE_MOVEMENT_STATE:
					help_Count = 2;
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
					break;
				case Constant.INGAME_DIMOND_ON_MACHIN:
					help_Count = 3;
					setEngineGameState(Constant.INGAME_DIMOND_ON_MACHIN);
					break;
				
				}
			}
			break;
			
		default:
			break;
		}

	}

	/**
	 * Draws what every state shows under the moving parts: background frames of hooked or dropped
	 * diamonds, then the items not picked from the end of the list back, then the standing man
	 * unless he is walking, where the walk animation draws him instead.
	 */
	private void paintEngineEssentialComponent(Graphics g) {
		if (diamondBackground != null || diamondBackground.size() != 0) {
			/***************Drawing Diamond*********************/
			for (int i = 0; i < diamondBackground.size(); i++) {
				( (Diamond) diamondBackground.elementAt(i)).drawDiamondBackground(g,
						g_Diamond);
			}
			for (int i = diamond.size() - 1; i >= 0; i--) {
				Diamond diamondObj = (Diamond) diamond
						.elementAt(i);
				if (!diamondObj.isIsDiamondPicked()) {
					DrawingFactory.drawDiamond(g, g_Anim_Diamond, g_Diamond,
							diamondObj);
				}
			}
			/***************Drawing Diamond End********************/
		}
		
		if(engineGameState != Constant.INGAME_WALKING_MAN_ACTIVIATED) {
			gTantra.DrawFrame(g, Constant.FRAME_ID_WALKING_MAN, walking_Man_endX, Constant.WALKING_MAN_PADDING_Y, 0);
		}
		
	}
	
	/**
	 * Draws the level in world coordinates for the current state. Each case repeats background,
	 * trolleys, essentials, machine and rope in its own order, because draw order decides what
	 * covers what. Some cases also change state or set values that updateEngine reads, such as the
	 * anchor fields and picked_Diamond_ID.
	 */
	private void updatePaint(Graphics g) {
		switch (engineGameState) {
		case Constant.INGAME_ENTRY_CUT_SCAN:
			
			// A new CutScan is locked to the camera on each painted frame of the cut scene.
			Constant.cutScanCamera = new CutScan();
			Constant.CAMERA.lockObject(Constant.cutScanCamera);

			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, machine_Cut_Scan_X, background.getMachineY(), animationGroup);
			initManWalking(g);
			DrawingFactory.drawRope(g, machine_Cut_Scan_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y, 
						 	ROPE_PADDING_X + machine_Cut_Scan_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);

			break;
			
		case Constant.INGAME_ROPE_MOVEMENT_STATE:
		case Constant.INGAME_ROPE_COLLISION_SEARCH_STATE:
		case Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE:

			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			paintEngineEssentialComponent(g);
			initManWalking(g);
			// Of this case's three states only INGAME_ROPE_MOVEMENT_STATE passes this test; the
			// search and pull-back states draw the rope to the fire line's tip in the else branch.
			if(engineGameState != Constant.INGAME_ROPE_COLLISION_WRONG_DIMOND && engineGameState != Constant.INGAME_ROPE_COLLISION_SEARCH_STATE && engineGameState != Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE) {
				// In the swing state paint moves on to INGAME_MACHINE_DIAMOND_RICHED_CONDITION
				// whenever a diamond is still marked picked.
				if (Constant.DIAMOND_CURRENT_PICKED_INDEX != -1) {
					setEngineGameState(Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION);
				}
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y, 
										ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);

			}
			else {
				if (Constant.DIAMOND_CURRENT_PICKED_INDEX != -1) {
					// While the line retracts with a diamond, the diamond is drawn centred on the
					// anchor that getAnchorRopeCollisionIndex computes from the pivot and the
					// line's tip.
					getAnchorRopeCollisionIndex(MACHINE_POSITION_X + ROPE_PADDING_X,
												background.getMachineY()	+ ROPE_PADDING_Y,
												dimodGrabLineCoordinate.getiCurrentPixelX(),
												dimodGrabLineCoordinate.getiCurrentPixelY());
					int picked_GoodDiamond_X = _iAnchorCenterX - (picked_Diamond_frameWidth >> 1);
					int picked_GoodDiamond_Y = _iAnchorCenterY - (picked_Diamond_frameHeight >> 1);

					animationGroup.getAnim(2).render(g, MACHINE_POSITION_X, background.getMachineY(), 0, true);
					
					DrawingFactory.drawDiamond(g, picked_Diamond_ID, picked_GoodDiamond_X,
							picked_GoodDiamond_Y, g_Diamond,
							effect_stars );
				}
				
				
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y, 
						dimodGrabLineCoordinate.getiCurrentPixelX(), dimodGrabLineCoordinate.getiCurrentPixelY());
			}
			
			// Sparkle on the diamond chosen by updatingRandomTimeForStars, only while it still
			// blinks and its star flag is set; activeAnim is bounded by the list size before it is
			// used as an index.
			if (activeAnim != -1 && activeAnim < diamond.size() && engineGameState == Constant.INGAME_ROPE_MOVEMENT_STATE
					&& ((Diamond) diamond.elementAt(activeAnim)).isStarAnim()
					&& ((Diamond) diamond.elementAt(activeAnim)).isIsAnimActive()) {
				effect_stars
						.getAnim(Constant.ANIMATION_NORMAL_STARS)
						.render(g,((Diamond) diamond.elementAt(activeAnim)).getDiamond_X() + Constant.DIAMOND_STAR_PADDING,
								((Diamond) diamond.elementAt(activeAnim)).getDiamond_Y() + Constant.DIAMOND_STAR_PADDING,
								0, false);
			}
			

			break;
		case Constant.INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION: {
			// Hooked-diamond moment: the diamond is drawn centred on the anchor with a star burst,
			// and a 200 popup shows until animationOver ends it and starts the pull-back.
			picked_Diamond_ID = ((Diamond) diamond
					.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
					.getRandom_Diamond();
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			animationGroup.getAnim(2).render(g, MACHINE_POSITION_X, background.getMachineY(), 0, true);

			getAnchorRopeCollisionIndex(MACHINE_POSITION_X + ROPE_PADDING_X,
					background.getMachineY()
							+ ROPE_PADDING_Y,
					dimodGrabLineCoordinate.getiCurrentPixelX(),
					dimodGrabLineCoordinate.getiCurrentPixelY());

			picked_Diamond_frameWidth = g_Diamond
					.getFrameWidth(((Diamond) diamond
							.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
							.getRandom_Diamond());

			picked_Diamond_frameHeight = g_Diamond
					.getFrameWidth(((Diamond) diamond
							.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
							.getRandom_Diamond());

			int picked_GoodDiamond_X = _iAnchorCenterX
					- (picked_Diamond_frameWidth >> 1);
			int picked_GoodDiamond_Y = _iAnchorCenterY
					- (picked_Diamond_frameHeight >> 1);

			DrawingFactory.drawDiamond(g, picked_Diamond_ID, picked_GoodDiamond_X, picked_GoodDiamond_Y, g_Diamond,
					effect_stars );

			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
									dimodGrabLineCoordinate.getiCurrentPixelX(), dimodGrabLineCoordinate.getiCurrentPixelY());

			effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(g, picked_GoodDiamond_X + (Constant.DIAMOND_WIDTH >> 1), picked_GoodDiamond_Y + (Constant.DIAMOND_HEIGHT >> 1), 0, false); 

			if(!isScore_200_DiamondAnimOver) {
				// The popup goes on the side with more room: on a 240-pixel screen a diamond at x
				// 150 is past 120, so the popup is drawn to its left.
				if(picked_GoodDiamond_X > Constant.SCREEN_WIDTH>>1) {
					effect_stars.getAnim(Constant.ANIMATION_SCORE_200).render(g, picked_GoodDiamond_X - (gTantraEffect_stars.getFrameWidth(Constant.FRAME_ID_200) >>1), picked_GoodDiamond_Y + (Constant.DIAMOND_HEIGHT >> 1), 0, false);
				} else {
					effect_stars.getAnim(Constant.ANIMATION_SCORE_200).render(g, picked_GoodDiamond_X +  (Constant.DIAMOND_WIDTH + (gTantraEffect_stars.getFrameWidth(Constant.FRAME_ID_200) >>1)), 
							picked_GoodDiamond_Y + (Constant.DIAMOND_HEIGHT >> 1), 0, false);
				}
			}

			break;
		}
		case Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION:
			background.backgroundPaint(g);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);

			animationGroup.getAnim(2).render(g, MACHINE_POSITION_X, background.getMachineY(), 0, true);
			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y, 
									ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter],
									ROPE_PADDING_Y + background.getMachineY() + CircleMathUtility.ropeArcPixelsY[movementCounter]);

			// diamond hangs on the rope first, then sits on the machine once the settle animation has advanced
			if (DiamondOnMachineAnimationFrameCnt <= 2) {
				// For the first three counted frames, 0 to 2, the diamond hangs at the rope pivot
				// and both machine animations are held at their start; from frame 3 to 15 no
				// separate diamond is drawn here, and from frame 16 it sits on the machine.
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						MACHINE_POSITION_X + ROPE_PADDING_X - (Constant.DIAMOND_WIDTH >> 1),
						background.getMachineY() + ROPE_PADDING_Y - (Constant.DIAMOND_HEIGHT >> 1), g_Diamond,
						effect_stars);
				animationGroup.getAnim(Constant.ANIMATION_MACHINE).reset();
				animationGroup.getAnim(2).reset();
			} else if (DiamondOnMachineAnimationFrameCnt >= 16) {
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						MACHINE_POSITION_X + Constant.DIAMOND_ON_MACHINE_PADDING_X,
						background.getMachineY() - Constant.DIAMOND_ON_MACHINE_PADDING_Y, g_Diamond, effect_stars);
			}
			// When this bucket animation ends, animationOver resets the frame count and moves to
			// INGAME_DIMOND_ON_MACHIN.
			animationGroup.getAnim(Constant.ANIMATION_DAIMOND_IN_BUKET).render(g, MACHINE_POSITION_X, background.getMachineY(), 0, false);

			break;

		case Constant.INGAME_ROPE_COLLISION_WRONG_DIMOND:
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			// ropeMovement, set in updateEngine, switches the rope from the retracting fire line
			// to the swinging arc.
			if (!ropeMovement) {
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
						dimodGrabLineCoordinate.getiCurrentPixelX(), dimodGrabLineCoordinate.getiCurrentPixelY());
			} else {
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
						ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter],
						ROPE_PADDING_Y + background.getMachineY() + CircleMathUtility.ropeArcPixelsY[movementCounter]);
			}
			// The knocked-loose diamond is drawn where updateEngine moves it, 12 pixels lower each
			// tick.
			picked_Diamond_Y = ((Diamond) diamond.elementAt(Constant.DROPING_DIAMOND_INDEX)).getDiamond_Y();
			picked_Diamond_X = ((Diamond) diamond.elementAt(Constant.DROPING_DIAMOND_INDEX)).getDiamond_X();
			DrawingFactory.drawDiamond(g, Constant.DROPING_DIAMOND_ID, picked_Diamond_X, picked_Diamond_Y,
					g_Diamond, effect_stars);
			break;

		case Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS:
		case Constant.INGAME_DIMOND_FALLING:
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X,
									background.getMachineY()
											+ ROPE_PADDING_Y,
									ROPE_PADDING_X
											+ MACHINE_POSITION_X
											+ CircleMathUtility.ropeArcPixelsX[movementCounter],
									ROPE_PADDING_Y
											+ background.getMachineY() + CircleMathUtility.ropeArcPixelsY[movementCounter]);
			// The switch to INGAME_DIMOND_FALLING happens here in paint, once the path reports
			// falling, and repeats on each frame while falling; from then updateEngine tests for
			// catches.
			if (parabolicPath.isFalling()) {
				setEngineGameState(Constant.INGAME_DIMOND_FALLING);
			}
			paintEngineEssentialComponent(g);
			DrawingFactory.drawDiamond(g, picked_Diamond_ID, parabolicPath.getX(), parabolicPath.getY(),
					g_Diamond, effect_stars);
			if (activeAnim != -1 && activeAnim < diamond.size()
					&& ((Diamond) diamond.elementAt(activeAnim)).isStarAnim()
					&& ((Diamond) diamond.elementAt(activeAnim)).isIsAnimActive()) {
				effect_stars
						.getAnim(Constant.ANIMATION_NORMAL_STARS)
						.render(g, parabolicPath.getX() + Constant.DIAMOND_STAR_PADDING,
								parabolicPath.getY() + Constant.DIAMOND_STAR_PADDING, 0, false);
			}
			
			break;
			
		case Constant.INGAME_DIMOND_ON_MACHIN:
			background.backgroundPaint(g);
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
		
			if (Constant.DIAMOND_CURRENT_PICKED_INDEX != -1) {
				picked_Diamond_ID = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).getRandom_Diamond();
				
				DrawingFactory.drawDiamond(g, picked_Diamond_ID, MACHINE_POSITION_X + Constant.DIAMOND_ON_MACHINE_PADDING_X,
						background.getMachineY() - Constant.DIAMOND_ON_MACHINE_PADDING_Y,
						g_Diamond,
						effect_stars );
			}
			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X,
									background.getMachineY()
											+ ROPE_PADDING_Y,
									ROPE_PADDING_X
											+ MACHINE_POSITION_X
											+ CircleMathUtility.ropeArcPixelsX[movementCounter],
										ROPE_PADDING_Y +
										background.getMachineY()
										 + CircleMathUtility.ropeArcPixelsY[movementCounter]);
			if (activeAnim != -1 && activeAnim < diamond.size()
					&& ((Diamond) diamond.elementAt(activeAnim)).isStarAnim()
					&& ((Diamond) diamond.elementAt(activeAnim)).isIsAnimActive()) {
				effect_stars
						.getAnim(Constant.ANIMATION_NORMAL_STARS)
						.render(g,
								MACHINE_POSITION_X
								+ Constant.DIAMOND_ON_MACHINE_PADDING_X
								+ Constant.DIAMOND_STAR_PADDING,
								background.getMachineY() - Constant.DIAMOND_ON_MACHINE_PADDING_Y + Constant.DIAMOND_STAR_PADDING,
								0, false);
			}

			break;
			
		case Constant.INGAME_DIMOND_FALLED_IN_TROLI: {
			background
					.backgroundPaint(g);
			paintEngineEssentialComponent(g);
			
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			
			picked_Diamond_ID = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).getRandom_Diamond();
			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
										ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			
			// The diamond sits centred on the trolley's collision box: trolley x 50, box offset 4
			// and width 40, and a 20-pixel diamond give 50 + 4 + 20 - 10 = 64. Trolleys are drawn
			// after it, so their sprites overlap the diamond.
			int collisionRect[] = new int[4];
			gTantra.getCollisionRect(Constant.FRAME_ID_TORLI, collisionRect);
			int gotoDimondX = CURRENT_CATCHING_TROLI_X + collisionRect[0] + (collisionRect[2]>>1) - (Constant.DIAMOND_WIDTH>>1);
			int gotoDimondY = CURRENT_CATCHING_TROLI_Y - Constant.DIAMOND_TROLI_PADDING_Y;
			DrawingFactory.drawDiamond(g, picked_Diamond_ID, gotoDimondX, gotoDimondY, 
										g_Diamond, effect_stars);

			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);
			
			// The popup side comes from effectStarAnimLeft, set when the catch was detected.
			if((!isScore_200_DiamondAnimOver || !isScore_100_DiamondAnimOver) && (effect_star_anim != -1)) {
				
				if(effectStarAnimLeft) {
						effect_stars.getAnim(effect_star_anim).render(g, CURRENT_CATCHING_TROLI_X - (gTantraEffect_stars.getFrameWidth(Constant.FRAME_ID_200) >> 1), CURRENT_CATCHING_TROLI_Y, 0, false);
				} else {
					effect_stars.getAnim(effect_star_anim).render(g, CURRENT_CATCHING_TROLI_X + ((gTantraEffect_stars.getFrameWidth(Constant.FRAME_ID_200) >> 1) + gTantra.getFrameWidth(Constant.FRAME_ID_TORLI)), CURRENT_CATCHING_TROLI_Y, 0, false);
				}
			}
			
			
			if (activeAnim != -1 && activeAnim < diamond.size()
					&& ((Diamond) diamond.elementAt(activeAnim)).isStarAnim()
					&& ((Diamond) diamond.elementAt(activeAnim)).isIsAnimActive()) {
				effect_stars
						.getAnim(Constant.ANIMATION_NORMAL_STARS)
						.render(g,
								CURRENT_CATCHING_TROLI_X + Constant.DIAMOND_STAR_PADDING,
								CURRENT_CATCHING_TROLI_Y - Constant.DIAMOND_TROLI_PADDING_Y + Constant.DIAMOND_STAR_PADDING,
								0, false);
			}
			
			break;
		}
		case Constant.INGAME_WALKING_MAN_ACTIVIATED:
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
										ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY() + CircleMathUtility.ropeArcPixelsY[movementCounter]);
			
			
			// The diamond is drawn at the man's position before the walk step below moves him.
			DrawingFactory.drawDiamond(g, picked_Diamond_ID, walking_Man_endX - g_Diamond.getFrameWidth(1) - 5,
					Constant.WALKING_MAN_PADDING_Y - Constant.DIAMOND_TROLI_PADDING_Y, g_Diamond, effect_stars);
			
			DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
			
			picked_Diamond_ID = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).getRandom_Diamond();
			// The render call also moves the man left by man_Walking_Speed on each painted frame;
			// updateEngine takes one more pixel per tick.
			animationGroup.getAnim(Constant.ANIMATION_SAM_WALKING).render(g, walking_Man_endX -= man_Walking_Speed,	Constant.WALKING_MAN_PADDING_Y, 0, true);
			
			if(!isScore_500_DiamondAnimOver) {
				effect_stars.getAnim(Constant.ANIMATION_SCORE_500).render(g, walking_Man_endX + (gTantraEffect_stars.getFrameWidth(Constant.FRAME_ID_500) >> 1), Constant.WALKING_MAN_PADDING_Y, 0, false);
			}
			walking_Man_X = Constant.SCREEN_WIDTH;
			break;
			
		case Constant.INGAME_SHOW_GAME_SCORE :
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);

			// The popup block is bracketed by removeCameraEffect and applyEffectBackCameraEffect
			// plus a full-screen clip save and restore; anything added to it must stay between
			// those pairs.
			Constant.CAMERA.removeCameraEffect(g);
			
			Util.saveNSetClip(g, 0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
			
			
			// Minus binds tighter than the shift, so this is (screen - popup) / 2: a 200-pixel
			// popup on a 240-pixel screen lands at x 20.
			Constant.SHOW_SCORE_POPUP_X = Constant.SCREEN_WIDTH - Constant.SHOW_SCORE_POPUP.getWidth() >> 1;
			Constant.SHOW_SCORE_POPUP_Y = Constant.SCREEN_HEIGHT - Constant.SHOW_SCORE_POPUP.getHeight() >> 1;
			
			g.drawImage(Constant.SHOW_SCORE_POPUP.getImage(), Constant.SHOW_SCORE_POPUP_X, Constant.SHOW_SCORE_POPUP_Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Constant.SHOW_SCORE_POPUP_STAR_BG.getImage(), Constant.SHOW_SCORE_POPUP_STAR_X[0] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getWidth() >>1), Constant.SHOW_SCORE_POPUP_STAR_Y[0] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getHeight() >>1), 0);
			g.drawImage(Constant.SHOW_SCORE_POPUP_STAR_BG.getImage(), Constant.SHOW_SCORE_POPUP_STAR_X[1] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getWidth() >>1), Constant.SHOW_SCORE_POPUP_STAR_Y[1] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getHeight() >>1), 0);
			g.drawImage(Constant.SHOW_SCORE_POPUP_STAR_BG.getImage(), Constant.SHOW_SCORE_POPUP_STAR_X[2] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getWidth() >>1), Constant.SHOW_SCORE_POPUP_STAR_Y[2] - (Constant.SHOW_SCORE_POPUP_STAR_BG.getHeight() >>1), 0);
			
			Constant.GFONT.setColor(0x01);
			if(Constant.WIN_LEVEL_RATING == 0) {
				g.drawImage(Constant.SHOW_SCORE_POPUP_FAIL_TITLE.getImage(), (Constant.SHOW_SCORE_POPUP_X + (Constant.SHOW_SCORE_POPUP.getWidth() - Constant.SHOW_SCORE_POPUP_FAIL_TITLE.getWidth() >>1)),
						Constant.SHOW_SCORE_POPUP_Y + Constant.STAR_PADDING_Y, Graphics.TOP | Graphics.LEFT);
				Constant.GFONT.drawString(g, ""+Constant.LEVEL_SCORE, (Constant.SHOW_SCORE_POPUP_X + (Constant.SHOW_SCORE_POPUP.getWidth() - Constant.GFONT.getStringWidth(""+Constant.LEVEL_SCORE)>>1)), 
						Constant.SHOW_SCORE_POPUP_Y + Constant.STAR_SCORE_PADDING_Y, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(Constant.SHOW_SCORE_POPUP_TITLE.getImage(), (Constant.SHOW_SCORE_POPUP_X + (Constant.SHOW_SCORE_POPUP.getWidth() - Constant.SHOW_SCORE_POPUP_TITLE.getWidth() >>1)),
						Constant.SHOW_SCORE_POPUP_Y + Constant.STAR_PADDING_Y, Graphics.TOP | Graphics.LEFT);
				Constant.GFONT.drawString(g, ""+Constant.LEVEL_SCORE, (Constant.SHOW_SCORE_POPUP_X + (Constant.SHOW_SCORE_POPUP.getWidth() - Constant.GFONT.getStringWidth(""+Constant.LEVEL_SCORE)>>1)), 
						Constant.SHOW_SCORE_POPUP_Y + Constant.STAR_SCORE_PADDING_Y, Graphics.TOP | Graphics.LEFT);
			}
			
			// Stars appear one after another: star 2 only once star 1 is at its end, star 3 once
			// star 2 is, and only up to the earned rating.
			if(Constant.WIN_LEVEL_RATING == 1 || Constant.WIN_LEVEL_RATING == 2 || Constant.WIN_LEVEL_RATING == 3) {
				score_Star1.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[0], Constant.SHOW_SCORE_POPUP_STAR_Y[0], 0, false);
			}
			if(score_Star1.isAtEnd() && (Constant.WIN_LEVEL_RATING == 2 || Constant.WIN_LEVEL_RATING == 3)) {
				score_Star2.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[1], Constant.SHOW_SCORE_POPUP_STAR_Y[1], 0, false);
			}
			if(score_Star2.isAtEnd() && Constant.WIN_LEVEL_RATING == 3) {
				score_Star3.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[2], Constant.SHOW_SCORE_POPUP_STAR_Y[2], 0, false);
			}
			
			// Each burst plays after its star lands, up to starAnimOnScoreCnt bursts, until
			// animationOver marks it over.
			if(score_Star1.isAtEnd() && starAnimOnScoreCnt >= 1 && !isScore_StarBlast_1_Over) {
				score_StarBlast1.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[0], Constant.SHOW_SCORE_POPUP_STAR_Y[0], 0, false);
			}
			if(score_Star2.isAtEnd() && starAnimOnScoreCnt >= 2 && !isScore_StarBlast_2_Over) {
				score_StarBlast2.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[1], Constant.SHOW_SCORE_POPUP_STAR_Y[1], 0, false);
			}
			if(score_Star3.isAtEnd() && starAnimOnScoreCnt >= 3 && !isScore_StarBlast_3_Over) {
				score_StarBlast3.render(g, Constant.SHOW_SCORE_POPUP_STAR_X[2], Constant.SHOW_SCORE_POPUP_STAR_Y[2], 0, false);
			}
			
			
			
			Constant.SOFT_GFONT.drawString(g, "Home", Constant.LSK_X, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
			// The right soft-key label mirrors the handlers: Replay after a failed run, Next
			// otherwise, and nothing on the last level unless the run failed.
			if(Constant.USERS_CURRENT_LEVEL < Constant.TOTAL_CHALLENGES - 1) {
				if(Constant.WIN_LEVEL_RATING == 0) {
					Constant.SOFT_GFONT.drawString(g, "Replay", Constant.SCREEN_WIDTH - Constant.SOFT_GFONT.getStringWidth("Replay") - 10, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
				} else {
					Constant.SOFT_GFONT.drawString(g, "Next", Constant.SCREEN_WIDTH - Constant.SOFT_GFONT.getStringWidth("Next") - 10, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
				}
			}
			
			if(Constant.USERS_CURRENT_LEVEL == Constant.TOTAL_CHALLENGES - 1) {
				if(Constant.WIN_LEVEL_RATING == 0) {
					Constant.SOFT_GFONT.drawString(g, "Replay", Constant.SCREEN_WIDTH - Constant.SOFT_GFONT.getStringWidth("Replay") - 10, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
				} 
			}
			
			Util.restoreSetClip(g);
			Constant.CAMERA.applyEffectBackCameraEffect(g);
			
			break;

		case Constant.INGAME_PAUSE :
		case Constant.INGAME_PAUSE_NEXT_LEVEL :
		case Constant.INGAME_CALL_PAUSE :
			
			// Pause and the next-level confirm freeze the scene: it is redrawn from stored
			// positions, with the machine at its cut-scene x when paused during the cut scene, and
			// the switch on previousGameState redraws the diamond where it was.
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			
			if(previousGameState != Constant.INGAME_ENTRY_CUT_SCAN) {
				DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
				
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
											ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			} else {
				DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, machine_Cut_Scan_X, background.getMachineY(), animationGroup);
				
				DrawingFactory.drawRope(g, machine_Cut_Scan_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
											ROPE_PADDING_X + machine_Cut_Scan_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			}
			
			

			if(previousGameState == Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION) {
				DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, machine_Cut_Scan_X, background.getMachineY(), animationGroup);
				
				DrawingFactory.drawRope(g, machine_Cut_Scan_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
											ROPE_PADDING_X + machine_Cut_Scan_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			}
			
			switch(previousGameState) {
			case Constant.INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION :
				
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						_iAnchorCenterX - Constant.MOVING_ANCHOR_BOLT_RADIOUS,
						_iAnchorCenterY - Constant.MOVING_ANCHOR_BOLT_RADIOUS + ROPE_ARC_TO_DIAMOND_PADDING_Y,
						g_Diamond,
						effect_stars );
				
				effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(g, _iAnchorCenterX - Constant.MOVING_ANCHOR_BOLT_RADIOUS + (Constant.DIAMOND_WIDTH >> 1), 
						_iAnchorCenterY - Constant.MOVING_ANCHOR_BOLT_RADIOUS + (Constant.DIAMOND_HEIGHT >> 1), 0, false);
								
				break;
			case Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS :
			case Constant.INGAME_DIMOND_FALLING :
				DrawingFactory.drawDiamond(g,picked_Diamond_ID ,
						parabolicPath.getX(), parabolicPath.getY(),
						g_Diamond,
						effect_stars );
				break;
			case Constant.INGAME_DIMOND_ON_MACHIN :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID, MACHINE_POSITION_X + Constant.DIAMOND_ON_MACHINE_PADDING_X,
											background.getMachineY() - Constant.DIAMOND_ON_MACHINE_PADDING_Y,
											g_Diamond, effect_stars);
				break;
			case Constant.INGAME_DIMOND_FALLED_IN_TROLI :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID, CURRENT_CATCHING_TROLI_X,
						CURRENT_CATCHING_TROLI_Y - Constant.DIAMOND_TROLI_PADDING_Y, g_Diamond, effect_stars);
				break;
			case Constant.INGAME_WALKING_MAN_ACTIVIATED :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						walking_Man_endX - Constant.DIAMOND_WIDTH, Constant.WALKING_MAN_PADDING_Y - Constant.DIAMOND_TROLI_PADDING_Y, g_Diamond, effect_stars);
				break;
			default:
				break;
			}
			
			if(engineGameState == Constant.INGAME_PAUSE_NEXT_LEVEL) {
				Constant.CAMERA.removeCameraEffect(g);
				Util.saveNSetClip(g, 0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
				// Confirm dialog for skipping to the next level, drawn in screen coordinates
				// inside the same camera and clip bracket as the score popup.
				InGameMenu.hint.setText("Are You Sure? Do You Want To Play Next Level?");
				InGameMenu.hint.paint(g);
				Constant.SOFT_GFONT.drawString(g, "No", Constant.LSK_X, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
				Constant.SOFT_GFONT.drawString(g, "Yes", Constant.SCREEN_WIDTH - Constant.SOFT_GFONT.getStringWidth("Yes") - 10, Constant.LSK_Y, Graphics.TOP | Graphics.LEFT);
				Util.restoreSetClip(g);
				Constant.CAMERA.applyEffectBackCameraEffect(g);
			}
		
			break;

		case Constant.INGAME_HELP_PAUSE :
			
			// Same frozen redraw as pause, with the level-0 help box drawn over the rope-movement
			// or on-machine scene.
			background.backgroundPaint(g);
			background.drawTrolis(g,CURRENT_CATCHING_TROLI_ID);

			paintEngineEssentialComponent(g);
			
			if(previousGameState != Constant.INGAME_ENTRY_CUT_SCAN) {
				DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, MACHINE_POSITION_X, background.getMachineY(), animationGroup);
				
				DrawingFactory.drawRope(g, MACHINE_POSITION_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
											ROPE_PADDING_X + MACHINE_POSITION_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			} else {
				DrawingFactory.drawMovingMachine(g, Constant.ANIMATION_MACHINE, machine_Cut_Scan_X, background.getMachineY(), animationGroup);
				
				DrawingFactory.drawRope(g, machine_Cut_Scan_X + ROPE_PADDING_X, background.getMachineY() + ROPE_PADDING_Y,
											ROPE_PADDING_X + machine_Cut_Scan_X + CircleMathUtility.ropeArcPixelsX[movementCounter], ROPE_PADDING_Y + background.getMachineY()+ CircleMathUtility.ropeArcPixelsY[movementCounter]);
			}
			
			switch(previousGameState) {
			case Constant.INGAME_ROPE_MOVEMENT_STATE :
				if(Constant.USERS_CURRENT_LEVEL == 0) {
					Constant.SOFT_GFONT.setColor(0x00);
					Constant.CAMERA.removeCameraEffect(g);
					Util.saveNSetClip(g, 0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
					DiamondCanvas.popup.paint(g, Constant.HELP_X, Constant.HELP_Y, Constant.HELP_WIDTH, Constant.HELP_HEIGHT);
					ingame_help.paint(g, Constant.HELP_X + (Constant.HELP_PADDING >> 1), Constant.HELP_Y + (Constant.HELP_PADDING >> 1));
					
					// The close button position is computed only here, on the first help; the
					// on-machine help and the close tap test reuse these values.
					Constant.HELP_CLOSE_X = Constant.HELP_X + (Constant.HELP_WIDTH - (Constant.HELP_CLOSE.getWidth() + 5));
					Constant.HELP_CLOSE_Y = Constant.HELP_Y + 5;
					g.drawImage(Constant.HELP_CLOSE.getImage(), Constant.HELP_CLOSE_X, Constant.HELP_CLOSE_Y, Graphics.TOP | Graphics.LEFT);
					
					Util.restoreSetClip(g);
					Constant.CAMERA.applyEffectBackCameraEffect(g);
				}
				break;
			case Constant.INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION :
				
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						_iAnchorCenterX - Constant.MOVING_ANCHOR_BOLT_RADIOUS,
						_iAnchorCenterY - Constant.MOVING_ANCHOR_BOLT_RADIOUS + ROPE_ARC_TO_DIAMOND_PADDING_Y,
						g_Diamond,
						effect_stars );
				
				effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(g, _iAnchorCenterX - Constant.MOVING_ANCHOR_BOLT_RADIOUS + (Constant.DIAMOND_WIDTH >> 1), 
						_iAnchorCenterY - Constant.MOVING_ANCHOR_BOLT_RADIOUS + (Constant.DIAMOND_HEIGHT >> 1), 0, false);
								
				break;
			case Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION :
				animationGroup.getAnim(Constant.ANIMATION_DAIMOND_IN_BUKET).render(g, MACHINE_POSITION_X, background.getMachineY(), 0, false);
				break;
			case Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS :
			case Constant.INGAME_DIMOND_FALLING :
				DrawingFactory.drawDiamond(g,picked_Diamond_ID ,
						parabolicPath.getX(), parabolicPath.getY(),
						g_Diamond,
						effect_stars );
				break;
			case Constant.INGAME_DIMOND_ON_MACHIN :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID, MACHINE_POSITION_X + Constant.DIAMOND_ON_MACHINE_PADDING_X,
											background.getMachineY() - Constant.DIAMOND_ON_MACHINE_PADDING_Y,
											g_Diamond, effect_stars);
				if(Constant.USERS_CURRENT_LEVEL == 0) {
					Constant.CAMERA.removeCameraEffect(g);
					Util.saveNSetClip(g, 0, 0, Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
					Constant.SOFT_GFONT.setColor(0x00);
					DiamondCanvas.popup.paint(g, Constant.HELP_X, Constant.HELP_Y, Constant.HELP_WIDTH, Constant.HELP_HEIGHT);
					ingame_help.paint(g, Constant.HELP_X + (Constant.HELP_PADDING >> 1), Constant.HELP_Y + (Constant.HELP_PADDING >> 1));
					
					g.drawImage(Constant.HELP_CLOSE.getImage(), Constant.HELP_CLOSE_X, Constant.HELP_CLOSE_Y, Graphics.TOP | Graphics.LEFT);
					
					Util.restoreSetClip(g);
					Constant.CAMERA.applyEffectBackCameraEffect(g);
					
				}
				break;
			case Constant.INGAME_DIMOND_FALLED_IN_TROLI :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID, CURRENT_CATCHING_TROLI_X,
						CURRENT_CATCHING_TROLI_Y - Constant.DIAMOND_TROLI_PADDING_Y, g_Diamond, effect_stars);
				break;
			case Constant.INGAME_WALKING_MAN_ACTIVIATED :
				DrawingFactory.drawDiamond(g, picked_Diamond_ID,
						walking_Man_endX - Constant.DIAMOND_WIDTH, Constant.WALKING_MAN_PADDING_Y - Constant.DIAMOND_TROLI_PADDING_Y, g_Diamond, effect_stars);
				break;
			default:
				break;
			}
		
			break;

		default:
			break;
		}

	}

	public void initManWalking(Graphics g) {
	}

	/**
	 * Returns the arc offset for a swing of expount blocks, EXPONENTIAL_START_BLOCK times expount;
	 * 3 blocks of 7 give 21. A value of 0 or below still returns one block.
	 */
	private int getShiftedIndex(int expount) {

		int shiftedIndex = 0;
		int sum = EXPONENTIAL_START_BLOCK;
		shiftedIndex = EXPONENTIAL_START_BLOCK;
		expount--;

		while (expount > 0) {
			shiftedIndex += sum;
			expount--;
		}
		return shiftedIndex;
	}

	/**
	 * Counts how many whole blocks fit in lineStaticPoint: adds blocks until the sum reaches it
	 * and drops the last one if it overshot. With block 7 and 60, the sum reaches 63 after 9
	 * blocks, so 8 is returned. Reads the static EXPONENTIAL_START_BLOCK, which must be set first.
	 */
	public static int getMaxtExpontatilParts(int lineStaticPoint) {
		int max = EXPONENTIAL_START_BLOCK;
		int parts = 1;
		while (max < lineStaticPoint) {
			max += EXPONENTIAL_START_BLOCK;
			parts++;
		}
		if (max > lineStaticPoint) {
			parts -= 1;
		}
		return parts;
	}

	/**
	 * Interpolates the tip speed linearly by acceleration / maxAcceleration, multiplying before
	 * dividing to keep integer precision. With speeds 5 and 10 and 8 blocks, acceleration 3 gives
	 * 5 + 5 * 3 / 8 = 6 and acceleration 8 gives 10.
	 */
	private void adjustRopeSpeed() {
		ROPE_MOVEMENT_SPEED = MIN_ROPE_MOVEMENT_SPEED
				+ (MAX_ROPE_MOVEMENT_SPEED - MIN_ROPE_MOVEMENT_SPEED)
				* acceleration / maxAcceleration;

	}

	/**
	 * Advances the rope tip one tick. With acceleration above 0 the tip moves toward the bound
	 * that many blocks left or right of rest; landing exactly on it removes one block and
	 * reverses, so each half swing is one block shorter. At 0 it swings with an amplitude that
	 * shrinks by the speed at each turn until it settles at lineStaticPoint. Finally the tip is
	 * clamped to the arc.
	 */
	private void updateRopePhysics() {

		adjustRopeSpeed();

		// This local copy keeps the value from before any decrement this tick, so when
		// acceleration drops to 0 the free swing starts with the amplitude of the block just
		// finished, one block of 7 in the earlier example.
		int acceleration = this.acceleration;
		
		if (this.acceleration > 0) {
			if (direction == DIRECTION_LEFT) {
				maxReachPoint = lineStaticPoint - getShiftedIndex(this.acceleration);
				// Overshoot is clamped to the bound, so a later tick lands on it exactly and the
				// equality branch can take a block away.
				if (movementCounter > maxReachPoint) {
					movementCounter -= ROPE_MOVEMENT_SPEED;
					if (movementCounter < maxReachPoint) {
						movementCounter = maxReachPoint;
					}

				} else if (movementCounter == maxReachPoint && this.acceleration != 0) {
					this.acceleration -= 1;
					reduceAcceleration = false;
					direction = DIRECTION_RIGHT;
				} else if (movementCounter < maxReachPoint) {
					direction = DIRECTION_RIGHT;
				}
				if (this.acceleration == 0) {
					maxReachPoint = getShiftedIndex(acceleration);
				}

			} else if (direction == DIRECTION_RIGHT) {
				maxReachPoint = lineStaticPoint + getShiftedIndex(this.acceleration);
				if (movementCounter < maxReachPoint) {
					movementCounter += ROPE_MOVEMENT_SPEED;
					if (movementCounter > maxReachPoint) {
						movementCounter = maxReachPoint;
					}

				} else if (movementCounter == maxReachPoint && this.acceleration != 0) {
					this.acceleration -= 1;
					reduceAcceleration = false;
					direction = DIRECTION_LEFT;
				} else if (movementCounter > maxReachPoint) {
					direction = DIRECTION_LEFT;
				}

				if (this.acceleration == 0) {
					maxReachPoint = getShiftedIndex(acceleration);
				}

			}

		} else if (this.acceleration == 0) {
			// swing out with a shrinking amplitude until the rope comes to rest
			if (maxReachPoint > 0) {
					// Example with rest 60, amplitude 7 and speed 5, heading right from 53: the
					// tip goes 58, 63, 68, passes 67 and turns with amplitude 2; heading left it
					// goes 63, 58, reaches 58 and the amplitude becomes -3, so the next tick snaps
					// it to 60.
					if (direction == DIRECTION_LEFT) {
						int start = lineStaticPoint - maxReachPoint;
						if (movementCounter >= start) {
							movementCounter -= ROPE_MOVEMENT_SPEED;
							if (movementCounter <= start) {
								direction = DIRECTION_RIGHT;

								maxReachPoint -= ROPE_MOVEMENT_SPEED;

							}
						}

					} else if (direction == DIRECTION_RIGHT) {
						int start = lineStaticPoint + maxReachPoint;
						if (movementCounter <= start) {
							movementCounter += ROPE_MOVEMENT_SPEED;
							if (movementCounter >= start) {
								direction = DIRECTION_LEFT;
								maxReachPoint -= ROPE_MOVEMENT_SPEED;

							}
						}

					}

				
			} else {
				movementCounter = lineStaticPoint;
			}
		}

		// Keeps the index inside the arc tables and bounces the swing at either end.
		if (movementCounter < 0) {
			movementCounter = 0;
			direction = DIRECTION_RIGHT;
		} else if (movementCounter > CircleMathUtility.ropeArcPixelsX.length - 1) {
			movementCounter = CircleMathUtility.ropeArcPixelsX.length - 1;
			direction = DIRECTION_LEFT;
		}


	}
	
	

	/**
	 * Advances one tick: sparkles first, then camera and background unless paused, then the
	 * current state's own step. Transitions happen here and also in paint, the input handlers and
	 * animationOver, so a state set here may change again before the next tick.
	 */
	public void updateEngine() {
		
		System.out.println("test true false machineDirLeft="+machineDirLeft);
		updatingRandomTimeForStars();
		
		if(engineGameState != Constant.INGAME_PAUSE){
			Constant.CAMERA.update();
			background.updateBackground();
		} 
		
		switch (engineGameState) {
		case Constant.INGAME_ENTRY_CUT_SCAN :
			// Cut scene: clears the per-level counters and effect flags each tick. Once the
			// camera's y is at most half the screen height, the machine slides right 6 pixels a
			// tick; from x 40 on a 240-pixel screen it needs 14 ticks to reach 120, ending at 124,
			// which becomes MACHINE_POSITION_X.
			Constant.WIN_DIAMOND = 0;
			Constant.LOOSE_DIAMOND = 0;
			Constant.LEVEL_DIAMOND_SCORE = 0;
			Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
			
			isScore_StarBlast_1_Over = false;
			isScore_StarBlast_2_Over = false;
			isScore_StarBlast_3_Over = false;
			
			resetEffectStarsAnimations();
			
			if(Constant.CAMERA.getCamY() <= (Constant.SCREEN_HEIGHT >> 1)) {
				machine_Cut_Scan_X += 6;
				if(machine_Cut_Scan_X >= (Constant.SCREEN_WIDTH >> 1)) {
					MACHINE_POSITION_X = machine_Cut_Scan_X;
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
				}
			}
			break;
			
		case Constant.INGAME_ROPE_MOVEMENT_STATE:
		case Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS:
		case Constant.INGAME_DIMOND_ON_MACHIN:
		case Constant.INGAME_DIMOND_FALLING:
		case Constant.INGAME_DIMOND_FALLED_IN_TROLI:
			
			// The rope keeps swinging in all these states, with or without a diamond on board.
			updateRopePhysics();
			
			if (Constant.INGAME_JUMP_ON_ANOTHER_MOVING_MACHINS == engineGameState) {
				resetEffectStarsAnimations();
				doINGAME_JUMP_ON_ANOTHER_MOVING_MACHINS();
			}
			if (Constant.INGAME_DIMOND_FALLING == engineGameState) {
				doINGAME_DIMOND_FALLING();
			}
			
			//the controll goes to the troley
			if (Constant.INGAME_DIMOND_FALLED_IN_TROLI == engineGameState) {
				// While a trolley holds the diamond, the pulley shock-up flag is set, the
				// trolley's position is followed and it is set moving each tick.
				background.setIsPullyShockUpAnimationOver(true);
				CURRENT_CATCHING_TROLI_X = background.getTrolies()[CURRENT_CATCHING_TROLI_ID].getiCurrentPixelX();
				CURRENT_CATCHING_TROLI_Y = background.getTrolies()[CURRENT_CATCHING_TROLI_ID].getiCurrentPixelY();
				Constant.isTroliMoving[CURRENT_CATCHING_TROLI_ID] = true;
			}
			
			//help for the first diamond collection
			
			if((engineGameState ==  Constant.INGAME_ROPE_MOVEMENT_STATE ) && help_Count == 1 && Constant.USERS_CURRENT_LEVEL == 0) {
				// First help, on level 0 only; closing it sets help_Count to 2.
				ingame_help = new ScrollableBox("Press left \\ drag left or press right \\drag right " +
						"to move machine and accelerate the rope movement.\nPress fire \\ touch screen " +
						"to shoot and grab the blinking diamond.", Constant.SOFT_GFONT, (Constant.HELP_WIDTH - Constant.HELP_PADDING),  
						(Constant.HELP_HEIGHT - Constant.HELP_PADDING), Constant.PAUSE_0.getImage(), Graphics.TOP | Graphics.LEFT);
				setEngineGameState(Constant.INGAME_HELP_PAUSE);
			}
			
			//help for the Auto moving machine

			if((engineGameState ==  Constant.INGAME_DIMOND_ON_MACHIN) && help_Count == 2 && (Constant.TOTAL_PLAYED_LEVEL == 0 || !Constant.QUICK_HELP) 
					&&  Constant.USERS_CURRENT_LEVEL == 0) {
				ingame_help = new ScrollableBox("Press fire \\ Touch screen to throw diamond to upper trolley.", Constant.SOFT_GFONT, (Constant.HELP_WIDTH - Constant.HELP_PADDING),  
						(Constant.HELP_HEIGHT - Constant.HELP_PADDING), Constant.PAUSE_0.getImage(), Graphics.TOP | Graphics.LEFT);
				setEngineGameState(Constant.INGAME_HELP_PAUSE);
			}
			
			
			if (Constant.INGAME_DIMOND_ON_MACHIN == engineGameState) {	
				System.out.println("INGAME_DIMOND_ON_MACHIN from engine");
				// Automatic sweep: reverses at the same padded edges used for manual moves, pushes
				// the rope each tick and clears isDragged.
				if (MACHINE_POSITION_X < -MACHINE_LEFT_PADDING_X) {
					machineDirLeft = false;
				}
				if (MACHINE_POSITION_X + MACHINE_RIGHT_PADDING_X > Constant.SCREEN_WIDTH) {
					machineDirLeft = true;
				}
				if (machineDirLeft) {
					MACHINE_POSITION_X -= MACHINE_MOVEMENT_SPEED_AUTO;
					ropePhysicsOnLeft();
					isDragged = false;
					
				} else {
					MACHINE_POSITION_X += MACHINE_MOVEMENT_SPEED_AUTO;
					ropePhysicsOnRight();
					isDragged = false;
				}
				
				
			}

			break;

		
		case Constant.INGAME_ROPE_COLLISION_SEARCH_STATE:

			// Extends the fire line one step, then ends the search as a miss when the tip leaves
			// the screen sideways (x at or past the width, or at most 10) or passes the level's
			// bottom; a miss reverses the line from its tip to its start and pulls back empty.
			dimodGrabLineCoordinate
					.UpdateLinePixels(LINE_UPDATING_SPEED);
			if (Constant.SCREEN_WIDTH <= dimodGrabLineCoordinate
					.getiCurrentPixelX()
					|| dimodGrabLineCoordinate.getiCurrentPixelX() <= 10
					|| dimodGrabLineCoordinate.getiCurrentPixelY() >= background.getTotalHeight()) {

				Constant.DIAMOND_CURRENT_PICKED_INDEX = -1;
				dimodGrabLineCoordinate.setLineParameters(
						dimodGrabLineCoordinate.getiCurrentPixelX(),
						dimodGrabLineCoordinate.getiCurrentPixelY(),
						dimodGrabLineCoordinate.getiInitialX(),
						dimodGrabLineCoordinate.getiInitialY());
				setEngineGameState(Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE);
			} else {

				// Takes the first not-picked item in list order whose collision box the anchor
				// overlaps, using the static anchor fields set by getAnchorRopeCollisionIndex,
				// which this class calls from its paint code.
				for (int i = 0; i < diamond.size(); i++) {
					if (null == diamond)
						continue;
					int collisionRect[] = new int[4];
					int pref_Dimond = ((Diamond) diamond.elementAt(i))
							.getRandom_Diamond();
					g_Diamond.getCollisionRect(pref_Dimond, collisionRect);
					int dimond_X1 = ((Diamond) diamond
							.elementAt(i)).getDiamond_X();
					int dimond_Y1 = ((Diamond) diamond
							.elementAt(i)).getDiamond_Y();
					if (!((Diamond) diamond
							.elementAt(i)).isIsDiamondPicked()
							&& MathUtility
									.checkCollisionWithAnchorToDiamond(_iAnchorCenterX, _iAnchorCenterY, _iAnchorRopeColX, _iAnchorRopeColY, dimond_X1 + collisionRect[0], dimond_Y1 + collisionRect[1],
											collisionRect[2], collisionRect[3])) {
						// Below DIAMOND_COUNT the hit is a diamond: a non-blinking one comes loose
						// and falls, a blinking one is hooked. Past it the hit is an obstacle and
						// the hook retracts empty.
						if (i < Constant.DIAMOND_COUNT) {

							if (!((Diamond) diamond.elementAt(i))
									.isIsAnimActive()) {
								// hooked a diamond that isn't blinking: it drops
								Constant.DROPING_DIAMOND_INDEX = i;

								// Reversing the line from its tip back to its start is how each
								// outcome begins the retract.
								dimodGrabLineCoordinate
										.setLineParameters(
												dimodGrabLineCoordinate
														.getiCurrentPixelX(),
												dimodGrabLineCoordinate
														.getiCurrentPixelY(),
												dimodGrabLineCoordinate
														.getiInitialX(),
												dimodGrabLineCoordinate
														.getiInitialY());
								
								Constant.DROPING_DIAMOND_ID = ((Diamond) diamond
										.elementAt(Constant.DROPING_DIAMOND_INDEX))
										.getRandom_Diamond();
								((Diamond) diamond
										.elementAt(Constant.DROPING_DIAMOND_INDEX))
										.setDiamondDroped(true);
								
								((Diamond) diamond
										.elementAt(Constant.DROPING_DIAMOND_INDEX))
										.setPicked_Diamond_X(((Diamond) diamond
												.elementAt(Constant.DROPING_DIAMOND_INDEX))
												.getDiamond_X());
								
								((Diamond) diamond
										.elementAt(Constant.DROPING_DIAMOND_INDEX))
										.setPicked_Diamond_Y(((Diamond) diamond
												.elementAt(Constant.DROPING_DIAMOND_INDEX))
												.getDiamond_Y());
								
								diamondBackground
										.addElement((Diamond) diamond
												.elementAt(Constant.DROPING_DIAMOND_INDEX));
								SoundManager.getInstance().playTrack(2);
								setEngineGameState(Constant.INGAME_ROPE_COLLISION_WRONG_DIMOND);
								break;
							} else {
								Constant.DIAMOND_CURRENT_PICKED_INDEX = i;
								((Diamond) diamond
										.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
										.setIsDiamondPicked(true);
								((Diamond) diamond
										.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
										.setPicked_Diamond_X(((Diamond) diamond
												.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
												.getDiamond_X());
								
								((Diamond) diamond
										.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
										.setPicked_Diamond_Y(((Diamond) diamond
												.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
												.getDiamond_Y());
								
								SoundManager.getInstance().playTrack(6);

								diamondBackground
										.addElement((Diamond) diamond
												.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX));
								// activate the next blinking diamond
								int helpCnt = 0;
								// Scans forward from blinking_Id for the next diamond that is not
								// blinking, not an obstacle and not dropped. With DIAMOND_COUNT 5
								// and the first two blinking from the reset, the first pick
								// activates index 2.
								while (helpCnt < 1
										&& blinking_Id < Constant.DIAMOND_COUNT) {
									if (!((Diamond) diamond.elementAt(blinking_Id)).isIsAnimActive() &&
											!((Diamond) diamond.elementAt(blinking_Id)).isIsObstacle() &&
											!((Diamond) diamond.elementAt(blinking_Id)).isDiamondDroped()) {
										
										((Diamond) diamond.elementAt(blinking_Id))
										.setIsAnimActive(true);
										helpCnt++;
										
									}

									blinking_Id++;
								}
								animationGroup.getAnim(Constant.ANIMATION_MACHINE).reset();
								animationGroup.getAnim(2).reset();
								dimodGrabLineCoordinate
										.setLineParameters(
												dimodGrabLineCoordinate
														.getiCurrentPixelX(),
												dimodGrabLineCoordinate
														.getiCurrentPixelY(),
												dimodGrabLineCoordinate
														.getiInitialX(),
												dimodGrabLineCoordinate
														.getiInitialY());
								setEngineGameState(Constant.INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION);
								break;
							}
						} else {
							Constant.DIAMOND_CURRENT_PICKED_INDEX = -1;
							dimodGrabLineCoordinate
									.setLineParameters(
											dimodGrabLineCoordinate
													.getiCurrentPixelX(),
											dimodGrabLineCoordinate
													.getiCurrentPixelY(),
											dimodGrabLineCoordinate
													.getiInitialX(),
											dimodGrabLineCoordinate
													.getiInitialY());
							setEngineGameState(Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE);
							break;
						}
					}
				}
			}

			break;
		case Constant.INGAME_ROPE_COLLISION_PICK_DIMOND:
			setEngineGameState(Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE);
			break;

		case Constant.INGAME_ROPE_COLLISION_WRONG_DIMOND: {
			// While the fire line is far from the pivot it retracts one step per tick; once it is
			// within the rope radius with no pick, under 10 pixels, or above the pivot, the rope
			// swings on its arc again. Meanwhile the loose diamond falls 12 pixels a tick until it
			// is more than a diamond height plus 10 below the level, then it counts as lost.
			int approx_distance = Utility.approx_distance(dimodGrabLineCoordinate.getiCurrentPixelX()
					- (MACHINE_POSITION_X + ROPE_PADDING_X),
					dimodGrabLineCoordinate.getiCurrentPixelY() - (background.getMachineY() + ROPE_PADDING_Y));
			// The grouping is (no pick and within the rope radius) or under 10 or above the pivot.
			if (Constant.DIAMOND_CURRENT_PICKED_INDEX == -1 && approx_distance < Constant.ROPE_ARC_REDIUS
					|| approx_distance < 10 || dimodGrabLineCoordinate.getiCurrentPixelY()
					- (background.getMachineY() + ROPE_PADDING_Y) < 0) {
				updateRopePhysics();
				ropeMovement = true;
				ropeMovement = true;
			} else {
				dimodGrabLineCoordinate.UpdateLinePixels(LINE_UPDATING_SPEED);
			}
			picked_Diamond_Y = ((Diamond) diamond.elementAt(Constant.DROPING_DIAMOND_INDEX)).getDiamond_Y();
			if (picked_Diamond_Y < LevelLoader.currentLevel.getTotalHeight() + Constant.DIAMOND_HEIGHT + 10) {
				((Diamond) diamond.elementAt(Constant.DROPING_DIAMOND_INDEX)).setDiamond_Y(picked_Diamond_Y + 12);
			} else {
				resetForDiamondWinOrLoose();
				ropeMovement = false;
				((Diamond) diamond.elementAt(Constant.DROPING_DIAMOND_INDEX)).setDiamondDroped(true);
				winOrLoosedDiamondTrack();
			}
			break;
		}

		case Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE: {
			int approx_distance = Utility.approx_distance(dimodGrabLineCoordinate.getiCurrentPixelX()
					- (MACHINE_POSITION_X + ROPE_PADDING_X),
					dimodGrabLineCoordinate.getiCurrentPixelY() - (background.getMachineY() + ROPE_PADDING_Y));
			// Home test with the same grouping, using LINE_UPDATING_SPEED as the distance. A tip
			// above the pivot means a diamond has arrived and goes to the machine; otherwise the
			// empty rope returns to swinging.
			if (Constant.DIAMOND_CURRENT_PICKED_INDEX == -1 && approx_distance < Constant.ROPE_ARC_REDIUS
					|| approx_distance < LINE_UPDATING_SPEED || dimodGrabLineCoordinate.getiCurrentPixelY()
					- (background.getMachineY() + ROPE_PADDING_Y) < LINE_UPDATING_SPEED) {
				if (dimodGrabLineCoordinate.getiCurrentPixelY() - (background.getMachineY() + ROPE_PADDING_Y) < 0) {
					animationGroup.getAnim(Constant.ANIMATION_MACHINE).reset();
					animationGroup.getAnim(2).reset();
					setEngineGameState(Constant.INGAME_MACHINE_DIAMOND_RICHED_CONDITION);
				} else {
					animationGroup.getAnim(Constant.ANIMATION_MACHINE).reset();
					animationGroup.getAnim(2).reset();
					setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
				}
			} else {
				dimodGrabLineCoordinate.UpdateLinePixels(LINE_UPDATING_SPEED);
				if (Constant.DIAMOND_CURRENT_PICKED_INDEX != -1) {
					picked_Diamond_frameWidth = g_Diamond.getFrameWidth(((Diamond) diamond
							.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).getRandom_Diamond());
					picked_Diamond_frameHeight = g_Diamond.getFrameWidth(((Diamond) diamond
							.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).getRandom_Diamond());
					picked_Diamond_ID = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
							.getRandom_Diamond();
					picked_Diamond_X = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
							.getDiamond_X();
					picked_Diamond_Y = ((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
							.getDiamond_Y();
					// While retracting, the hooked diamond is moved so its centre follows the rope
					// column point, and the camera is locked onto it.
					int picked_GoodDiamond_X = _iAnchorRopeColX - (picked_Diamond_frameWidth >> 1);
					int picked_GoodDiamond_Y = _iAnchorRopeColY - (picked_Diamond_frameWidth >> 1);
					((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).setDiamond_Y(picked_GoodDiamond_Y);
					((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX)).setDiamond_X(picked_GoodDiamond_X);
					Constant.CAMERA.lockObject((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX));
					SoundManager.getInstance().playTrack(1);
				}
			}
			break;
		}
			
		case Constant.INGAME_WALKING_MAN_ACTIVIATED:
			// The man has walked past x -7: the diamond is won and tallied, and the man is put
			// back at the screen centre.
			if (walking_Man_endX < -7) {
				((Diamond) diamond
						.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
						.setDiamondWin(true);
				resetForDiamondWinOrLoose();
				walking_Man_endX = Constant.SCREEN_WIDTH >> 1;
				winOrLoosedDiamondTrack();
			} else {
				walking_Man_endX--;
				
				// As the man passes a quarter of the screen width, 60 down to 54 on a 240-pixel
				// screen, a new cut scene is locked to the camera.
				if(walking_Man_endX <= Constant.SCREEN_WIDTH >> 2 && walking_Man_endX >= (Constant.SCREEN_WIDTH >> 2) - 6) {
					Constant.cutScanCamera = new CutScan();
					Constant.CAMERA.lockObject(Constant.cutScanCamera);
				}
			}
			
			updateRopePhysics();
			break;
		case Constant.INGAME_SHOW_GAME_SCORE :
			updateRopePhysics();
			break;
		default:
			break;

		}

	}

	/**
	 * Moves the thrown diamond one step and tests it against the next trolley. A catch moves
	 * CURRENT_CATCHING_TROLI_ID up to that trolley; falling below the level marks the diamond lost
	 * and tallies; result 2 leaves it falling. isCollisionDetected may switch to the walking-man
	 * state while still returning 2.
	 */
	public void doINGAME_DIMOND_FALLING() {
		parabolicPath.update(Constant.THROWING_DIMOND_UPDATING_VELOCITY);
		
		int dimondY = parabolicPath.getY()
				- (picked_Diamond_frameWidth >> 1);
		((Diamond) diamond.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
				.setDiamond_Y(dimondY);
		
		int statuse = isCollisionDetected();
		if (statuse != 0) {
			if(statuse==1){
				
				CURRENT_CATCHING_TROLI_ID++;
				setEngineGameState(Constant.INGAME_DIMOND_FALLED_IN_TROLI);
				
			} else if(statuse ==3){ 
				((Diamond) diamond
						.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
						.setDiamondDroped(true);
				resetForDiamondWinOrLoose();
				winOrLoosedDiamondTrack();
			}
		}
	}

	/**
	 * Rising part of the throw: moves the diamond along the path without any catch test; paint
	 * switches to the falling state when the path turns.
	 */
	public void doINGAME_JUMP_ON_ANOTHER_MOVING_MACHINS() {
		parabolicPath.update(Constant.THROWING_DIMOND_UPDATING_VELOCITY);
		int dimondY = parabolicPath.getY()
				- (picked_Diamond_frameWidth >> 1);
		((Diamond) diamond
				.elementAt(Constant.DIAMOND_CURRENT_PICKED_INDEX))
				.setDiamond_Y(dimondY);
	}

	/**
	 * Plots single pixels around the anchor circle from twice _iAnchorArcLength before the rope
	 * column index to twice after it, wrapping a negative start into the 2 * length index range.
	 * Example with 10 entries, column 3 and arc length 2: start -1 wraps to 19 and draws index 19,
	 * then stop 7 draws 0 to 6. Uses the colour diamondEnginePaint clears with.
	 */
	public static void drawMovingAnchor(Graphics g, int ropeStartX,
			int ropeStartY, int ropeEndX, int ropeEndY) {
		getAnchorRopeCollisionIndex(ropeStartX, ropeStartY, ropeEndX, ropeEndY);

		int stop = _iAnchorRopeColIndex + (_iAnchorArcLength << 1);
		int start = _iAnchorRopeColIndex - (_iAnchorArcLength << 1);
		if (start < 0) {
			start = (_iAnchorPixlesX.length << 1) + start;
		}
		g.setColor(0x9DA988);
		if(start > _iAnchorPixlesX.length){
			for (int i = start; i < (_iAnchorPixlesX.length << 1); i++) {
				g.fillRect(getAnchorPointX(i), getAnchorPointY(i), 1, 1);
			}
		} else {
			for (int i = start; i < _iAnchorRopeColIndex; i++) {
				g.fillRect(getAnchorPointX(i), getAnchorPointY(i), 1, 1);
			}
		}

		if (stop < _iAnchorPixlesX.length) {
			for (int i = 0; i < stop; i++) {
				g.fillRect(getAnchorPointX(i), getAnchorPointY(i), 1, 1);
			}
		} else {
			for (int i = _iAnchorRopeColIndex; i < stop; i++) {
				g.fillRect(getAnchorPointX(i), getAnchorPointY(i), 1, 1);
			}
		}

		g.setColor(0x9DA988);
	}

	/**
	 * Finds the anchor for a rope from start to end and the anchor arc point nearest the rope end.
	 * The two SkipLinePixels calls move the line's current pixel on from the end, one of them by
	 * the bolt radius, and that pixel becomes the anchor centre. Results go to the static _iAnchor
	 * fields read by paint and by the collision search.
	 */
	public static void getAnchorRopeCollisionIndex(int ropeStartX, int ropeStartY, int ropeEndX, int ropeEndY) {

		int from = 0;
		int to = 0;
		_iAnchorRopeColIndex = 0;

		if (direction == DIRECTION_RIGHT) {
			from = 0;
			to = _iAnchorArcLength << 1;
		} else {
			from = _iAnchorArcLength << 1;
			to = _iAnchorArcLength << 2;
		}

		_CAnchorCalculation.setLineParameters(ropeStartX, ropeStartY, ropeEndX,
				ropeEndY);
		_CAnchorCalculation.SkipLinePixels(ropeEndX, ropeEndY, 2);

		_CAnchorCalculation.SkipLinePixels(Constant.MOVING_ANCHOR_BOLT_RADIOUS);

		_iAnchorCenterX = _CAnchorCalculation.getiCurrentPixelX();
		_iAnchorCenterY = _CAnchorCalculation.getiCurrentPixelY();

		_iAnchorRopeColX = ropeEndX;
		_iAnchorRopeColY = ropeEndY;

		// pick the arc point closest (manhattan distance) to the rope end
		int minD = Integer.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < _iAnchorPixlesX.length; i++) {
			// Entries in this first half lie above the centre, so y offsets are subtracted; on
			// equal distances the lower index stays, since only a strictly smaller one replaces
			// it.
			int dX = _iAnchorCenterX + _iAnchorPixlesX[i] - _iAnchorRopeColX;
			int dY = _iAnchorCenterY - _iAnchorPixlesY[i] - _iAnchorRopeColY;
			int distance = Math.abs(dX) + Math.abs(dY);
			if (minD > distance) {
				minD = distance;
				index = i;
			}
		}

		_iAnchorRopeColIndex = index;
	}

	/**
	 * Maps an index from 0 to 2 * length - 1 onto the full circle: the second half mirrors back
	 * through the table, so with 10 entries index 12 uses entry 20 - 12 - 1 = 7.
	 */
	public static int getAnchorPointX(int index) {
		if (index >= _iAnchorPixlesX.length) {
			index = (_iAnchorPixlesX.length << 1) - index - 1;
		}
		
		return _iAnchorCenterX + _iAnchorPixlesX[index];
	}

	/**
	 * Indices in the first half give the upper half of the circle with y subtracted; the mirrored
	 * second half adds y, tracing the lower half in reverse so the loop closes.
	 */
	public static int getAnchorPointY(int index) {
		if (index < _iAnchorPixlesX.length) {
			return _iAnchorCenterY - _iAnchorPixlesY[index];
		}
		index = (_iAnchorPixlesX.length << 1) - index - 1;
		return _iAnchorCenterY + _iAnchorPixlesY[index];
	}

	
	/**
	 * Dispatches on the finished animation's UID with independent if tests, so if two constants
	 * share a value several branches run for one animation. It chains the score stars, ends
	 * bursts, moves from the bucket animation to INGAME_DIMOND_ON_MACHIN, ends the pick moment by
	 * starting the pull-back, and adds 100, 200 or 500 points when the matching popup ends.
	 */
	public void animationOver(GAnim anim) {
		if(anim.getAnimUID() == 45) {
			score_Star2.setAnimListener(this);
			score_Star2.setAnimUID(46);
		} 
		
		if(anim.getAnimUID() == 46) {
			score_Star3.setAnimListener(this);
			score_Star3.setAnimUID(47);
		} 
		
		if(anim.getAnimUID() == 47) {
	
		}  
		
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_1_UID) {
			score_StarBlast1.reset();
			isScore_StarBlast_1_Over = true;
		} 
		
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_2_UID) {
			score_StarBlast2.reset();
			isScore_StarBlast_2_Over = true;
		}
		
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_3_UID) {
			score_StarBlast3.reset();
			isScore_StarBlast_3_Over = true;
		}
		
		// UID 1 returns to the swing after a finished diamond.
		if(1 == anim.getAnimUID()) {
			anim.reset();
			resetForDiamondWinOrLoose();
			setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
		} 
		
		if( Constant.ANIMATION_DAIMOND_IN_BUKET == anim.getAnimUID()) {
			anim.reset();
			
			DiamondOnMachineAnimationFrameCnt = 0;
			
			
			setEngineGameState(Constant.INGAME_DIMOND_ON_MACHIN);
		}
		
		// Ends the pick moment: whichever of these finishes first while in
		// INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION starts the pull-back and resets both.
		if((anim.getAnimUID() == 0 || anim.getAnimUID() == Constant.ANIMATION_SCORE_200I_UID)&& engineGameState == Constant.INGAME_ROPE_COLLISION_PICK_DIMOND_ANIMATION){	
			isScore_200_DiamondAnimOver = true;
			effect_stars.getAnim(Constant.ANIMATION_SCORE_200).reset();
			effect_stars.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).reset();
			setEngineGameState(Constant.INGAME_ROPE_COLLISION_PULL_BACK_STATE);
		}
		
		if(anim.getAnimUID() == 6) {
			anim.reset();
		}
		
		// UID 8 is the perfect-catch stars set up in loadDiamondObjects.
		if(anim.getAnimUID() == 8) {
			anim.reset();
			background.setIsPullyStarsAnimationOver(true);
		}
		// The score is added through LEVEL_DIAMOND_SCORE and then cleared; keyPressed credits the
		// same amount when the throw comes first, and sets the flag that stops the popup.
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_100I_UID) {
			isScore_100_DiamondAnimOver = true;
			effect_star_anim = -1;
			effect_stars.getAnim(Constant.ANIMATION_SCORE_100).reset();
			Constant.LEVEL_DIAMOND_SCORE = 100;
			Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
			Constant.LEVEL_DIAMOND_SCORE = 0;
		}
		
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_200I_UID) {
			isScore_200_DiamondAnimOver = true;
			effect_star_anim = -1;
			effect_stars.getAnim(Constant.ANIMATION_SCORE_200).reset();
			Constant.LEVEL_DIAMOND_SCORE = 200;
			Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
			Constant.LEVEL_DIAMOND_SCORE = 0;
		}
		
		if(anim.getAnimUID() == Constant.ANIMATION_SCORE_500I_UID) {
			
			isScore_500_DiamondAnimOver = true;
			effect_star_anim = -1;
			effect_stars.getAnim(Constant.ANIMATION_SCORE_500).reset();
			Constant.LEVEL_DIAMOND_SCORE = 500;
			Constant.LEVEL_SCORE += Constant.LEVEL_DIAMOND_SCORE;
			Constant.LEVEL_DIAMOND_SCORE = 0;
		}
		
		// UID 7 is the normal sparkle: clears the star flag of the diamond at activeAnim and lets
		// the background allow the next sparkle.
		if(anim.getAnimUID() == 7) {
			effect_stars.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
			((Diamond) diamond.elementAt(activeAnim)).setStarAnim(false);
			background.setNormDiamondAnimOver(true);
		}
		
	}

	/**
	 * Counts frames of the bucket animation only; the reached-machine paint reads the count.
	 */
	public void frameChanged(GAnim anim) {   
		if(anim.getAnimUID() == Constant.ANIMATION_DAIMOND_IN_BUKET) {
			DiamondOnMachineAnimationFrameCnt++;
		}
	}
	
	/**
	 * Returns 1 when the next trolley catches the thrown diamond, 3 when it has fallen below the
	 * level, 2 otherwise. With no trolley above, it tests the walking man instead and switches to
	 * INGAME_WALKING_MAN_ACTIVIATED on contact, still returning 2 or 3. Points on the diamond's
	 * left edge, centre line and right edge are tested in that order; edges give the 100 popup,
	 * the centre the 200 catch with pulley stars.
	 */
	private int isCollisionDetected() {
		if(background.getTrolies().length > CURRENT_CATCHING_TROLI_ID + 1) {
			CURRENT_CATCHING_TROLI_X = background.getTrolies()[CURRENT_CATCHING_TROLI_ID + 1].getiCurrentPixelX();
			CURRENT_CATCHING_TROLI_Y = background.getTrolies()[CURRENT_CATCHING_TROLI_ID + 1].getiCurrentPixelY();
			
			int collisionRect[] = new int[4];
			// Collision box of frame 9, moved to the next trolley's position.
			gTantra.getCollisionRect(9, collisionRect);
			collisionRect[0] += CURRENT_CATCHING_TROLI_X;
			collisionRect[1] += CURRENT_CATCHING_TROLI_Y;
			
			int frameWidth = g_Diamond.getFrameWidth(0);
			int frameHeight = g_Diamond.getFrameHeight(0);
		
			// particle collision left
			int left_X = parabolicPath.getX();
			int left_Bottom_Y = parabolicPath.getY() + frameHeight;
			
			int right_X = parabolicPath.getX() + frameWidth;
			int right_Bottom_Y = parabolicPath.getY() + frameHeight;
			
			// Because the left edge is tested first, the 200 branch is reached only when the left
			// edge misses and the centre hits. With a box from x 100 to 140, y inside it and a
			// 20-pixel diamond, x 95 puts the centre at 105 for 200, while x 105 puts the left
			// edge inside for 100.
			if( 
					Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], left_X, left_Bottom_Y) ||
					Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], left_X, parabolicPath.getY() + (frameHeight >> 1)) ||
					Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], left_X, parabolicPath.getY() + frameHeight)
				
				) {
				effect_star_anim = Constant.ANIMATION_SCORE_100;
				
				effect_stars.getAnim(Constant.ANIMATION_SCORE_100).reset();
				// The popup side is chosen from which half of the screen the trolley is on.
				if(CURRENT_CATCHING_TROLI_X > Constant.SCREEN_WIDTH >> 1) {
					effectStarAnimLeft = true;
				} else {
					effectStarAnimLeft = false;
				}
				
				SoundManager.getInstance().playTrack(5);
				
				return 1; //collision happened
			} else if(Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X - (frameWidth >> 1), right_Bottom_Y)
					|| Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X - (frameWidth >> 1), parabolicPath.getY() + (frameHeight >> 1))
					|| Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X -  (frameWidth >> 1), parabolicPath.getY() + frameHeight)) {
				effect_stars.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
				effect_stars.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).reset();
				effect_stars.getAnim(Constant.ANIMATION_SCORE_200).reset();
				
				
				effect_star_anim = Constant.ANIMATION_SCORE_200;
				background.setPullyStarsAnimationID(Constant.ANIMATION_PERFECT_STARS_INTROLLI);
				background.setIsPullyStarsAnimationOver(false);
				
				if(CURRENT_CATCHING_TROLI_X > Constant.SCREEN_WIDTH >> 1) {
					effectStarAnimLeft = true;
				} else {
					effectStarAnimLeft = false;
				}
				
				SoundManager.getInstance().playTrack(6);
				
				return 1;
			} else if(Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X, right_Bottom_Y)
					|| Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X, parabolicPath.getY() + (frameHeight >> 1))
					|| Utility.checkCollision(collisionRect[0], collisionRect[1], collisionRect[2], collisionRect[3], right_X, parabolicPath.getY() + frameHeight)) {
				effect_stars.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
				effect_star_anim = Constant.ANIMATION_SCORE_100;
				
				effect_stars.getAnim(Constant.ANIMATION_SCORE_100).reset();
				if(CURRENT_CATCHING_TROLI_X > Constant.SCREEN_WIDTH >> 1) {
					effectStarAnimLeft = true;
				} else {
					effectStarAnimLeft = false;
				}
				
				SoundManager.getInstance().playTrack(5);
				
				return 1;
			}
			
		} else {
			int collisionRect[] = new int[4];
			gTantra.getCollisionRect(Constant.FRAME_ID_WALKING_MAN, collisionRect);
			// The man's box is placed from his x and the walking-man baseline and compared with
			// the diamond's full box.
			int manCollisionRect = Utility.collisionRectTORect(walking_Man_endX - Math.abs(collisionRect[0]), Constant.WALKING_MAN_PADDING_Y - collisionRect[3], collisionRect[2], collisionRect[3], 
					parabolicPath.getX(), parabolicPath.getY(), Constant.DIAMOND_WIDTH, Constant.DIAMOND_HEIGHT) ;
			
			if(manCollisionRect == 1) {
				SoundManager.getInstance().playTrack(7);
				setEngineGameState(Constant.INGAME_WALKING_MAN_ACTIVIATED);
			}
			
		}
		
	   // This test also runs after a trolley miss or a walking-man hit on the same tick.
	   if(parabolicPath.getY() >LevelLoader.currentLevel.getTotalHeight()) {
		   SoundManager.getInstance().playTrack(2);
			return 3; //diamond fell below the level
		}
	   return 2; //normal case
	}

	

	/**
	 * Recounts won and lost diamonds over the whole list. When they add up to the list size minus
	 * the level's obstacle count, the level ends: the rating is computed, a new best score is
	 * saved with its medal on a separate thread, the win or fail track plays and the score screen
	 * opens. Otherwise play returns to the swing for the next diamond.
	 */
	private void winOrLoosedDiamondTrack() {
		Constant.WIN_DIAMOND = 0;
		Constant.LOOSE_DIAMOND = 0;
		for(int i =0; i<diamond.size(); i++) {
			Diamond diamond1 = (Diamond)diamond.elementAt(i);
			if(diamond1.isDiamondWin()) {
				Constant.WIN_DIAMOND++;
			}
			if(diamond1.isDiamondDroped()) {
				Constant.LOOSE_DIAMOND++;
			}
		}
		
		if(Constant.WIN_DIAMOND + Constant.LOOSE_DIAMOND == diamond.size() - LevelLoader.currentLevel.getTotalObstacles().size()) {
			getWinGameStarRating();
			if(Constant.CURRENT_HISCORE < Constant.LEVEL_SCORE) {//Updating Hi-score is higher
				CoordinateRecord wlr = (CoordinateRecord)Constant.WIN_RATING_VECTOR.elementAt(Constant.USERS_CURRENT_LEVEL);
				wlr.setMedalLevel(Constant.WIN_LEVEL_RATING);
				wlr.setBestScore(Constant.LEVEL_SCORE);
				
				// Serialises the whole rating vector and writes it along with the played-level
				// count; failures are only printed, and the in-memory record has already been
				// updated.
				new Thread(new Runnable() {
					
					public void run() {
						try {
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							ValueSerializer.writeValue(Constant.WIN_RATING_VECTOR, bos);

							Util.updateRecord(Constant.RMS_TOTAL_LEVELS, bos.toByteArray());
							Util.updateRecord(Constant.RMS_TOTAL_PLAYED, (""+Constant.TOTAL_PLAYED_LEVEL).getBytes());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} 
			if(Constant.WIN_LEVEL_RATING > 0) {
				SoundManager.getInstance().playTrack(8);
			}
			if(Constant.WIN_LEVEL_RATING == 0) {
				System.out.println("test level failed$$$$");
				SoundManager.getInstance().playTrack(9);
			}
			setEngineGameState(Constant.INGAME_SHOW_GAME_SCORE);
			
		} else {
			setEngineGameState(Constant.INGAME_ROPE_MOVEMENT_STATE);
		}
	
	
	}
	
	
	
	public void puaseGameEngine() {
		if(engineGameState != Constant.INGAME_PAUSE || engineGameState != Constant.INGAME_HELP_PAUSE) {

			setEngineGameState(Constant.INGAME_PAUSE);
		}
	}

	/**
	 * Sets WIN_LEVEL_RATING and starAnimOnScoreCnt from the level score. The thresholds are one,
	 * two and three thirds of (trolleys + 1) * 200 per diamond plus 500 per diamond. With 2
	 * trolleys and 5 diamonds: 600 * 5 + 2500 = 5500, a third is 1833, so 1833, 3666 and 5499 earn
	 * 1, 2 and 3 stars, and a score of 4000 earns 2.
	 */
	private int getWinGameStarRating() {
		int average = 0;
		int diamondPoints = (Constant.TROLI_HEIGHTS.length + 1) * 200;
		
		int total = (diamondPoints * Constant.DIAMOND_COUNT) + (500 * Constant.DIAMOND_COUNT);
		
		average = total / 3;
		
		int star1 = average;
		int star2 = average + average;
		int star3 = star2 + average;
		
		if(Constant.LEVEL_SCORE >= star3) {
			Constant.WIN_LEVEL_RATING = 3;
			starAnimOnScoreCnt = 3;
			return Constant.WIN_LEVEL_RATING;
		} 
		if(Constant.LEVEL_SCORE >= star2 && Constant.LEVEL_SCORE < star3) {
			Constant.WIN_LEVEL_RATING = 2;
			starAnimOnScoreCnt = 2;
			return Constant.WIN_LEVEL_RATING;
		}
		if(Constant.LEVEL_SCORE >= star1 && Constant.LEVEL_SCORE < star2) {
			Constant.WIN_LEVEL_RATING = 1;
			starAnimOnScoreCnt = 1;
			return Constant.WIN_LEVEL_RATING; 
		}
		starAnimOnScoreCnt = 0;
		Constant.WIN_LEVEL_RATING = 0;
		return 0;

	}
	
	/**
	 * Clears the 100, 200 and 500 popups and their flags so the next throw can show them again.
	 */
	private void resetEffectStarsAnimations() {
		isScore_100_DiamondAnimOver = false;
		effect_stars.getAnim(Constant.ANIMATION_SCORE_100).reset();
		
		isScore_200_DiamondAnimOver = false;
		effect_stars.getAnim(Constant.ANIMATION_SCORE_200).reset();
		
		isScore_500_DiamondAnimOver = false;
		effect_stars.getAnim(Constant.ANIMATION_SCORE_500).reset();
		
		effect_star_anim = -1;
	}
	
	/**
	 * On each timer period, steps activeAnim upward and wraps it to -1; with DIAMOND_COUNT 5 a
	 * full cycle runs from -1 to 6, eight periods. A sparkle starts on the indexed diamond only if
	 * it blinks and the background reports the last sparkle finished.
	 */
	private void updatingRandomTimeForStars() {
		
		
		if(timer.timePeriod()) {
			if(activeAnim < Constant.DIAMOND_COUNT + 1) {
				activeAnim ++;
				if(activeAnim < diamond.size() && background.isIsNormDiamondAnimOver() && ((Diamond) diamond.elementAt(activeAnim)).isIsAnimActive()) {
					((Diamond) diamond.elementAt(activeAnim)).setStarAnim(true);
					background.setNormDiamondAnimOver(false);
				}
			} else {
				activeAnim = -1;
			}
		}
	}
	
	/**
	 * Derives sizes from the loaded frames and scales speeds to the screen. porting is the percent
	 * difference from the master width: 320 against 240 gives 100 * 80 / 240 = 33. Paddings for
	 * diamonds on the machine and in trolleys come from those frames' collision boxes. Needs
	 * g_Diamond and gTantra loaded first.
	 */
	private void portingConstants() {
		int porting = 100 * (Constant.SCREEN_WIDTH - Constant.MASTER_VERSION_WIDTH) / Constant.MASTER_VERSION_WIDTH;
		
		Constant.DIAMOND_WIDTH = g_Diamond.getFrameWidth(0);
		Constant.DIAMOND_HEIGHT = g_Diamond.getFrameHeight(0);
		
		int[] collisionRect = new int[4];
		gTantra.getCollisionRect(Constant.FRAME_ID_TORLI, collisionRect);
		
		// A diamond in a trolley sits its own height plus the box's top offset above the trolley's
		// y.
		Constant.DIAMOND_TROLI_PADDING_Y = Constant.DIAMOND_HEIGHT + Math.abs(collisionRect[1]);
		
		gTantra.getCollisionRect(Constant.FRAME_ID_MACHINE, collisionRect);
		// Centres a diamond on the machine's collision box horizontally and stands it on the box's
		// top edge.
		Constant.DIAMOND_ON_MACHINE_PADDING_X = collisionRect[0] + (collisionRect[2]>>1) - (Constant.DIAMOND_WIDTH>>1);
		Constant.DIAMOND_ON_MACHINE_PADDING_Y = Math.abs(collisionRect[1]) + Constant.DIAMOND_HEIGHT;
		
		// The anchor bolt radius is just over half a diamond width.
		Constant.MOVING_ANCHOR_BOLT_RADIOUS = (g_Diamond.getFrameWidth(0)>>1) + 1;
		Constant.WALKING_MAN_PADDING_Y = Constant.BG_5.getHeight();
		
		Constant.DIAMOND_STAR_PADDING = g_Diamond.getFrameWidth(0)/3;
		
		MACHINE_LEFT_PADDING_X = gTantra.getFrameWidth(Constant.FRAME_ID_MACHINE)/3;
		MACHINE_RIGHT_PADDING_X = MACHINE_LEFT_PADDING_X + MACHINE_LEFT_PADDING_X;
		
		ROPE_ARC_TO_DIAMOND_PADDING_Y = 0;
		
		Util.portArray(Constant.tr_Speeds, porting);
		
		MAX_ROPE_MOVEMENT_SPEED = Util.getScaleValue(MAX_ROPE_MOVEMENT_SPEED, porting);
		MIN_ROPE_MOVEMENT_SPEED = Util.getScaleValue(MIN_ROPE_MOVEMENT_SPEED, porting);
	}
	
}

/*
 * Runs one level of a rope-and-hook diamond game as a state machine held in the static gameState,
 * which setState shifts into previousState and savedState. updateFrame advances motion, hit tests
 * and scoring once per tick, and drawFrame paints the scene for the same state; some states also
 * change state during the paint pass. Key and pointer handlers move the machine, fire the hook
 * along grabLine or throw the held diamond along flightPath, while animationOver and frameChanged
 * react to animation ends to move play on and credit bonuses. loadResources must run before
 * startLevel, because item layout reads the diamond sizes that updateLayout stores in the shared
 * ViewResources statics. A grabbed diamond goes from the hook to the machine, is thrown from slot
 * to slot of ropeView, and finishLevel turns delivered and used items into medals.
 */
package com.garlevel.diamond.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.gtantra.GAnim;
import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.gtantra.GAnimListener;
import camera.Camera;
import camera.MinLimit;
import com.garlevel.diamond.util.Util;
import geometry.MathUtil;
import geometry.CirclePoints;
import com.garlevel.diamond.view.util.MathUtility;
import com.garlevel.Game.GameTimerClass;
import com.garlevel.diamond.view.model.LevelLoader;
import com.garlevel.diamond.view.model.DimondModel;
import com.garlevel.diamond.view.model.ObstacleModel;
import com.garlevel.diamond.view.model.TrolliModel;
import app.credits.screen.OptionList;
import app.credits.screen.ScrollText;
import settings.Preferences;

public final class RopeGameScreen implements GAnimListener {
	/**
	 * Holds the background, the slot items and the machine Y; drawFrame paints through it, and
	 * updateFrame calls updateItems on each tick that is not paused.
	 */
	private ScrollingMenuView ropeView;

	/**
	 * Sheet loaded from /diamond.GT; item frame ids index into it, and its frame 0 sets the
	 * diamond size used for layout.
	 */
	private GTantra diamondPack;

	private GAnimGroup diamondPlayer;

	/**
	 * Every item of the level, diamonds first and then hazards, built by loadLevelObjects;
	 * grabbedIndex, targetIndex and sparkleIndex are indices into this vector.
	 */
	private Vector placedItems;
	/**
	 * Items taken by the hook, drawn before the rest by paintPlacedItems; startLevel replaces it
	 * with an empty vector for each level.
	 */
	private Vector collectedItems;

	/**
	 * Scan position for revealing hidden items; it only moves forward and stays below
	 * ViewResources.maxItems, so each index is tried once per level.
	 */
	private int nextItemIndex = 0;

	private OptionList pauseMenu;

	/**
	 * Direction of the automatic back-and-forth motion in state 25; it flips when ropeX goes past
	 * -leftLimit or when ropeX + rightMargin passes the screen width.
	 */
	private boolean movingLeft;

	/**
	 * In state 25, keys and drags move the machine only while this is true; each state-25 tick in
	 * updateFrame sets it back to false.
	 */
	public static boolean machineActive;

	private GameTimerClass timer = GameTimerClass.getGameTimerClass();

	/**
	 * Tutorial text for the first level, built in updateFrame just before state 34 is entered from
	 * state 13 or 25.
	 */
	private ScrollText hintBubble;

	/**
	 * Tutorial progress: 1 shows the first hint in state 13, 2 shows the second in state 25, and 3
	 * shows none; hints appear only when levelIndex is 0.
	 */
	private int hintStage = 1;

	/**
	 * Left x of the machine and start of the rope line in most states; key and drag moves keep it
	 * between -leftLimit and screenWidth - rightMargin.
	 */
	private static int ropeX = ViewResources.screenWidth / 2;

	/**
	 * updateLayout replaces both from frame 1's width: leftLimit is a third of it and rightMargin
	 * twice that, so a 90-pixel frame gives 30 and 60.
	 */
	private static int leftLimit = -35;
	private static int rightMargin = 100;

	/**
	 * Vertical nudge for the held diamond drawn behind the overlays of states 31 to 34;
	 * updateLayout sets it to 0.
	 */
	private static int drawOffset = 5;

	/**
	 * Sheet loaded from /sam_ani.GT; its collision rects 1, 2, 8 and 9 give the hook, machine and
	 * slot geometry used for placement and hits.
	 */
	private GTantra ropeSheet = new GTantra();

	private GAnimGroup ropePlayer;

	/**
	 * Moves the hook tip along a line: state 14 pushes it out, and states 19 and 22 pull it back,
	 * hookSpeed pixels per tick.
	 */
	private LineStepper grabLine = new LineStepper();

	/**
	 * Path of a thrown diamond; started by fire in states 25 and 28, stepped in 24 and 27, and
	 * replaced with a fresh one by loadLevelObjects and resetHook.
	 */
	private CurvedTrajectory flightPath;

	private int idleTicks = 0;

	/**
	 * ropeOffsetY drops the rope anchor below the machine Y, moveStep is the pixels per left or
	 * right key press, and machineSpeed the pixels per tick of the state-25 motion.
	 */
	public static int ropeOffsetY = 22;
	public static int moveStep = 20;
	public static int machineSpeed = 6;

	/**
	 * Width of rope frame 0, used to centre ropeX on the screen.
	 */
	private int ropeImageWidth;

	/**
	 * swayPos indexes CirclePoints.pointX and pointY of the catchRadius circle to give the rope
	 * end offset, swayCenter is the middle index, and swayCount is the number of wide swings left.
	 */
	private int swayPos;
	private int swayCenter;
	private int swayCount = 0;

	/**
	 * 0 swings toward lower circle indices and 1 toward higher ones; stepSwayForward and
	 * stepSwayBack set it from the direction of movement.
	 */
	private static int swayDirection = 0;
	/**
	 * Index distance of one sway level, set to swayCenter / 8 in loadResources.
	 */
	private static int swayStep;
	/**
	 * Index steps per tick of a swing, scaled to screen width in updateLayout; updateSway blends
	 * between them by swayCount.
	 */
	private static int maxSwaySpeed = 10;
	private static int minSwaySpeed = 5;
	private int swaySpeed = RopeGameScreen.minSwaySpeed;
	/**
	 * Number of sway levels that fit between the centre and the edge of the circle table; stepSway
	 * methods never raise swayCount above it.
	 */
	private int swayLevels;

	/**
	 * Stepper used only by aimHook to find the hook centre along the rope line.
	 */
	private static LineStepper hookTracker = new LineStepper();

	/**
	 * Point tables of the hookHalf circle, kept here because later CirclePoints calls overwrite
	 * the shared arrays.
	 */
	private static int[] hookCircleX;
	private static int[] hookCircleY;
	/**
	 * Value returned by CirclePoints.computePoints for the hook circle; paintHook draws arcSpan *
	 * 2 points on each side of hookPointIndex.
	 */
	private static int arcSpan;
	/**
	 * Index in hookCircleX of the point nearest the target, chosen by aimHook.
	 */
	private static int hookPointIndex;
	/**
	 * Hook centre from the last aimHook call; drawFrame and the state-14 hit test both read it.
	 */
	private static int hookX;
	private static int hookY;
	/**
	 * Target point the hook was last aimed at; state 22 places a grabbed diamond centred on it.
	 */
	private static int hookTargetX;
	private static int hookTargetY;

	/**
	 * Three-deep state history kept by setState: overlay states paint the scene from
	 * previousState, and the state-32 popup resumes savedState.
	 */
	public static int gameState;
	public static int previousState;
	private static int savedState;

	/**
	 * Pixels per tick that grabLine moves, and also the nearness threshold that ends the return in
	 * state 22.
	 */
	public static int hookSpeed = 30;

	/**
	 * Index of the ropeView slot holding the diamond; -1 while it is on the hook or machine, and
	 * each slot hit adds one.
	 */
	private int slotIndex = -1;

	/**
	 * Position of the current or next slot, refreshed by checkCollisions, by state 28 each tick
	 * and by fire in state 28.
	 */
	private int slotX = 0;
	private int slotY = 0;

	/**
	 * Cached size, frame id and position of the hooked or target item; -1 until a state first sets
	 * them.
	 */
	private int itemWidth = -1;
	private int itemHeight = -1;
	private int itemId = -1;
	private int itemX = -1;
	private int itemY = -1;

	/**
	 * X of the machine sprite that paintPlacedItems draws at lineSpacing; in state 29 it slides
	 * left until it passes -7 and is then re-centred.
	 */
	private int machinePosX = ViewResources.screenWidth >> 1;
	/**
	 * Extra leftward move applied on each paint of state 29, on top of updateFrame's one-pixel
	 * step.
	 */
	private int machineStep = 6;

	/**
	 * Machine x during the intro state 12; updateFrame adds 6 per tick until it reaches half the
	 * screen width.
	 */
	private int ropeStartX;

	/**
	 * While swayCount is above 0, the index the current swing heads for; at 0 it holds the
	 * remaining swing width, which shrinks by swaySpeed at each turn.
	 */
	private int swayTarget = 0;

	/**
	 * Sheet loaded from /effect_star.GT, shared by the sparkle, score and medal animations.
	 */
	private GTantra effectPack = new GTantra();

	public static GAnimGroup effectPlayer;

	/**
	 * Medal animations on the result screen; medalTwo and medalThree gain a listener and UID only
	 * when the one before ends.
	 */
	private GAnim medalOne;
	private GAnim medalTwo;
	private GAnim medalThree;

	/**
	 * Each glow plays once per medal; animationOver sets the matching used flag when it ends, and
	 * state 12 clears the flags.
	 */
	private GAnim medalOneGlow;
	private boolean medalOneUsed = false;

	private GAnim medalTwoGlow;
	private boolean medalTwoUsed = false;

	private GAnim medalThreeGlow;
	private boolean medalThreeUsed = false;

	/**
	 * Item that currently gets the timer sparkle, or -1 for none; updateFrame advances it once per
	 * timer period.
	 */
	private int sparkleIndex = -1;

	/**
	 * Whether the 100, 200 and 500 bonuses have been credited for the current throw; resetBonuses
	 * clears all three.
	 */
	private boolean bonusOneAwarded = false;
	private boolean bonusTwoAwarded = false;
	private boolean bonusThreeAwarded = false;

	/**
	 * Score effect animation (ANIMATION_SCORE_100 or ANIMATION_SCORE_200) waiting to be credited,
	 * or -1 for none.
	 */
	private int pendingBonus = -1;

	/**
	 * True when the slot is right of the screen centre, so the score effect is drawn on its left
	 * side.
	 */
	private boolean effectOnLeft = true;

	/**
	 * In state 19, true once the rope is back at the machine, after which drawFrame draws the
	 * swinging rope instead of grabLine.
	 */
	private boolean hookReturned;

	/**
	 * Frame ticks of rope animation 4, counted by frameChanged; drawFrame's state 18 uses it to
	 * place the item.
	 */
	private int eventCount = 0;

	/**
	 * Medals earned in this play, set by finishLevel; the result screen shows a glow only for
	 * medals up to this count.
	 */
	private int levelMedals = 0;

	/**
	 * X of the last press or accepted drag step; drags compare against it.
	 */
	private int lastPointerX;

	/**
	 * True when a press was used by a drag, a button or a menu, so releasePointer does not treat
	 * the release as fire.
	 */
	private boolean pointerMoved = false;

	/**
	 * Builds the rope view, an empty trajectory and the pause list; sprite data is loaded later by
	 * loadResources.
	 */
	public RopeGameScreen() {
		ropeView = new ScrollingMenuView();
		flightPath = new CurvedTrajectory();
		hookReturned = false;
		collectedItems = new Vector();
		pauseMenu = new OptionList(ViewResources.bigFont,
				ViewResources.optionsLabel);
	}

	/**
	 * Resets per-level counters, reads best score and medal level from the CoordinateRecord at
	 * levelIndex, gives the camera fresh MinLimit bounds, lays out items and enters intro state
	 * 12. loadResources must have run first, since layout reads diamond sizes it sets.
	 */
	public void startLevel() {
		nextItemIndex = 0;
		hintStage = 1;
		ViewResources.scoreDelta = 0;
		timer.setTimerCounter(10L);
		levelMedals = 0;
		CoordinateRecord thisLevel = (CoordinateRecord) ViewResources.records
				.elementAt(ViewResources.levelIndex);
		ViewResources.bestScore = thisLevel.getBestScore();
		ViewResources.medalLevel = thisLevel.getMedalLevel();
		ViewResources.score = 0;
		eventCount = 0;
		ViewResources.grabbedIndex = -1;
		ViewResources.targetIndex = -1;
		collectedItems = new Vector();
		ViewResources.camera = new Camera();
		ViewResources.minLimit = new MinLimit();
		ViewResources.camera.setBounds(ViewResources.minLimit);
		// Layout runs after the camera reset and before setState, so state 12 starts with a full
		// placedItems vector.
		loadLevelObjects();
		setState(12);
	}

	/**
	 * Loads the three sprite sheets, registers this object as listener with the UIDs that
	 * animationOver dispatches on, builds the hook and rope circle tables, and starts the rope
	 * swinging. Order matters: updateLayout needs the loaded sheets, and the circle computations
	 * need its sizes.
	 */
	public void loadResources() {
		ropeSheet.Load(GTantra.getFileByteData("/sam_ani.GT"), true);
		ropePlayer = new GAnimGroup(ropeSheet);

		diamondPack = new GTantra();
		diamondPack.Load(GTantra.getFileByteData("/diamond.GT"), true);
		diamondPlayer = new GAnimGroup(diamondPack);
		effectPack.Load(GTantra.getFileByteData("/effect_star.GT"), true);

		effectPlayer = new GAnimGroup(effectPack);
		// Each effect gets a UID; animationOver tells the players apart by it, so changing a UID
		// here also changes which branch runs there.
		effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).setAnimUID(Constant.ANIMATION_PICKED_DIAMOND_STARS_UID);
		effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).setAnimUID(7);
		effectPlayer.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).setAnimUID(8);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).setAnimUID(Constant.ANIMATION_SCORE_100I_UID);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).setAnimUID(Constant.ANIMATION_SCORE_200I_UID);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_500).setAnimListener(this);
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_500).setAnimUID(Constant.ANIMATION_SCORE_500I_UID);

		// Only medalOne gets its listener and UID 45 here; the later medals get theirs from
		// animationOver when the previous one ends, which chains them.
		medalOne = new GAnim(effectPack, 6);
		medalOne.setAnimUID(45);
		medalOneGlow = new GAnim(effectPack, Constant.ANIMATION_PICKED_DIAMOND_STARS, Constant.ANIMATION_SCORE_STAR_BLAST_1_UID);
		medalOneGlow.setAnimListener(this);
		medalOne.setAnimListener(this);

		medalTwo = new GAnim(effectPack, 6);
		medalTwoGlow = new GAnim(effectPack, Constant.ANIMATION_PICKED_DIAMOND_STARS, Constant.ANIMATION_SCORE_STAR_BLAST_2_UID);
		medalTwoGlow.setAnimListener(this);

		medalThree = new GAnim(effectPack, 6);
		medalThreeGlow = new GAnim(effectPack, Constant.ANIMATION_PICKED_DIAMOND_STARS, Constant.ANIMATION_SCORE_STAR_BLAST_3_UID);
		medalThreeGlow.setAnimListener(this);

		// Intro state 12 draws the machine at ropeStartX and moves it right 6 pixels a tick from
		// half of frame 0's width.
		ropeStartX = ropeSheet.getFrameWidth(0) >> 1;
		ropeView.setResources(ropePlayer, ropeSheet);

		// updateLayout scales trolliSpeeds and sets hookHalf, and both setLayout below and the
		// hook circle need those values.
		updateLayout();

		ropeView.setHighlightEnabled(false);
		ropeView.setLayout(LevelLoader.currentLevel.getTotalHeight(),
				ViewResources.machineHeight, ViewResources.trolliHeights,
				ViewResources.trolliSpeeds);

		// hookCircleX and hookCircleY keep the arrays CirclePoints fills for the hookHalf circle, so
		// this must run after updateLayout has set hookHalf.
		arcSpan = CirclePoints.computePoints(0, 0, ViewResources.hookHalf);
		hookCircleX = CirclePoints.pointX;
		hookCircleY = CirclePoints.pointY;

		ropeImageWidth = ropeSheet.getFrameWidth(0);
		ropeX = ViewResources.screenWidth / 2 - ropeImageWidth / 2;

		// This call overwrites CirclePoints.pointX and pointY; the hook circle arrays were captured
		// first, and the sway indices drawn afterwards come from this catchRadius circle.
		CirclePoints.computePoints(0, 0, ViewResources.catchRadius);

		// swayCenter is the middle index of the circle table from CirclePoints.computePoints, so it depends
		// on the catchRadius circle computed just above it and must follow that call.
		swayCenter = swayPos = CirclePoints.pointX.length >> 1;
		swayPos = swayCenter;
		swayCount = 0;

		// With a 101-point table the centre is 50 and each level is 6 indices.
		swayStep = swayCenter / 8;

		// number of sway steps that fit between the edge and the centre
		int center = swayCenter;
		int step = swayStep;
		int levels = 1;
		for (; step < center; step += swayStep) {
			levels++;
		}
		// When the last step overshot the centre the count drops by one; centre 50 with step 6
		// ends the loop at step 54 and gives 8 levels.
		if (step > center) {
			levels--;
		}
		swayLevels = levels;

		// Rope animation 4 reports here with UID 4: frameChanged counts its frames and its end
		// moves state 18 to 25.
		ropePlayer.getAnim(4).setAnimListener(this);
		ropePlayer.getAnim(4).setAnimUID(4);

		// The rope starts mid-swing with three levels toward lower indices; centre 50 and step 6
		// put swayPos at 32.
		swayDirection = 0;
		if (swayCount < swayLevels) {
			swayCount = 3;
			swayPos = swayCenter - swayOffset(swayCount);
		}
	}

	/**
	 * Derives hook, diamond and spacing sizes from the loaded sheets and scales speeds for screen
	 * width. scale is the percentage by which screenWidth differs from 360: 480 gives 33, 360
	 * gives 0 and 240 gives -33.
	 */
	private void updateLayout() {
		int scale = 100 * (ViewResources.screenWidth - 360) / 360;
		ViewResources.diamondWidth = diamondPack.getFrameWidth(0);
		ViewResources.diamondHeight = diamondPack.getFrameHeight(0);

		int[] bounds = new int[4];
		// hookDrop is the diamond height plus the height of rect 8 above its anchor, the lift that
		// sets a diamond on a slot.
		ropeSheet.getCollisionRect(8, bounds);
		ViewResources.hookDrop = ViewResources.diamondHeight
				+ Math.abs(bounds[1]);

		// hookOffsetX centres the diamond on rect 1: rect x plus half its width minus half the
		// diamond width, so x 10, width 40 and a 30-wide diamond give 15.
		ropeSheet.getCollisionRect(1, bounds);
		ViewResources.hookOffsetX = bounds[0] + (bounds[2] >> 1)
				- (ViewResources.diamondWidth >> 1);
		ViewResources.hookOffsetY = Math.abs(bounds[1])
				+ ViewResources.diamondHeight;
		// One pixel over half the diamond width; it is the hook circle radius and the distance
		// aimHook steps back from the target.
		ViewResources.hookHalf = (diamondPack.getFrameWidth(0) >> 1) + 1;

		// The background image height serves as the y of the machine row.
		ViewResources.lineSpacing = ViewResources.bg05Image.getImage()
				.getHeight();

		ViewResources.glowOffset = diamondPack.getFrameWidth(0) / 3;

		// The inner assignment runs first, so rightMargin is twice the new leftLimit.
		rightMargin = (leftLimit = ropeSheet.getFrameWidth(1) / 3)
				+ leftLimit;
		drawOffset = 0;

		// trolliSpeeds is scaled in place, so the factor compounds if this runs more than once on
		// the same array.
		Util.portArray(ViewResources.trolliSpeeds, scale);
		// The sway speeds are scaled from their 360-wide values, so every level load gives the same speeds.
		maxSwaySpeed = Util.getScaleValue(10, scale);
		minSwaySpeed = Util.getScaleValue(5, scale);
	}

	/**
	 * Builds placedItems on a grid anchored to the bottom of the level, sorts the level's diamond
	 * list, and reveals the first items. The grid is innerWidth / columns wide per cell and
	 * bottomHeight / rows high, so 360 pixels over 6 columns gives 60-pixel cells.
	 */
	private void loadLevelObjects() {
		flightPath = new CurvedTrajectory();
		slotIndex = -1;
		ViewResources.grabbedIndex = -1;
		placedItems = new Vector();
		ViewResources.innerWidth = ViewResources.screenWidth;
		ViewResources.bottomHeight = LevelLoader.currentLevel.getRows()
				* ViewResources.rowSpacing;
		int cellWidth = ViewResources.innerWidth
				/ LevelLoader.currentLevel.getColumnds();
		int cellHeight = ViewResources.bottomHeight
				/ LevelLoader.currentLevel.getRows();
		int col = 0;
		int row = 0;
		int frameId = 0;
		int frameW = ViewResources.diamondWidth;
		int frameH = ViewResources.diamondHeight;

		// Offsets centre a frame-0-sized diamond in its cell, for every item whatever its frame; a
		// 60-pixel cell and 40-pixel diamond give 10, so column 2 lands at x 130.
		int xOffset = cellWidth / 2 - frameW / 2;
		int yOffset = cellHeight / 2 - frameH / 2;
		for (int i = 0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
			col = ((DimondModel) LevelLoader.currentLevel.getTotalDimonds().elementAt(i))
					.getCol();
			row = ((DimondModel) LevelLoader.currentLevel.getTotalDimonds().elementAt(i))
					.getRow();
			frameId = ((DimondModel) LevelLoader.currentLevel.getTotalDimonds().elementAt(i))
					.getId();
			LevelLoader.currentLevel.getTotalDimonds().elementAt(i);
			MenuItem newItem = new MenuItem(col, row);
			newItem.setFrameId(frameId);
			newItem.setX(cellWidth * col + xOffset);
			// Y counts down from the level's total height, so row 0 sits bottomHeight above the
			// bottom of the level.
			newItem.setY(LevelLoader.currentLevel.getTotalHeight()
					- ViewResources.bottomHeight + (cellHeight * row + yOffset));
			// Entries MenuItem.containsItem reports as already present are not added, so
			// placedItems can hold fewer entries than the level lists.
			if (!MenuItem.containsItem(placedItems, newItem)) {
				placedItems.addElement(newItem);
			}
		}
		// Hazards are added after the diamonds and flagged with markHazard, which the reveal
		// loops use to skip them.
		for (int i = 0; i < LevelLoader.currentLevel.getTotalObstacles().size(); i++) {
			col = ((ObstacleModel) LevelLoader.currentLevel.getTotalObstacles().elementAt(i))
					.getCol();
			row = ((ObstacleModel) LevelLoader.currentLevel.getTotalObstacles().elementAt(i))
					.getRow();
			frameId = ((ObstacleModel) LevelLoader.currentLevel.getTotalObstacles().elementAt(i))
					.getId();
			LevelLoader.currentLevel.getTotalObstacles().elementAt(i);
			MenuItem newItem = new MenuItem(col, row);
			newItem.setFrameId(frameId);
			newItem.setX(cellWidth * col + xOffset);
			newItem.setY(LevelLoader.currentLevel.getTotalHeight()
					- ViewResources.bottomHeight + (cellHeight * row + yOffset));
			if (!MenuItem.containsItem(placedItems, newItem)) {
				newItem.markHazard(true);
				placedItems.addElement(newItem);
			}
		}
		// Sorts the level's diamond list in place by getIndex, swapping whenever a later entry has
		// a smaller order. This changes the level model's vector, not placedItems.
		for (int i = 0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
			int current = ((DimondModel) LevelLoader.currentLevel.getTotalDimonds()
					.elementAt(i)).getIndex();
			for (int j = i; j < LevelLoader.currentLevel.getTotalDimonds().size(); j++) {
				if (current > ((DimondModel) LevelLoader.currentLevel.getTotalDimonds()
						.elementAt(j)).getIndex()) {
					DimondModel first = (DimondModel) LevelLoader.currentLevel
							.getTotalDimonds().elementAt(i);
					LevelLoader.currentLevel.getTotalDimonds().setElementAt(
							LevelLoader.currentLevel.getTotalDimonds().elementAt(j), i);
					LevelLoader.currentLevel.getTotalDimonds().setElementAt(first, j);
					current = ((DimondModel) LevelLoader.currentLevel.getTotalDimonds()
							.elementAt(i)).getIndex();
				}
			}
		}
		int visibleCount = 0;
		// Reveals up to two non-hazard, unused items, scanning from nextItemIndex;
		// nextItemIndex carries on from here when later items are revealed.
		while (visibleCount < 2 && nextItemIndex < ViewResources.maxItems) {
			MenuItem visibleItem = (MenuItem) placedItems
					.elementAt(nextItemIndex);
			if (!visibleItem.isHazard() && !visibleItem.isUsed()) {
				visibleItem.markVisible(true);
				visibleCount++;
			}
			nextItemIndex++;
		}
		// The machine starts each level centred.
		machinePosX = ViewResources.screenWidth >> 1;
	}

	/**
	 * Frees the hook after an item leaves play; the new trajectory makes the next throw start from
	 * scratch.
	 */
	private void resetHook() {
		slotIndex = -1;
		ViewResources.grabbedIndex = -1;
		flightPath = new CurvedTrajectory();
	}

	/**
	 * Fills the background, translates by the camera offset so item y values are world
	 * coordinates, paints the scene for gameState, then translates back for the score panel, pause
	 * button and pause menu in screen coordinates. States 13 and 24 also change state from here,
	 * so paint timing affects play.
	 */
	public void drawFrame(Graphics graphics) {
		graphics.setColor(10332552);
		graphics.fillRect(0, 0, ViewResources.screenWidth,
				ViewResources.screenHeight);
		graphics.translate(0, -ViewResources.camera.getOffset());

		switch (gameState) {
		// The intro replaces the camera bounds with a new MinLimit on every paint and draws the
		// machine at ropeStartX.
		case 12:
			ViewResources.minLimit = new MinLimit();
			ViewResources.camera.setBounds(ViewResources.minLimit);
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeStartX,
					ropeView.getMachineY(), ropePlayer);
			// The rope runs from the anchor at machine Y + ropeOffsetY to that anchor plus the
			// circle point at swayPos; the same pattern recurs in most states below.
			ClippedDrawer.drawLine(graphics, ropeStartX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeStartX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			break;
		case 13:
		case 14:
		case 22:
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			paintPlacedItems(graphics);
			// Of the three states that reach here, only 13 passes this test; a grabbed item at
			// that point moves play to state 18.
			if (gameState != 19 && gameState != 14 && gameState != 22) {
				if (ViewResources.grabbedIndex != -1) {
					setState(18);
				}
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			} else {
				// While the hook is extended or returning, the line follows grabLine, and any
				// grabbed item is drawn centred on the aimed hook point.
				if (ViewResources.grabbedIndex != -1) {
					aimHook(ropeX, ropeView.getMachineY() + ropeOffsetY,
							grabLine.getPosX(), grabLine.getPosY());
					int drawX = hookX - (itemWidth >> 1);
					int drawY = hookY - (itemHeight >> 1);
					ropePlayer.getAnim(2).render(graphics, ropeX,
							ropeView.getMachineY(), 0, true);
					ClippedDrawer.drawTile(graphics, itemId, drawX, drawY,
							diamondPack);
				}
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						grabLine.getPosX(), grabLine.getPosY());
			}
			// The timer sparkle is drawn on the item itself only in state 13, offset by
			// glowOffset.
			if (sparkleIndex != -1 && sparkleIndex < placedItems.size()
					&& gameState == 13
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isEnabled()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isVisible()) {
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).render(
						graphics,
						((MenuItem) placedItems.elementAt(sparkleIndex)).getX()
								+ ViewResources.glowOffset,
						((MenuItem) placedItems.elementAt(sparkleIndex)).getY()
								+ ViewResources.glowOffset, 0, false);
			}
			break;
		case 17: {
			// State 17 shows the grabbed diamond following the hook with the picked-stars effect;
			// animationOver moves play to 22 when UID 0 or the 200 effect ends.
			itemId = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
					.getFrameId();
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			ropePlayer.getAnim(2).render(graphics, ropeX,
					ropeView.getMachineY(), 0, true);

			aimHook(ropeX, ropeView.getMachineY() + ropeOffsetY,
					grabLine.getPosX(), grabLine.getPosY());
			itemWidth = diamondPack.getFrameWidth(((MenuItem) placedItems
					.elementAt(ViewResources.grabbedIndex)).getFrameId());
			itemHeight = diamondPack.getFrameWidth(((MenuItem) placedItems
					.elementAt(ViewResources.grabbedIndex)).getFrameId());

			int drawX = hookX - (itemWidth >> 1);
			int drawY = hookY - (itemHeight >> 1);

			ClippedDrawer.drawTile(graphics, itemId, drawX, drawY, diamondPack);
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					grabLine.getPosX(), grabLine.getPosY());
			effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(graphics,
					drawX + (ViewResources.diamondWidth >> 1),
					drawY + (ViewResources.diamondHeight >> 1), 0, false);

			// The 200 effect sits left of the diamond when the diamond is right of centre, and
			// right of it otherwise, so it stays on screen.
			if (!bonusTwoAwarded) {
				if (drawX > ViewResources.screenWidth >> 1) {
					effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).render(graphics,
							drawX - (effectPack.getFrameWidth(Constant.FRAME_ID_200) >> 1),
							drawY + (ViewResources.diamondHeight >> 1),
							0, false);
				} else {
					effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).render(graphics,
							drawX + (ViewResources.diamondWidth
									+ (effectPack.getFrameWidth(Constant.FRAME_ID_200) >> 1)),
							drawY + (ViewResources.diamondHeight >> 1),
							0, false);
				}
			}
			break;
		}
		case 18:
			// State 18 hands the item to the machine while rope animation 4 plays.
			ropeView.paintBackground(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ropePlayer.getAnim(2).render(graphics, ropeX,
					ropeView.getMachineY(), 0, true);
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			// eventCount counts ticks of rope animation 4, through frameChanged. Early ticks show
			// the item at the hook and later ticks show it on the machine; ticks 3 to 15 draw no
			// item.
			if (eventCount <= 2) {
				ClippedDrawer.drawTile(graphics, itemId,
						ropeX - (ViewResources.diamondWidth >> 1),
						ropeView.getMachineY() + ropeOffsetY
								- (ViewResources.diamondHeight >> 1),
						diamondPack);
				// Rewinding animations 0 and 2 during the first ticks keeps them at their first
				// frame until the item leaves the hook.
				ropePlayer.getAnim(0).reset();
				ropePlayer.getAnim(2).reset();
			} else if (eventCount >= 16) {
				ClippedDrawer.drawTile(graphics, itemId,
						ropeX + ViewResources.hookOffsetX,
						ropeView.getMachineY() - ViewResources.hookOffsetY,
						diamondPack);
			}
			ropePlayer.getAnim(4).render(graphics, ropeX,
					ropeView.getMachineY(), 0, false);
			break;
		case 19:
			// State 19 shows a hidden item the hook struck falling away; updateFrame lowers it 12
			// pixels a tick.
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			if (!hookReturned) {
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						grabLine.getPosX(), grabLine.getPosY());
			} else {
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			}

			itemY = ((MenuItem) placedItems.elementAt(ViewResources.targetIndex))
					.getY();
			itemX = ((MenuItem) placedItems.elementAt(ViewResources.targetIndex))
					.getX();

			ClippedDrawer.drawTile(graphics, ViewResources.targetItemId,
					itemX, itemY, diamondPack);
			break;
		case 24:
		case 27:
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			// Moving to 27 here from the paint pass means the collision checks in updateFrame
			// begin once the flight is past its peak.
			if (!flightPath.rising) {
				setState(27);
			}
			paintPlacedItems(graphics);
			// The thrown diamond is drawn at the trajectory's current point, after the other items
			// so it stays on top.
			ClippedDrawer.drawTile(graphics, itemId, flightPath.getX(),
					flightPath.getY(), diamondPack);
			if (sparkleIndex != -1
					&& sparkleIndex < placedItems.size()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isEnabled()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isVisible()) {
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).render(graphics,
						flightPath.getX() + ViewResources.glowOffset,
						flightPath.getY() + ViewResources.glowOffset, 0, false);
			}
			break;
		case 25:
			// State 25 shows the diamond resting on the machine at hookOffsetX and hookOffsetY.
			ropeView.paintBackground(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			if (ViewResources.grabbedIndex != -1) {
				itemId = ((MenuItem) placedItems
						.elementAt(ViewResources.grabbedIndex)).getFrameId();
				ClippedDrawer.drawTile(graphics, itemId,
						ropeX + ViewResources.hookOffsetX,
						ropeView.getMachineY() - ViewResources.hookOffsetY,
						diamondPack);
			}
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			if (sparkleIndex != -1
					&& sparkleIndex < placedItems.size()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isEnabled()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isVisible()) {
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).render(
						graphics,
						ropeX + ViewResources.hookOffsetX
								+ ViewResources.glowOffset,
						ropeView.getMachineY()
								- ViewResources.hookOffsetY
								+ ViewResources.glowOffset, 0, false);
			}
			break;
		case 28: {
			// State 28 shows the diamond resting on the current slot.
			ropeView.paintBackground(graphics);
			paintPlacedItems(graphics);
			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			itemId = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
					.getFrameId();
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			int[] hookBounds = new int[4];
			ropeSheet.getCollisionRect(8, hookBounds);
			// The diamond is centred on rect 8 of the slot, at slotX + rect x + half rect width -
			// half diamond width, and raised by hookDrop.
			ClippedDrawer.drawTile(graphics, itemId,
					slotX + hookBounds[0] + (hookBounds[2] >> 1)
							- (ViewResources.diamondWidth >> 1),
					slotY - ViewResources.hookDrop, diamondPack);
			ropeView.paintItems(graphics, slotIndex);
			// Effect item 3 or 4 is drawn next to the slot, on the side given by
			// effectOnLeft, until its bonus is awarded.
			if ((!bonusTwoAwarded || !bonusOneAwarded) && pendingBonus != -1) {
				if (effectOnLeft) {
					effectPlayer.getAnim(pendingBonus).render(
							graphics,
							slotX - (effectPack.getFrameWidth(Constant.FRAME_ID_200) >> 1),
							slotY, 0, false);
				} else {
					effectPlayer.getAnim(pendingBonus).render(
							graphics,
							slotX + ((effectPack.getFrameWidth(Constant.FRAME_ID_200) >> 1)
									+ ropeSheet.getFrameWidth(8)),
							slotY, 0, false);
				}
			}
			if (sparkleIndex != -1
					&& sparkleIndex < placedItems.size()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isEnabled()
					&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isVisible()) {
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).render(graphics,
						slotX + ViewResources.glowOffset,
						slotY - ViewResources.hookDrop
								+ ViewResources.glowOffset, 0, false);
			}
			break;
		}
		case 29:
			// State 29 shows the machine carrying the diamond away to the left.
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ClippedDrawer.drawLine(graphics, ropeX,
					ropeView.getMachineY() + ropeOffsetY,
					ropeX + CirclePoints.pointX[swayPos],
					ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			ClippedDrawer.drawTile(graphics, itemId,
					machinePosX - diamondPack.getFrameWidth(1) - 5,
					ViewResources.lineSpacing - ViewResources.hookDrop,
					diamondPack);

			ClippedDrawer.drawTileRow(graphics, 0, ropeX,
					ropeView.getMachineY(), ropePlayer);
			itemId = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
					.getFrameId();
			// Each paint moves the machine machineStep pixels further left, on top of
			// updateFrame's one-pixel step, so its speed also depends on how often the frame is
			// painted.
			machinePosX -= machineStep;
			ropePlayer.getAnim(1).render(graphics, machinePosX,
					ViewResources.lineSpacing, 0, true);
			// The 500 effect follows the machine until animationOver credits it.
			if (!bonusThreeAwarded) {
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_500).render(graphics,
						machinePosX + (effectPack.getFrameWidth(Constant.FRAME_ID_500) >> 1),
						ViewResources.lineSpacing, 0, false);
			}
			break;
		case 30:
			// State 30 shows the result popup, centred: the subtraction binds before the shift, so
			// a 360-wide screen and a 300-wide popup give panelX 30.
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			ViewResources.camera.applyTranslate(graphics);
			Util.saveNSetClip(graphics, 0, 0,
					ViewResources.screenWidth, ViewResources.screenHeight);
			ViewResources.panelX = ViewResources.screenWidth
					- ViewResources.resultPopupImage.getImage().getWidth() >> 1;
			ViewResources.panelY = ViewResources.screenHeight
					- ViewResources.resultPopupImage.getImage().getHeight() >> 1;
			graphics.drawImage(ViewResources.resultPopupImage.getImage(),
					ViewResources.panelX, ViewResources.panelY,
					Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(ViewResources.starBgImage.getImage(),
					ViewResources.medalXs[0]
							- (ViewResources.starBgImage.getImage().getWidth() >> 1),
					ViewResources.medalYs[0]
							- (ViewResources.starBgImage.getImage().getHeight() >> 1),
					0);
			graphics.drawImage(ViewResources.starBgImage.getImage(),
					ViewResources.medalXs[1]
							- (ViewResources.starBgImage.getImage().getWidth() >> 1),
					ViewResources.medalYs[1]
							- (ViewResources.starBgImage.getImage().getHeight() >> 1),
					0);
			graphics.drawImage(ViewResources.starBgImage.getImage(),
					ViewResources.medalXs[2]
							- (ViewResources.starBgImage.getImage().getWidth() >> 1),
					ViewResources.medalYs[2]
							- (ViewResources.starBgImage.getImage().getHeight() >> 1),
					0);
			ViewResources.bigFont.setColor(1);
			// A medal level of 0 shows the failed banner; any other shows the cleared banner, with
			// the score centred under it.
			if (ViewResources.medalLevel == 0) {
				graphics.drawImage(ViewResources.levelFailedImage.getImage(),
						ViewResources.panelX
								+ (ViewResources.resultPopupImage.getImage().getWidth()
										- ViewResources.levelFailedImage.getImage()
												.getWidth() >> 1),
						ViewResources.panelY + ViewResources.listPadding,
						Graphics.TOP | Graphics.LEFT);
				ViewResources.bigFont.drawString(graphics, "" + ViewResources.score,
						ViewResources.panelX
								+ (ViewResources.resultPopupImage.getImage().getWidth()
										- ViewResources.bigFont
												.getStringWidth("" + ViewResources.score) >> 1),
						ViewResources.panelY + ViewResources.listHeight,
						Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.drawImage(ViewResources.levelClearedImage.getImage(),
						ViewResources.panelX
								+ (ViewResources.resultPopupImage.getImage().getWidth()
										- ViewResources.levelClearedImage.getImage()
												.getWidth() >> 1),
						ViewResources.panelY + ViewResources.listPadding,
						Graphics.TOP | Graphics.LEFT);
				ViewResources.bigFont.drawString(graphics, "" + ViewResources.score,
						ViewResources.panelX
								+ (ViewResources.resultPopupImage.getImage().getWidth()
										- ViewResources.bigFont
												.getStringWidth("" + ViewResources.score) >> 1),
						ViewResources.panelY + ViewResources.listHeight,
						Graphics.TOP | Graphics.LEFT);
			}
			// The medals play one after another: each starts only once the one before has
			// reached its end, and only up to medalLevel.
			if (ViewResources.medalLevel == 1 || ViewResources.medalLevel == 2
					|| ViewResources.medalLevel == 3) {
				medalOne.render(graphics, ViewResources.medalXs[0],
						ViewResources.medalYs[0], 0, false);
			}
			if (medalOne.isAtEnd()
					&& (ViewResources.medalLevel == 2 || ViewResources.medalLevel == 3)) {
				medalTwo.render(graphics, ViewResources.medalXs[1],
						ViewResources.medalYs[1], 0, false);
			}
			if (medalTwo.isAtEnd() && ViewResources.medalLevel == 3) {
				medalThree.render(graphics,
						ViewResources.medalXs[2], ViewResources.medalYs[2],
						0, false);
			}
			// The glow plays once per medal; animationOver sets the matching used flag when that glow
			// ends.
			if (medalOne.isAtEnd() && levelMedals >= 1 && !medalOneUsed) {
				medalOneGlow.render(graphics,
						ViewResources.medalXs[0], ViewResources.medalYs[0],
						0, false);
			}
			if (medalTwo.isAtEnd() && levelMedals >= 2 && !medalTwoUsed) {
				medalTwoGlow.render(graphics,
						ViewResources.medalXs[1], ViewResources.medalYs[1],
						0, false);
			}
			if (medalThree.isAtEnd() && levelMedals >= 3 && !medalThreeUsed) {
				medalThreeGlow.render(graphics,
						ViewResources.medalXs[2], ViewResources.medalYs[2],
						0, false);
			}

			// Text 19 is the left label; a right label appears only while a later level exists, or
			// on the last level after a fail. handlePointerPressed tests the same regions.
			ViewResources.smallFont.drawString(graphics,
					GameCanvas.getInstance().strings.getGameText(19),
					ViewResources.labelOffset, ViewResources.labelY,
					Graphics.TOP | Graphics.LEFT);
			if (ViewResources.levelIndex < ViewResources.levelCount - 1) {
				if (ViewResources.medalLevel == 0) {
					ViewResources.smallFont.drawString(graphics,
							GameCanvas.getInstance().strings.getGameText(20),
							ViewResources.screenWidth
									- ViewResources.smallFont.getStringWidth(GameCanvas
											.getInstance().strings.getGameText(20)) - 10,
							ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
				} else {
					ViewResources.smallFont.drawString(graphics,
							GameCanvas.getInstance().strings.getGameText(21),
							ViewResources.screenWidth
									- ViewResources.smallFont.getStringWidth(GameCanvas
											.getInstance().strings.getGameText(21)) - 10,
							ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (ViewResources.levelIndex == ViewResources.levelCount - 1
					&& ViewResources.medalLevel == 0) {
				ViewResources.smallFont.drawString(graphics,
						GameCanvas.getInstance().strings.getGameText(20),
						ViewResources.screenWidth
								- ViewResources.smallFont.getStringWidth(GameCanvas
										.getInstance().strings.getGameText(20)) - 10,
						ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
			}
			Util.restoreSetClip(graphics);
			ViewResources.camera.revertTranslate(graphics);
			break;
		case 31:
		case 32:
		case 33:
			// Pause and popup states freeze the scene: previousState picks where the machine, rope
			// and held diamond are drawn behind the overlay.
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			if (previousState != 12) {
				ClippedDrawer.drawTileRow(graphics, 0, ropeX,
						ropeView.getMachineY(), ropePlayer);
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			} else {
				ClippedDrawer.drawTileRow(graphics, 0, ropeStartX,
						ropeView.getMachineY(), ropePlayer);
				ClippedDrawer.drawLine(graphics, ropeStartX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeStartX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			}
			// After state 18 the machine and rope are also drawn at ropeStartX, on top of the
			// ropeX drawing above.
			if (previousState == 18) {
				ClippedDrawer.drawTileRow(graphics, 0, ropeStartX,
						ropeView.getMachineY(), ropePlayer);
				ClippedDrawer.drawLine(graphics, ropeStartX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeStartX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			}
			switch (previousState) {
			case 17:
				ClippedDrawer.drawTile(graphics, itemId,
						hookX - ViewResources.hookHalf,
						hookY - ViewResources.hookHalf + drawOffset, diamondPack);
				effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(graphics,
						hookX - ViewResources.hookHalf
								+ (ViewResources.diamondWidth >> 1),
						hookY - ViewResources.hookHalf
								+ (ViewResources.diamondHeight >> 1), 0, false);
				break;
			case 24:
			case 27:
				ClippedDrawer.drawTile(graphics, itemId, flightPath.getX(),
						flightPath.getY(), diamondPack);
				break;
			case 25:
				ClippedDrawer.drawTile(graphics, itemId,
						ropeX + ViewResources.hookOffsetX,
						ropeView.getMachineY() - ViewResources.hookOffsetY,
						diamondPack);
				break;
			case 28:
				ClippedDrawer.drawTile(graphics, itemId, slotX,
						slotY - ViewResources.hookDrop, diamondPack);
				break;
			case 29:
				ClippedDrawer.drawTile(graphics, itemId,
						machinePosX - ViewResources.diamondWidth,
						ViewResources.lineSpacing - ViewResources.hookDrop,
						diamondPack);
				break;
			default:
				break;
			}
			// Only state 32 adds the message popup, centred with a 10-pixel margin around the text
			// box and labels 27 and 26 underneath.
			if (gameState == 32) {
				ViewResources.camera.applyTranslate(graphics);
				Util.saveNSetClip(graphics, 0, 0,
						ViewResources.screenWidth, ViewResources.screenHeight);
				OptionList.subScreen.showText(ViewResources.messageText);
				TextPopup popup = OptionList.subScreen;
				int boxHeight = popup.textBox.getViewHeight() + 10;
				int startX = ViewResources.screenWidth - popup.textBox.getWidth() >> 1;
				int startY = ViewResources.screenHeight - boxHeight >> 1;
				GameCanvas.popupFrame.drawPanel(graphics, startX - 10,
						startY - 5, popup.textBox.getWidth() + 20,
						popup.textBox.getViewHeight() + 10);
				popup.textBox.paint(graphics, startX, startY);
				ViewResources.smallFont.drawString(graphics,
						GameCanvas.getInstance().strings.getGameText(27),
						ViewResources.labelOffset, ViewResources.labelY,
						Graphics.TOP | Graphics.LEFT);
				ViewResources.smallFont.drawString(graphics,
						GameCanvas.getInstance().strings.getGameText(26),
						ViewResources.screenWidth
								- ViewResources.smallFont.getStringWidth(GameCanvas
										.getInstance().strings.getGameText(26)) - 10,
						ViewResources.labelY, Graphics.TOP | Graphics.LEFT);
				Util.restoreSetClip(graphics);
				ViewResources.camera.revertTranslate(graphics);
			}
			break;
		case 34:
			// State 34 draws the tutorial hint over the frozen scene, only on the first level and
			// only after state 13 or 25.
			ropeView.paintBackground(graphics);
			ropeView.paintItems(graphics, slotIndex);
			paintPlacedItems(graphics);
			if (previousState != 12) {
				ClippedDrawer.drawTileRow(graphics, 0, ropeX,
						ropeView.getMachineY(), ropePlayer);
				ClippedDrawer.drawLine(graphics, ropeX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			} else {
				ClippedDrawer.drawTileRow(graphics, 0, ropeStartX,
						ropeView.getMachineY(), ropePlayer);
				ClippedDrawer.drawLine(graphics, ropeStartX,
						ropeView.getMachineY() + ropeOffsetY,
						ropeStartX + CirclePoints.pointX[swayPos],
						ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
			}
			switch (previousState) {
			case 13:
				if (ViewResources.levelIndex == 0) {
					ViewResources.smallFont.setColor(0);
					ViewResources.camera.applyTranslate(graphics);
					Util.saveNSetClip(graphics, 0, 0,
							ViewResources.screenWidth, ViewResources.screenHeight);
					GameCanvas.popupFrame.drawPanel(graphics,
							ViewResources.areaX, ViewResources.areaY,
							ViewResources.areaWidth, ViewResources.areaHeight);
					hintBubble.paint(graphics,
							ViewResources.areaX + (ViewResources.areaInset >> 1),
							ViewResources.areaY + (ViewResources.areaInset >> 1));
					// The close button position is computed in the state-13 branch; the state-25
					// branch reuses whatever values that set last.
					ViewResources.xButtonX = ViewResources.areaX
							+ (ViewResources.areaWidth - (ViewResources.xButtonImage
									.getImage().getWidth() + 5));
					ViewResources.xButtonY = ViewResources.areaY + 5;
					graphics.drawImage(ViewResources.xButtonImage.getImage(),
							ViewResources.xButtonX, ViewResources.xButtonY,
							Graphics.TOP | Graphics.LEFT);
					Util.restoreSetClip(graphics);
					ViewResources.camera.revertTranslate(graphics);
				}
				break;
			case 17:
				ClippedDrawer.drawTile(graphics, itemId,
						hookX - ViewResources.hookHalf,
						hookY - ViewResources.hookHalf + drawOffset, diamondPack);
				effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).render(graphics,
						hookX - ViewResources.hookHalf
								+ (ViewResources.diamondWidth >> 1),
						hookY - ViewResources.hookHalf
								+ (ViewResources.diamondHeight >> 1), 0, false);
				break;
			case 18:
				ropePlayer.getAnim(4).render(graphics, ropeX,
						ropeView.getMachineY(), 0, false);
				break;
			case 24:
			case 27:
				ClippedDrawer.drawTile(graphics, itemId, flightPath.getX(),
						flightPath.getY(), diamondPack);
				break;
			case 25:
				ClippedDrawer.drawTile(graphics, itemId,
						ropeX + ViewResources.hookOffsetX,
						ropeView.getMachineY() - ViewResources.hookOffsetY,
						diamondPack);
				if (ViewResources.levelIndex == 0) {
					ViewResources.camera.applyTranslate(graphics);
					Util.saveNSetClip(graphics, 0, 0,
							ViewResources.screenWidth, ViewResources.screenHeight);
					ViewResources.smallFont.setColor(0);
					GameCanvas.popupFrame.drawPanel(graphics,
							ViewResources.areaX, ViewResources.areaY,
							ViewResources.areaWidth, ViewResources.areaHeight);
					hintBubble.paint(graphics,
							ViewResources.areaX + (ViewResources.areaInset >> 1),
							ViewResources.areaY + (ViewResources.areaInset >> 1));
					graphics.drawImage(ViewResources.xButtonImage.getImage(),
							ViewResources.xButtonX, ViewResources.xButtonY,
							Graphics.TOP | Graphics.LEFT);
					Util.restoreSetClip(graphics);
					ViewResources.camera.revertTranslate(graphics);
				}
				break;
			case 28:
				ClippedDrawer.drawTile(graphics, itemId, slotX,
						slotY - ViewResources.hookDrop, diamondPack);
				break;
			case 29:
				ClippedDrawer.drawTile(graphics, itemId,
						machinePosX - ViewResources.diamondWidth,
						ViewResources.lineSpacing - ViewResources.hookDrop,
						diamondPack);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Undoing the translation puts the score panel in screen coordinates: best score image and
		// value, then score image and value, stacked from y 2 downward via titleHeight.
		graphics.translate(0, ViewResources.camera.getOffset());
		graphics.setColor(16711680);

		graphics.drawImage(ViewResources.bestScoreImage.getImage(),
				ViewResources.screenWidth
						- ViewResources.bestScoreImage.getImage().getWidth() - 2, 2, 0);
		int titleHeight = 2 + ViewResources.bestScoreImage.getImage().getHeight();
		ViewResources.smallFont.drawString(graphics, ViewResources.bestScore + "",
				ViewResources.screenWidth - 2, titleHeight,
				Graphics.TOP | Graphics.RIGHT);
		titleHeight += ViewResources.smallFont.getFontHeight();
		graphics.drawImage(ViewResources.scoreImage.getImage(),
				ViewResources.screenWidth
						- ViewResources.scoreImage.getImage().getWidth() - 2,
				titleHeight, 0);

		titleHeight += ViewResources.scoreImage.getImage().getHeight();
		ViewResources.smallFont.drawString(graphics, "" + ViewResources.score,
				ViewResources.screenWidth - 2, titleHeight,
				Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(10332552);
		// The pause button is hidden on the result, pause, popup and hint screens but still drawn
		// in state 33.
		if (gameState != 30 && gameState != 34 && gameState != 31
				&& gameState != 32) {
			graphics.drawImage(ViewResources.pauseButtonImage.getImage(),
					ViewResources.bubbleX, ViewResources.bubbleY,
					Graphics.TOP | Graphics.LEFT);
		}
		// The pause menu is painted last so it lies above everything else.
		if (gameState == 31) {
			GameCanvas.popupFrame.drawPanel(graphics,
					ViewResources.hintX, ViewResources.hintY,
					ViewResources.popupWidth, ViewResources.popupHeight);
			pauseMenu.paintOptions(graphics,
					ViewResources.hintX, ViewResources.hintY,
					ViewResources.popupWidth, ViewResources.popupHeight);
		}
	}

	/**
	 * Shifts the history one step: 13, then 14, then 31 leave gameState 31, previousState 14 and
	 * savedState 13. Setting the same state again still shifts, so history can fill with one
	 * value.
	 */
	public static void setState(int state) {
		savedState = previousState;
		previousState = gameState;
		gameState = state;
	}

	public static int getPreviousState() {
		return previousState;
	}

	/**
	 * Horizontal drags move the machine in states 13 and 18, and in 25 while machineActive. A drag
	 * of 10 pixels or less from lastPointerX is ignored; longer drags move distance - 8, so 20
	 * pixels moves 12. At a bound the move is dropped but the sway still steps.
	 */
	public void handlePointerDragged(int x, int y) {
		if (gameState == 30) {
			return;
		}
		if (gameState == 34) {
			// The hint scrolls with the drag, and state 34 then fails the movement test below, so
			// the rope does not move.
			hintBubble.pointerDragged(x, y);
		}
		if (gameState == 31) {
			return;
		}
		int distance;
		if ((gameState == 13 || gameState == 25 && machineActive || gameState == 18)
				&& (distance = Math.abs(lastPointerX - x)) > 10) {
			int move = distance - 8;
			pointerMoved = true;
			if (x > lastPointerX) {
				if (ropeX + rightMargin + move < ViewResources.screenWidth) {
					ropeX += move;
				}
				stepSwayForward();
			} else {
				if (ropeX - move > -leftLimit) {
					ropeX -= move;
				}
				stepSwayBack();
			}
			lastPointerX = x;
		}
	}

	/**
	 * Runs on release; overlay states handle their own presses, so only game states turn a tap
	 * into fire.
	 */
	public void releasePointer() {
		if (gameState != 31 && gameState != 34 && gameState != 30) {
			if (!pointerMoved) {
				// A press with no drag acts as a fire key. Integer.MAX_VALUE is passed as the key code
				// so the next-key check in handleKeyPressed is not triggered.
				handleKeyPressed(Canvas.FIRE, Integer.MAX_VALUE);
			}
		}
	}

	/**
	 * Handles a press in screen coordinates and returns false only in state 34 when the press
	 * misses the close button. The pause check comes first and covers the rectangle from 25 pixels
	 * above and left of the pause button to the bottom-right corner.
	 */
	public boolean handlePointerPressed(int px, int py) {
		if (gameState != 30 && gameState != 34 && gameState != 31
				&& gameState != 32
				&& Util.isInRect(ViewResources.bubbleX - 25,
						ViewResources.bubbleY - 25,
						ViewResources.screenWidth - (ViewResources.bubbleX - 25),
						ViewResources.screenHeight - (ViewResources.bubbleY - 25),
						px, py)) {
			pointerMoved = true;
			setState(31);
			return true;
		}
		switch (gameState) {
		// A press during the intro speeds the camera and jumps the machine to the centre, so
		// updateFrame reaches state 13 as soon as the camera is low enough.
		case 12:
			if (ViewResources.camera.bounds instanceof MinLimit) {
				Camera.speedUp();
				ropeStartX = ViewResources.screenWidth >> 1;
				ropeX = ropeStartX;
			}
			pointerMoved = true;
			break;
		case 13:
		case 18:
		case 25:
			// The press records the drag origin and clears pointerMoved, so a release with no drag
			// fires.
			lastPointerX = px;
			pointerMoved = false;
			return true;
		case 28:
			pointerMoved = false;
			return true;
		case 30:
			// Each result label has a 25-pixel touch margin; the left one goes to state 4, and the
			// right one to 6 after a fail or 7 otherwise.
			if (Util.isInRect(ViewResources.labelOffset,
					ViewResources.labelY - 25,
					ViewResources.smallFont.getStringWidth(GameCanvas.getInstance().strings
							.getGameText(19)) + 25,
					ViewResources.smallFont.getStringHeight(GameCanvas
							.getInstance().strings.getGameText(19)) + 50, px, py)) {
				GameCanvas.setState(4);
			}
			if (ViewResources.levelIndex < ViewResources.levelCount - 1
					&& Util.isInRect(ViewResources.rightLabelX - 25,
							ViewResources.labelY - 25,
							ViewResources.smallFont.getStringWidth(GameCanvas
									.getInstance().strings.getGameText(21)) + 50,
							ViewResources.smallFont.getStringHeight(GameCanvas
									.getInstance().strings.getGameText(21)) + 50,
							px, py)) {
				if (ViewResources.medalLevel == 0) {
					GameCanvas.setState(6);
				} else {
					GameCanvas.setState(7);
				}
			}
			if (ViewResources.levelIndex == ViewResources.levelCount - 1
					&& ViewResources.medalLevel == 0
					&& Util.isInRect(ViewResources.rightLabelX - 25,
							ViewResources.labelY - 25,
							ViewResources.smallFont.getStringWidth(GameCanvas
									.getInstance().strings.getGameText(21)) + 50,
							ViewResources.smallFont.getStringHeight(GameCanvas
									.getInstance().strings.getGameText(21)) + 50,
							px, py)) {
				GameCanvas.setState(6);
			}
			break;
		case 31:
			pointerMoved = true;
			pauseMenu.checkPointerHit(px, py);
			return true;
		case 32: {
			TextPopup popup = OptionList.subScreen;
			popup.textBox.pointerPressed(px, py);
			System.out.println("pointer next level");
			if (Util.isInRect(ViewResources.labelOffset,
					ViewResources.labelY - 25,
					ViewResources.smallFont.getStringWidth(GameCanvas.getInstance().strings
							.getGameText(27)) + 25,
					ViewResources.smallFont.getStringHeight(GameCanvas
							.getInstance().strings.getGameText(27)) + 50, px, py)) {
				// Resuming goes back to savedState, the state before the popup; if that was the
				// intro, play resumes at 13 only once the camera offset equals offsetLimit's y,
				// and otherwise stays in the popup.
				if (savedState != 12) {
					setState(savedState);
					System.out.println("setting previous state");
				} else if (savedState == 12
						&& ViewResources.camera.getOffset() == ViewResources.offsetLimit
								.getY()) {
					System.out.println("setting rope movement state");
					setState(13);
				}
			}
			// The next-level region is wider than its label: text width + 150 by text height + 75.
			if (Util.isInRect(ViewResources.rightLabelX - 25,
					ViewResources.labelY - 25,
					ViewResources.smallFont.getStringWidth(GameCanvas.getInstance().strings
							.getGameText(26)) + 150,
					ViewResources.smallFont.getStringHeight(GameCanvas
							.getInstance().strings.getGameText(26)) + 75, px, py)) {
				System.out.println("setting next level");
				GameCanvas.setState(7);
			}
			break;
		}
		case 34:
			pointerMoved = true;
			hintBubble.pointerPressed(px, py);
			// The close area starts half a button left of xButtonX and is one and a half buttons
			// tall.
			if (Util.isInRect(
					ViewResources.xButtonX - (ViewResources.xButtonSize >> 1),
					ViewResources.xButtonY, ViewResources.xButtonSize,
					ViewResources.xButtonSize + (ViewResources.xButtonSize >> 1),
					px, py)) {
				// Closing the tutorial hint moves hintStage on, so each hint is shown only once
				// per level.
				switch (previousState) {
				case 13:
					hintStage = 2;
					setState(13);
					break;
				case 25:
					hintStage = 3;
					setState(25);
					break;
				default:
					break;
				}
				return true;
			}
			return false;
		default:
			break;
		}
		return true;
	}

	/**
	 * Sets the swing toward higher indices and adds a sway level up to swayLevels; updateSway
	 * turns the level into a wider swing. Key presses call this twice, drags once.
	 */
	private void stepSwayBack() {
		swayDirection = 1;
		if (swayCount < swayLevels) {
			swayCount++;
		}
	}

	/**
	 * Same as stepSwayBack but toward lower indices.
	 */
	private void stepSwayForward() {
		swayDirection = 0;
		if (swayCount < swayLevels) {
			swayCount++;
		}
	}

	/**
	 * Handles a key press. The right soft key pauses from any game state, and because the switch
	 * reads gameState afterwards, the same key then goes to pauseMenu.handleKey.
	 */
	public void handleKeyPressed(int action, int keyCode) {
		if (gameState != 30 && gameState != 34 && gameState != 31
				&& gameState != 32) {
			if (Util.isRightSoftkeyPressed(keyCode, action)) {
				setState(31);
			}
		}
		switch (gameState) {
		// Fire during the intro speeds the camera and jumps the machine to the centre, as a press
		// does.
		case 12:
			if (Util.isFirePressed(action)
					&& ViewResources.camera.bounds instanceof MinLimit
					&& action == Canvas.FIRE) {
				Camera.speedUp();
				ropeStartX = ViewResources.screenWidth >> 1;
				ropeX = ropeStartX;
				return;
			}
			break;
		case 13:
		case 18:
		case 25:
			// This repeats the case labels so that state 25 accepts moves only while
			// machineActive.
			if (gameState == 13 || gameState == 25 && machineActive
					|| gameState == 18) {
				if (Util.isLeftPressed(action)) {
					// A key move is one moveStep with two sway steps; at a bound neither the move
					// nor the sway happens.
					if (ropeX > -leftLimit) {
						ropeX -= moveStep;
						stepSwayBack();
						stepSwayBack();
					}
				} else if (Util.isRightPressed(action)) {
					if (ropeX + rightMargin < ViewResources.screenWidth) {
						ropeX += moveStep;
						stepSwayForward();
						stepSwayForward();
					}
				} else if (Util.isFirePressed(action) && 13 == gameState) {
					// Fire in state 13 aims grabLine from the anchor toward the rope end at
					// swayPos, then state 14 pushes the hook out hookSpeed pixels a tick.
					grabLine.setTarget(ropeX,
							ropeView.getMachineY() + ropeOffsetY,
							ropeX + CirclePoints.pointX[swayPos],
							ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
					grabLine.moveUntilHit(ropeX + CirclePoints.pointX[swayPos],
							ropeOffsetY + ropeView.getMachineY() + CirclePoints.pointY[swayPos]);
					SoundManager.getInstance().playTrack(4);
					setState(14);
				}
			}
			// Fire in state 25 throws the diamond from the machine, using the level's machine
			// throw speed and a drop height built from the first slot height, twice rect 8's frame
			// height and the diamond height.
			if (Util.isFirePressed(action) && 25 == gameState) {
				ViewResources.pendingLength = LevelLoader.currentLevel.getMachineThrowSpeed();
				flightPath.start(ropeX + ViewResources.hookOffsetX,
						ropeView.getMachineY() - ViewResources.hookOffsetY,
						0, 90, 100, 10,
						ropeView.getMachineY() - ViewResources.hookOffsetY
								- ViewResources.trolliHeights[0]
								+ (ropeSheet.getFrameHeight(8) << 1)
								+ ViewResources.diamondHeight);
				SoundManager.getInstance().playTrack(4);
				setState(24);
				return;
			}
			break;
		// Keys are ignored while the hook or a diamond is moving; the pause check above has
		// already run.
		case 14:
		case 16:
		case 19:
		case 20:
		case 21:
		case 23:
		case 24:
		case 27:
			return;
		case 28:
			if (Util.isFirePressed(action)) {
				SoundManager.getInstance().playTrack(4);
				// Fire drops the diamond from the current slot. A trolley that is not movable stops
				// moving first, then the flight to the next slot starts.
				placedItems.elementAt(ViewResources.grabbedIndex);
				slotX = ropeView.getItems()[slotIndex].getPosX();
				slotY = ropeView.getItems()[slotIndex].getPosY();
				if (!((TrolliModel) LevelLoader.currentLevel.getTotalTrolli().elementAt(slotIndex))
						.isMovable()) {
					ViewResources.trolliMoving[slotIndex] = false;
				}
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).reset();
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).reset();
				effectPlayer.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).reset();
				ropeView.setHighlightEnabled(false);
				ViewResources.pendingLength = ((TrolliModel) LevelLoader.currentLevel
						.getTotalTrolli().elementAt(slotIndex)).getThrowSpeed();
				int dropHeight;
				// The last slot drops to the machine row: its height minus lineSpacing. Other
				// slots use the gap to the next slot plus rect 8's frame height, so heights 400
				// and 300 with a 20-pixel frame give 120.
				if (slotIndex >= ViewResources.trolliHeights.length - 1) {
					dropHeight = ViewResources.trolliHeights[ViewResources.trolliHeights.length - 1]
							- ViewResources.lineSpacing;
				} else {
					dropHeight = ViewResources.trolliHeights[slotIndex]
							- ViewResources.trolliHeights[slotIndex + 1]
							+ ropeSheet.getFrameHeight(8);
				}
				// The new flight starts at the slot x and one diamond height above where the
				// previous flight stopped.
				flightPath.start(slotX,
						flightPath.currentY - ViewResources.diamondHeight, 0, 90,
						ViewResources.pendingLength, 0, dropHeight);
				// An effect still pending when fire is pressed is credited at once: 100 for effect
				// 3, 200 for effect 4.
				if (!bonusOneAwarded && pendingBonus == Constant.ANIMATION_SCORE_100) {
					ViewResources.scoreDelta = 100;
					ViewResources.score += ViewResources.scoreDelta;
					ViewResources.scoreDelta = 0;
					bonusOneAwarded = true;
					pendingBonus = -1;
				}
				if (!bonusTwoAwarded && pendingBonus == Constant.ANIMATION_SCORE_200) {
					ViewResources.scoreDelta = 200;
					ViewResources.score += ViewResources.scoreDelta;
					ViewResources.scoreDelta = 0;
					bonusTwoAwarded = true;
					pendingBonus = -1;
				}
				setState(24);
				return;
			}
			break;
		case 30:
			// The soft keys mirror the result-screen labels: left goes to state 4, right to 6
			// after a fail or 7 otherwise.
			if (Util.isLeftSoftkeyPressed(keyCode, action)) {
				GameCanvas.setState(4);
			}
			if (Util.isRightSoftkeyPressed(keyCode, action)
					&& ViewResources.levelIndex < ViewResources.levelCount - 1) {
				if (ViewResources.medalLevel == 0) {
					GameCanvas.setState(6);
				} else {
					GameCanvas.setState(7);
				}
			}
			if (Util.isRightSoftkeyPressed(keyCode, action)
					&& ViewResources.levelIndex == ViewResources.levelCount - 1
					&& ViewResources.medalLevel == 0) {
				GameCanvas.setState(6);
				return;
			}
			break;
		case 31:
			pauseMenu.handleKey(action);
			return;
		case 32: {
			TextPopup popup = OptionList.subScreen;
			popup.textBox.handleKey(action);
			// The left soft key resumes as the popup's left label does, including the wait for the
			// camera after the intro.
			if (Util.isLeftSoftkeyPressed(keyCode, action)) {
				if (savedState != 12) {
					setState(savedState);
				} else if (savedState == 12
						&& ViewResources.camera.getOffset() == ViewResources.offsetLimit
								.getY()) {
					setState(13);
				}
			}
			if (Util.isRightSoftkeyPressed(keyCode, action)) {
				GameCanvas.setState(7);
				return;
			}
			break;
		}
		case 34:
			hintBubble.handleKey(action);
			// Fire closes the hint the same way the close button does.
			if (Util.isFirePressed(action)) {
				switch (previousState) {
				case 13:
					hintStage = 2;
					setState(13);
					return;
				case 25:
					hintStage = 3;
					setState(25);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws collected items first, then the remaining placed items from last to first, then the
	 * machine frame. Items marked selected are skipped in the second pass; the states carrying a
	 * held diamond draw it themselves.
	 */
	private void paintPlacedItems(Graphics g) {
		if (collectedItems != null || collectedItems.size() != 0) {
			for (int i = 0; i < collectedItems.size(); i++) {
				((MenuItem) collectedItems.elementAt(i)).draw(g, diamondPack);
			}
			for (int i = placedItems.size() - 1; i >= 0; i--) {
				MenuItem item = (MenuItem) placedItems.elementAt(i);
				// An offset of 800, item y 700 and frame height 40 give -60, so the item is
				// skipped.
				if (!item.isSelected()) {
					// draw only items whose bottom edge is on screen
					if (item.getY() + diamondPack.getFrameHeight(item.getFrameId())
							- ViewResources.camera.getOffset() > 0
							&& item.getY() + diamondPack.getFrameHeight(item.getFrameId())
									- ViewResources.camera.getOffset() < ViewResources.screenHeight
									+ ViewResources.diamondHeight) {
						item.drawLabeled(g, diamondPlayer, diamondPack);
					}
				}
			}
		}
		// State 29 draws the moving machine animation instead of this still frame.
		if (gameState != 29) {
			ropeSheet.DrawFrame(g, 2, machinePosX, ViewResources.lineSpacing, 0);
		}
	}

	/**
	 * Returns count * swayStep for counts of 1 or more and one step for lower counts; count 3 with
	 * step 6 gives 18.
	 */
	private static int swayOffset(int count) {
		int offset = swayStep;
		count--;
		for (; count > 0; count--) {
			offset += swayStep;
		}
		return offset;
	}

	/**
	 * Moves swayPos one tick. While swayCount is above 0 it swings between swayCenter minus and
	 * plus swayOffset(swayCount), losing a level at each target it reaches. At 0 it keeps swinging
	 * with a width in swayTarget that shrinks at each turn until it is spent, then rests at the
	 * centre. swayLevels is at least 1 once loadResources has run.
	 */
	private void updateSway() {
		// The multiply comes before the divide: min 5, max 10, count 4 of 8 levels gives 5 + 20 /
		// 8 = 7.
		swaySpeed = minSwaySpeed + (maxSwaySpeed - minSwaySpeed) * swayCount
				/ swayLevels;
		int startCount = swayCount;
		if (swayCount > 0) {
			if (swayDirection == 0) {
				swayTarget = swayCenter - swayOffset(swayCount);
				if (swayPos > swayTarget) {
					swayPos = swayPos - swaySpeed;
					if (swayPos < swayTarget)
						swayPos = swayTarget;
				} else if (swayPos == swayTarget && swayCount != 0) {
					swayCount--;
					swayDirection = 1;
				} else if (swayPos < swayTarget) {
					swayDirection = 1;
				}
				// swayCount reaches 0 here only when a level was used up this tick; the swing
				// width then starts from the count at entry.
				if (swayCount == 0) {
					swayTarget = swayOffset(startCount);
				}
			} else if (swayDirection == 1) {
				swayTarget = swayCenter + swayOffset(swayCount);
				if (swayPos < swayTarget) {
					swayPos = swayPos + swaySpeed;
					if (swayPos > swayTarget)
						swayPos = swayTarget;
				} else if (swayPos == swayTarget && swayCount != 0) {
					swayCount--;
					swayDirection = 0;
				} else if (swayPos > swayTarget) {
					swayDirection = 0;
				}
				if (swayCount == 0) {
					swayTarget = swayOffset(startCount);
				}
			}
		} else {
			if (swayCount == 0) {
				if (swayTarget > 0) {
					if (swayDirection == 0) {
						// Centre 50 and width 18 make the turn at 32; at that turn the width drops
						// by swaySpeed, say to 13.
						int turnPos = swayCenter - swayTarget;
						if (swayPos >= turnPos) {
							swayPos = swayPos - swaySpeed;
							if (swayPos <= turnPos) {
								swayDirection = 1;
								swayTarget -= swaySpeed;
							}
						}
					} else if (swayDirection == 1) {
						int turnPos = swayCenter + swayTarget;
						if (turnPos >= swayPos) {
							swayPos = swayPos + swaySpeed;
							if (swayPos >= turnPos) {
								swayDirection = 0;
								swayTarget -= swaySpeed;
							}
						}
					}
				} else {
					swayPos = swayCenter;
				}
			}
		}
		// The clamps keep swayPos inside the circle table and reverse the swing at either end.
		if (swayPos < 0) {
			swayPos = 0;
			swayDirection = 1;
			return;
		}
		if (swayPos > CirclePoints.pointX.length - 1) {
			swayPos = CirclePoints.pointX.length - 1;
			swayDirection = 0;
		}
	}

	/**
	 * Per tick it runs the sparkle timer, then, unless paused, updates the camera and slot items,
	 * then advances the current state. Several branches return early, so code after the switch
	 * only runs for the states that break.
	 */
	public void updateFrame() {
		System.out.println("test true false machineDirLeft=" + movingLeft);
		if (timer.timePeriod()) {
			// Each period of the game timer moves the sparkle to the next item. After maxItems + 1
			// periods it resets to -1. Only one item sparkles at a time, since ropeView visibility
			// acts as a lock.
			if (sparkleIndex < ViewResources.maxItems + 1) {
				sparkleIndex++;
				if (sparkleIndex < placedItems.size() && ropeView.isVisible()
						&& ((MenuItem) placedItems.elementAt(sparkleIndex)).isVisible()) {
					((MenuItem) placedItems.elementAt(sparkleIndex)).markEnabled(true);
					ropeView.setVisible(false);
				}
			} else {
				sparkleIndex = -1;
			}
		}

		if (gameState != 31) {
			ViewResources.camera.update();
			ropeView.updateItems();
		}
		switch (gameState) {
		case 12:
			// The intro clears counts, medal glow flags and bonuses on every tick; the machine
			// only starts moving once the camera offset is at most half the screen height.
			ViewResources.placedCount = 0;
			ViewResources.usedCount = 0;
			ViewResources.scoreDelta = 0;
			ViewResources.score += ViewResources.scoreDelta;
			medalOneUsed = false;
			medalTwoUsed = false;
			medalThreeUsed = false;
			resetBonuses();
			if (ViewResources.camera.getOffset() <= ViewResources.screenHeight >> 1) {
				// On a 360-wide screen starting at x 30, 25 ticks of 6 pixels reach 180 and start
				// state 13.
				ropeStartX += 6;
				if (ropeStartX >= ViewResources.screenWidth >> 1) {
					ropeX = ropeStartX;
					setState(13);
					return;
				}
			}
			break;
		case 13:
		case 24:
		case 25:
		case 27:
		case 28:
			// The rope keeps swinging while a diamond is thrown, rests or waits on a slot.
			updateSway();
			if (24 == gameState) {
				// Bonuses are cleared on each rising tick, so a throw starts with none credited.
				resetBonuses();
				flightPath.step(ViewResources.menuSpacing);
				int itemTop = flightPath.getY() - (itemWidth >> 1);
				((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.setY(itemTop);
			}
			if (27 == gameState) {
				flightPath.step(ViewResources.menuSpacing);
				int itemTop = flightPath.getY() - (itemWidth >> 1);
				((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.setY(itemTop);
				// checkCollisions has side effects (sounds, pendingBonus, and state 29 for the
				// machine), so it runs once a frame. The result 1 moves on one slot.
				int hit = checkCollisions();
				if (hit != 0) {
					if (hit == 1) {
						slotIndex++;
						setState(28);
					} else if (hit != 2 && hit == 3) {
						((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
								.markDropped(true);
						resetHook();
						finishLevel();
					}
				}
			}
			// The slot's position is re-read each tick and the slot is marked moving, so the
			// resting diamond follows it.
			if (28 == gameState) {
				ropeView.setHighlightEnabled(true);
				slotX = ropeView.getItems()[slotIndex].getPosX();
				slotY = ropeView.getItems()[slotIndex].getPosY();
				ViewResources.trolliMoving[slotIndex] = true;
			}
			// Each hint replaces the state with 34; closing it raises hintStage so the same hint
			// does not show again.
			if (13 == gameState && hintStage == 1
					&& ViewResources.levelIndex == 0) {
				hintBubble = new ScrollText(ViewResources.hintTextA,
						ViewResources.smallFont,
						ViewResources.areaWidth - ViewResources.areaInset,
						ViewResources.areaHeight - ViewResources.areaInset,
						ViewResources.pauseButtonImage.getImage(),
						Graphics.TOP | Graphics.LEFT);
				setState(34);
			}
			if (25 == gameState && hintStage == 2
					&& ViewResources.levelIndex == 0) {
				hintBubble = new ScrollText(ViewResources.hintTextB,
						ViewResources.smallFont,
						ViewResources.areaWidth - ViewResources.areaInset,
						ViewResources.areaHeight - ViewResources.areaInset,
						ViewResources.pauseButtonImage.getImage(),
						Graphics.TOP | Graphics.LEFT);
				setState(34);
			}
			// The machine carries the diamond machineSpeed pixels a tick, turning at the same
			// bounds that key moves respect, and the sway follows its direction.
			if (25 == gameState) {
				System.out.println("INGAME_DIMOND_ON_MACHIN from engine");
				if (ropeX < -leftLimit) {
					movingLeft = false;
				}
				if (ropeX + rightMargin > ViewResources.screenWidth) {
					movingLeft = true;
				}
				if (movingLeft) {
					ropeX -= machineSpeed;
					stepSwayBack();
					machineActive = false;
					return;
				}
				ropeX += machineSpeed;
				stepSwayForward();
				machineActive = false;
				return;
			}
			break;
		case 14:
			// State 14 pushes the hook out. Within bounds it tests each unselected item's
			// collision rect against the segment from the hook centre to its target; the first hit
			// decides what happens, and an out-of-bounds hook returns empty.
			grabLine.advance(hookSpeed);
			// The hit test below uses the hook at the tracker's new position.
			aimHook(ropeX, ropeView.getMachineY() + ropeOffsetY,
					grabLine.getPosX(), grabLine.getPosY());
			// The hook counts as in play only while x is strictly between 10 and the screen width
			// and y is above ropeView's total height.
			if (ViewResources.screenWidth > grabLine.getPosX()
					&& grabLine.getPosX() > 10
					&& grabLine.getPosY() < ropeView.getTotalHeight()) {
				for (int i = 0; i < placedItems.size(); i++) {
					if (placedItems != null) {
						int[] collisionBounds = new int[4];
						int frameId = ((MenuItem) placedItems.elementAt(i)).getFrameId();
						diamondPack.getCollisionRect(frameId, collisionBounds);
						placedItems.elementAt(i);
						placedItems.elementAt(i);
						if (!((MenuItem) placedItems.elementAt(i)).isSelected()
								&& MathUtility.checkCollisionWithAnchorToDiamond(hookX, hookY,
										hookTargetX, hookTargetY,
										((MenuItem) placedItems.elementAt(i)).getX()
												+ collisionBounds[0],
										((MenuItem) placedItems.elementAt(i)).getY()
												+ collisionBounds[1],
										collisionBounds[2], collisionBounds[3])) {
							// Hits on items at index maxItems or beyond send the hook back empty
							// through state 22.
							if (i < ViewResources.maxItems) {
								// A hidden item that is struck is not grabbed: it is marked
								// dropped, added to collectedItems, and falls in state 19 while
								// the hook returns.
								if (!((MenuItem) placedItems.elementAt(i)).isVisible()) {
									ViewResources.targetIndex = i;
									grabLine.setTarget(grabLine.getPosX(),
											grabLine.getPosY(),
											grabLine.getStartX(),
											grabLine.getStartY());
									ViewResources.targetItemId = ((MenuItem) placedItems
											.elementAt(ViewResources.targetIndex))
											.getFrameId();
									((MenuItem) placedItems
											.elementAt(ViewResources.targetIndex))
											.markDropped(true);
									((MenuItem) placedItems
											.elementAt(ViewResources.targetIndex))
											.setStartX(((MenuItem) placedItems
													.elementAt(ViewResources.targetIndex))
													.getX());
									((MenuItem) placedItems
											.elementAt(ViewResources.targetIndex))
											.setStartY(((MenuItem) placedItems
													.elementAt(ViewResources.targetIndex))
													.getY());
									collectedItems.addElement((MenuItem) placedItems
											.elementAt(ViewResources.targetIndex));
									SoundManager.getInstance().playTrack(2);
									setState(19);
									return;
								}
								// A visible item is grabbed: marked selected, its start position
								// stored, and added to collectedItems.
								ViewResources.grabbedIndex = i;
								((MenuItem) placedItems
										.elementAt(ViewResources.grabbedIndex))
										.markSelected(true);
								((MenuItem) placedItems
										.elementAt(ViewResources.grabbedIndex))
										.setStartX(((MenuItem) placedItems
												.elementAt(ViewResources.grabbedIndex))
												.getX());
								((MenuItem) placedItems
										.elementAt(ViewResources.grabbedIndex))
										.setStartY(((MenuItem) placedItems
												.elementAt(ViewResources.grabbedIndex))
												.getY());
								SoundManager.getInstance().playTrack(6);
								collectedItems.addElement((MenuItem) placedItems
										.elementAt(ViewResources.grabbedIndex));
								// Grabbing reveals at most one more hidden item, so the number of
								// visible items stays steady as they are taken.
								int shown = 0;
								while (shown < 1
										&& nextItemIndex < ViewResources.maxItems) {
									if (!((MenuItem) placedItems
											.elementAt(nextItemIndex)).isVisible()
											&& !((MenuItem) placedItems
													.elementAt(nextItemIndex))
													.isHazard()
											&& !((MenuItem) placedItems
													.elementAt(nextItemIndex))
													.isUsed()) {
										((MenuItem) placedItems
												.elementAt(nextItemIndex))
												.markVisible(true);
										shown++;
									}
									nextItemIndex++;
								}
								ropePlayer.getAnim(0).reset();
								ropePlayer.getAnim(2).reset();
								// Retargeting from the current point back to the start makes
								// grabLine run in reverse; state 17 then waits for its effect to
								// end.
								grabLine.setTarget(grabLine.getPosX(),
										grabLine.getPosY(),
										grabLine.getStartX(),
										grabLine.getStartY());
								setState(17);
								return;
							}
							ViewResources.grabbedIndex = -1;
							grabLine.setTarget(grabLine.getPosX(),
									grabLine.getPosY(),
									grabLine.getStartX(),
									grabLine.getStartY());
							setState(22);
							return;
						}
					}
				}
				return;
			}
			// An out-of-bounds hook returns empty.
			ViewResources.grabbedIndex = -1;
			grabLine.setTarget(grabLine.getPosX(), grabLine.getPosY(),
					grabLine.getStartX(), grabLine.getStartY());
			setState(22);
			return;
		case 16:
			setState(22);
			return;
		case 17:
			return;
		case 19: {
			// State 19 pulls the hook back while the struck item falls. The && binds first, so the
			// rope counts as home within 10 pixels, above the anchor, or within catchRadius when
			// nothing is held.
			int distance = MathUtil.approxDistance(grabLine.getPosX() - ropeX,
					grabLine.getPosY()
							- (ropeView.getMachineY() + ropeOffsetY));
			if (ViewResources.grabbedIndex == -1
					&& distance < ViewResources.catchRadius || distance < 10
					|| grabLine.getPosY()
							- (ropeView.getMachineY() + ropeOffsetY) < 0) {
				updateSway();
				hookReturned = true;
				hookReturned = true;
			} else {
				grabLine.advance(hookSpeed);
			}
			itemY = ((MenuItem) placedItems.elementAt(ViewResources.targetIndex))
					.getY();
			// The item drops 12 pixels a tick until it is diamondHeight + 10 below the level's
			// height; with 1000 and 40 that is y 1050.
			if (itemY < LevelLoader.currentLevel.getTotalHeight()
					+ ViewResources.diamondHeight + 10) {
				((MenuItem) placedItems.elementAt(ViewResources.targetIndex))
						.setY(itemY + 12);
				return;
			}
			resetHook();
			hookReturned = false;
			((MenuItem) placedItems.elementAt(ViewResources.targetIndex))
					.markDropped(true);
			finishLevel();
			return;
		}
		case 20:
		case 21:
			return;
		case 22: {
			// State 22 pulls the hook back, with or without an item, and ends when it is within
			// hookSpeed of the anchor, or within catchRadius when nothing is held.
			int distance = MathUtil.approxDistance(grabLine.getPosX() - ropeX,
					grabLine.getPosY()
							- (ropeView.getMachineY() + ropeOffsetY));
			if (ViewResources.grabbedIndex == -1
					&& distance < ViewResources.catchRadius
					|| distance < hookSpeed
					|| grabLine.getPosY()
							- (ropeView.getMachineY() + ropeOffsetY) < hookSpeed) {
				// A hook above the anchor moves on to state 18; otherwise play returns to 13,
				// where drawFrame passes a held item on to 18.
				if (grabLine.getPosY()
						- (ropeView.getMachineY() + ropeOffsetY) < 0) {
					ropePlayer.getAnim(0).reset();
					ropePlayer.getAnim(2).reset();
					setState(18);
					return;
				}
				ropePlayer.getAnim(0).reset();
				ropePlayer.getAnim(2).reset();
				setState(13);
				return;
			}
			grabLine.advance(hookSpeed);
			if (ViewResources.grabbedIndex != -1) {
				itemWidth = diamondPack.getFrameWidth(((MenuItem) placedItems
						.elementAt(ViewResources.grabbedIndex)).getFrameId());
				itemHeight = diamondPack.getFrameWidth(((MenuItem) placedItems
						.elementAt(ViewResources.grabbedIndex)).getFrameId());
				itemId = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.getFrameId();
				itemX = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.getX();
				itemY = ((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.getY();

				// The held item is centred on the hook target from the last paint's aimHook call,
				// and the camera follows it.
				int itemLeft = hookTargetX - (itemWidth >> 1);
				int itemTop = hookTargetY - (itemWidth >> 1);

				((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.setY(itemTop);
				((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.setX(itemLeft);
				ViewResources.camera.setBounds((MenuItem) placedItems
						.elementAt(ViewResources.grabbedIndex));
				SoundManager.getInstance().playTrack(1);
				return;
			}
			break;
		}
		case 29:
			// Once the machine passes -7 the diamond counts as delivered and finishLevel decides
			// between the next try and the result.
			if (machinePosX < -7) {
				((MenuItem) placedItems.elementAt(ViewResources.grabbedIndex))
						.markDelivered(true);
				resetHook();
				machinePosX = ViewResources.screenWidth >> 1;
				finishLevel();
			} else {
				machinePosX--;
				// Camera bounds reset inside a 7-value window at a quarter of the screen; with one
				// paint per tick the machine moves 7 pixels between checks, so the window is met.
				if (machinePosX <= ViewResources.screenWidth >> 2
						&& machinePosX >= (ViewResources.screenWidth >> 2) - 6) {
					ViewResources.minLimit = new MinLimit();
					ViewResources.camera.setBounds(ViewResources.minLimit);
				}
			}
			updateSway();
			return;
		case 30:
			updateSway();
			break;
		case 31:
			return;
		default:
			break;
		}
	}

	/**
	 * Aims the hook, then draws single pixels of the hook circle from hookPointIndex - 2 * arcSpan
	 * to hookPointIndex + 2 * arcSpan. Indices run over twice the table length, and hookPointX and
	 * hookPointY mirror the second half below the centre. With 20 points, arcSpan 3 and index 2,
	 * the start wraps from -4 to 36, so 36 to 39 and then 0 to 7 are drawn.
	 */
	public static void paintHook(Graphics g, int x, int y, int targetX, int targetY) {
		aimHook(x, y, targetX, targetY);
		int arcEnd = hookPointIndex + (arcSpan << 1);
		int arcStart;
		if ((arcStart = hookPointIndex - (arcSpan << 1)) < 0) {
			arcStart = (hookCircleX.length << 1) + arcStart;
		}
		g.setColor(10332552);
		if (arcStart > hookCircleX.length) {
			for (int i = arcStart; i < hookCircleX.length << 1; i++) {
				g.fillRect(hookPointX(i), hookPointY(i), 1, 1);
			}
		} else {
			for (int i = arcStart; i < hookPointIndex; i++) {
				g.fillRect(hookPointX(i), hookPointY(i), 1, 1);
			}
		}
		if (arcEnd < hookCircleX.length) {
			for (int i = 0; i < arcEnd; i++) {
				g.fillRect(hookPointX(i), hookPointY(i), 1, 1);
			}
		} else {
			for (int i = hookPointIndex; i < arcEnd; i++) {
				g.fillRect(hookPointX(i), hookPointY(i), 1, 1);
			}
		}
		g.setColor(10332552);
	}

	/**
	 * Sets hookX and hookY by running hookTracker along the line toward the target and stepping
	 * back hookHalf, records the target, then picks the circle point nearest the target.
	 */
	private static void aimHook(int x, int y, int targetX, int targetY) {
		hookPointIndex = 0;
		hookTracker.setTarget(x, y, targetX, targetY);
		hookTracker.moveUntilBlocked(targetX, targetY, 2);
		hookTracker.skip(ViewResources.hookHalf);
		hookX = hookTracker.getPosX();
		hookY = hookTracker.getPosY();
		hookTargetX = targetX;
		hookTargetY = targetY;
		// pick the circle point closest to the target
		int minDist = Integer.MAX_VALUE;
		int bestIndex = -1;
		for (int i = 0; i < hookCircleX.length; i++) {
			int px = hookX + hookCircleX[i] - hookTargetX;
			int py = hookY - hookCircleY[i] - hookTargetY;
			// Distance is the sum of the absolute x and y gaps; ties keep the lower index, and an
			// empty table leaves -1.
			int dist = Math.abs(px) + Math.abs(py);
			if (minDist > dist) {
				minDist = dist;
				bestIndex = i;
			}
		}
		hookPointIndex = bestIndex;
	}

	/**
	 * Indices past the table mirror back, so with 20 points index 25 reads entry 14.
	 */
	private static int hookPointX(int index) {
		if (index >= hookCircleX.length) {
			index = (hookCircleX.length << 1) - index - 1;
		}
		return hookX + hookCircleX[index];
	}

	/**
	 * Upper-half indices sit above the centre; mirrored indices use the same entry below it.
	 */
	private static int hookPointY(int index) {
		if (index < hookCircleX.length) {
			return hookY - hookCircleY[index];
		}
		int mirrored = (hookCircleX.length << 1) - index - 1;
		return hookY + hookCircleY[mirrored];
	}

	/**
	 * Players are told apart by their anim UID, so UIDs must stay unique among the listeners.
	 * UIDs 45 and 46 chain the medals, and 13, 14 and 15 award bonuses of 100, 200 and
	 * 500.
	 */
	public void animationOver(GAnim player) {
		// Medal chaining: the end of medal one arms medal two, and the end of medal two arms medal
		// three.
		if (player.getAnimUID() == 45) {
			medalTwo.setAnimListener(this);
			medalTwo.setAnimUID(46);
		}
		if (player.getAnimUID() == 46) {
			medalThree.setAnimListener(this);
			medalThree.setAnimUID(47);
		}
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_1_UID) {
			medalOneGlow.reset();
			medalOneUsed = true;
		}
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_2_UID) {
			medalTwoGlow.reset();
			medalTwoUsed = true;
		}
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_STAR_BLAST_3_UID) {
			medalThreeGlow.reset();
			medalThreeUsed = true;
		}
		// The end of UID 1 resets the hook and returns play to aiming in state 13.
		if (1 == player.getAnimUID()) {
			player.reset();
			resetHook();
			setState(13);
		}
		// The end of rope animation 4 puts the diamond on the machine in state 25 and restarts the
		// frame count.
		if (4 == player.getAnimUID()) {
			player.reset();
			eventCount = 0;
			setState(25);
		}
		// In state 17 the end of the picked effect or of the 200 effect marks the 200 bonus as
		// shown and sends the hook back with its item.
		if ((player.getAnimUID() == 0 || player.getAnimUID() == Constant.ANIMATION_SCORE_200I_UID)
				&& gameState == 17) {
			bonusTwoAwarded = true;
			effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).reset();
			effectPlayer.getAnim(Constant.ANIMATION_PICKED_DIAMOND_STARS).reset();
			setState(22);
		}
		if (player.getAnimUID() == 6) {
			player.reset();
		}
		// The perfect-stars effect on a slot tells ropeView it has finished.
		if (player.getAnimUID() == 8) {
			player.reset();
			ropeView.setEffectOver(true);
		}
		// Each score effect credits its points when it ends and clears pendingBonus, so fire in
		// state 28 does not credit it a second time.
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_100I_UID) {
			bonusOneAwarded = true;
			pendingBonus = -1;
			effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).reset();
			ViewResources.scoreDelta = 100;
			ViewResources.score += ViewResources.scoreDelta;
			ViewResources.scoreDelta = 0;
		}
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_200I_UID) {
			bonusTwoAwarded = true;
			pendingBonus = -1;
			effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).reset();
			ViewResources.scoreDelta = 200;
			ViewResources.score += ViewResources.scoreDelta;
			ViewResources.scoreDelta = 0;
		}
		if (player.getAnimUID() == Constant.ANIMATION_SCORE_500I_UID) {
			bonusThreeAwarded = true;
			pendingBonus = -1;
			effectPlayer.getAnim(Constant.ANIMATION_SCORE_500).reset();
			ViewResources.scoreDelta = 500;
			ViewResources.score += ViewResources.scoreDelta;
			ViewResources.scoreDelta = 0;
		}
		// The sparkle's end disables that item and frees ropeView for the next period of the game
		// timer. sparkleIndex must still be a valid index at this point.
		if (player.getAnimUID() == 7) {
			effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
			((MenuItem) placedItems.elementAt(sparkleIndex)).markEnabled(false);
			ropeView.setVisible(true);
		}
	}

	/**
	 * Counts frames of rope animation 4 only; other animations are ignored.
	 */
	public void frameChanged(GAnim player) {
		if (player.getAnimUID() == 4) {
			eventCount++;
		}
	}

	/**
	 * @return 1 when the flying diamond hits the next slot, 3 when it fell
	 *         below the floor, 2 otherwise
	 */
	private int checkCollisions() {
		// Tests the flying diamond's left, middle and right points against frame 9's bounds on the
		// next slot. The middle point earns effect 4 and the sides earn effect 3.
		if (ropeView.getItems().length > slotIndex + 1) {
			// Rect 9 of the next slot is moved to that slot's position before the diamond's left,
			// middle and right edges are tested against it.
			slotX = ropeView.getItems()[slotIndex + 1].getPosX();
			slotY = ropeView.getItems()[slotIndex + 1].getPosY();
			int[] collisionBounds = new int[4];
			ropeSheet.getCollisionRect(9, collisionBounds);
			collisionBounds[0] += slotX;
			collisionBounds[1] += slotY;
			int frameW = diamondPack.getFrameWidth(0);
			int frameH = diamondPack.getFrameHeight(0);
			int flightLeft = flightPath.getX();
			int flightBottom = flightPath.getY() + frameH;
			int flightRight = flightPath.getX() + frameW;
			// Left edge points are tested first, so a throw touching both the left edge and the
			// middle earns only the 100 effect.
			if (MathUtil.containsPoint(collisionBounds[0],
					collisionBounds[1], collisionBounds[2],
					collisionBounds[3], flightLeft, flightBottom)
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightLeft,
							flightPath.getY() + (frameH >> 1))
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightLeft,
							flightPath.getY() + frameH)) {
				pendingBonus = Constant.ANIMATION_SCORE_100;
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).reset();
				// The effect goes on the side of the slot nearer the screen centre.
				if (slotX > ViewResources.screenWidth >> 1)
					effectOnLeft = true;
				else
					effectOnLeft = false;
				SoundManager.getInstance().playTrack(5);
				return 1;
			}
			if (MathUtil.containsPoint(collisionBounds[0],
					collisionBounds[1], collisionBounds[2],
					collisionBounds[3], flightRight - (frameW >> 1),
					flightBottom)
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightRight - (frameW >> 1),
							flightPath.getY() + (frameH >> 1))
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightRight - (frameW >> 1),
							flightPath.getY() + frameH)) {
				// A middle hit earns the 200 effect and starts the perfect-stars effect on the
				// slot, which animationOver ends.
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
				effectPlayer.getAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI).reset();
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).reset();
				pendingBonus = Constant.ANIMATION_SCORE_200;
				ropeView.setEffectAnim(Constant.ANIMATION_PERFECT_STARS_INTROLLI);
				ropeView.setEffectOver(false);
				if (slotX > ViewResources.screenWidth >> 1)
					effectOnLeft = true;
				else
					effectOnLeft = false;
				SoundManager.getInstance().playTrack(6);
				return 1;
			}
			if (MathUtil.containsPoint(collisionBounds[0],
					collisionBounds[1], collisionBounds[2],
					collisionBounds[3], flightRight, flightBottom)
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightRight,
							flightPath.getY() + (frameH >> 1))
					|| MathUtil.containsPoint(collisionBounds[0],
							collisionBounds[1], collisionBounds[2],
							collisionBounds[3], flightRight,
							flightPath.getY() + frameH)) {
				effectPlayer.getAnim(Constant.ANIMATION_NORMAL_STARS).reset();
				pendingBonus = Constant.ANIMATION_SCORE_100;
				effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).reset();
				if (slotX > ViewResources.screenWidth >> 1)
					effectOnLeft = true;
				else
					effectOnLeft = false;
				SoundManager.getInstance().playTrack(5);
				return 1;
			}
		} else {
			// Past the last slot the diamond is tested against the machine's rect 2; a hit moves
			// play straight to 29, and the method still returns 2 or 3 below.
			int[] machineBounds = new int[4];
			ropeSheet.getCollisionRect(2, machineBounds);
			if (MathUtil.checkCollision(
					machinePosX - Math.abs(machineBounds[0]),
					ViewResources.lineSpacing - machineBounds[3],
					machineBounds[2], machineBounds[3],
					flightPath.getX(), flightPath.getY(),
					ViewResources.diamondWidth,
					ViewResources.diamondHeight) == 1) {
				SoundManager.getInstance().playTrack(7);
				setState(29);
			}
		}

		// A diamond below the level's total height has fallen; the caller marks it dropped and
		// ends the attempt.
		if (flightPath.getY() > LevelLoader.currentLevel.getTotalHeight()) {
			SoundManager.getInstance().playTrack(2);
			return 3;
		}
		return 2;
	}

	/**
	 * Counts delivered and used items. When they account for every non-hazard item it grades the
	 * score into medals, saves a new best on a separate thread, and shows the result in state 30;
	 * otherwise play returns to state 13.
	 */
	private void finishLevel() {
		ViewResources.placedCount = 0;
		ViewResources.usedCount = 0;
		for (int i = 0; i < placedItems.size(); i++) {
			MenuItem item = (MenuItem) placedItems.elementAt(i);
			if (item.isDelivered()) {
				ViewResources.placedCount++;
			}
			if (item.isUsed()) {
				ViewResources.usedCount++;
			}
		}
		// The level ends only once every non-hazard item is either delivered or used. Otherwise play
		// goes back to state 13.
		int total = ViewResources.placedCount + ViewResources.usedCount;
		if (total == placedItems.size() - LevelLoader.currentLevel.getTotalObstacles().size()) {
			// The top score counts 200 per item for each slot plus the machine and 500 per item: 3
			// slots and 5 items give 4000 + 2500 = 6500, thresholds 2166, 4332 and 6498.
			int maxScore = (ViewResources.trolliHeights.length + 1) * 200
					* ViewResources.maxItems + ViewResources.maxItems * 500;
			int oneThird = maxScore / 3;
			int twoThirds = oneThird + oneThird;
			int fullScore = twoThirds + oneThird;
			if (ViewResources.score >= fullScore) {
				ViewResources.medalLevel = 3;
				levelMedals = 3;
			} else if (ViewResources.score >= twoThirds
					&& ViewResources.score < fullScore) {
				ViewResources.medalLevel = 2;
				levelMedals = 2;
			} else if (ViewResources.score >= oneThird
					&& ViewResources.score < twoThirds) {
				ViewResources.medalLevel = 1;
				levelMedals = 1;
			} else {
				levelMedals = 0;
				ViewResources.medalLevel = 0;
			}
			// The record is written only when the best score is beaten; SaveDataTask does the
			// saving.
			if (ViewResources.bestScore < ViewResources.score) {
				CoordinateRecord thisLevel = (CoordinateRecord) ViewResources.records
						.elementAt(ViewResources.levelIndex);
				thisLevel.setMedalLevel(ViewResources.medalLevel);
				thisLevel.setBestScore(ViewResources.score);
				new Thread(new SaveDataTask(this)).start();
			}
			byte[] likedData;
			// The stored value is parsed as decimal text, and Integer.parseInt throws
			// NumberFormatException on any other content.
			if ((likedData = Util.getRmsData("liked")) != null) {
				Preferences.likes = Integer.parseInt(new String(likedData));
			}
			if (ViewResources.medalLevel > 0) {
				SoundManager.getInstance().playTrack(8);
			}
			if (ViewResources.medalLevel == 0) {
				System.out.println("test level failed$$$$");
				SoundManager.getInstance().playTrack(9);
			}
			setState(30);
			return;
		}
		setState(13);
	}

	/**
	 * Pauses from any state except pause and hint, including the result and popup states.
	 */
	public static void pauseGame() {
		if (gameState != 31 && gameState != 34) {
			setState(31);
		}
	}

	/**
	 * Clears the three bonus flags, rewinds the score effects, and drops any pending bonus, so the
	 * next throw starts with none.
	 */
	private void resetBonuses() {
		bonusOneAwarded = false;
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_100).reset();
		bonusTwoAwarded = false;
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_200).reset();
		bonusThreeAwarded = false;
		effectPlayer.getAnim(Constant.ANIMATION_SCORE_500).reset();
		pendingBonus = -1;
	}
}

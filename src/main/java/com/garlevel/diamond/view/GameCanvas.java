/*
 * Runs the whole game on one full-screen canvas whose static integer state picks what is painted
 * and where key and pointer input goes. The constructor sets state 0 and starts run, a loop that
 * repaints about every 50 ms and does per-state work such as timing the second logo and stepping
 * the game. setState starts a StateTask thread for the loading states 0, 4, 6 and 7, and that task
 * moves on to the next state when done. Entering the menu (4) releases game images, and entering a
 * level (6) releases menu images. The menu track plays in state 5 and stops when a level loads.
 */
package com.garlevel.diamond.view;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.credits.screen.BorderFrame;
import app.credits.screen.CreditsScreen;
import app.credits.screen.MainMenu;
import app.credits.screen.PageGridScreen;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.util.Resources;
import geometry.MathUtil;
import geometry.SingletonHolder;
import com.garlevel.diamond.view.model.LevelLoader;
import com.garlevel.diamond.view.model.TrolliModel;
import serialization.DefaultSerializer;
import serialization.ValueSerializer;
import com.garlevel.diamond.gtantra.GTantra;

/**
 * A single instance is expected: the constructor publishes itself through getInstance, which
 * SoundManager and setState rely on.
 */
public final class GameCanvas extends Canvas
  implements Runnable
{
  /**
   * The path traced through the code is 0 (first logo) to 1 after a second, to 2 after two more
   * seconds, to 3 (splash), to 4 on fire or touch, then to 5 (main menu); 8, 9 and 10 are further
   * screens, 6 and 7 load levels and 35 releases game images. It is written by the UI, loop and
   * task threads.
   */
  private static int state = 0;
  private static GameCanvas instance;
  private RopeGameScreen gameScreen;
  public LanguageScreen strings;
  public MainMenu mainMenu;
  public static BorderFrame popupFrame;
  private CreditsScreen infoPanel;
  private PageGridScreen menu;
  /**
   * Advanced once per paint in state 3 only, so its parity sets whether the prompt shows on that
   * frame.
   */
  private int blinkCounter;
  /**
   * Created lazily by paint in state 0 and set back to null by run once the splash state is
   * reached.
   */
  private Image apponLogo = null;

  private Image softgameLogo = null;
  /**
   * Shared loader; its FileReader fills LevelLoader.currentLevel, which loadLevelData then copies
   * into ViewResources.
   */
  private static LevelLoader levelData = new LevelLoader();

  /**
   * Text drawn along the bottom line of the loading screens (states 4, 6 and 7).
   */
  public static String message = null;

  public GameCanvas()
  {
    new GTantra();

    this.apponLogo = null;
    this.softgameLogo = null;

    // Set before any size is read, so the size StateTask records in state 0 is the full-screen
    // one.
    setFullScreenMode(true);

    // Must come before setState(0), which hands instance to the StateTask it starts.
    instance = this;
    this.strings = new LanguageScreen();
    SingletonHolder.getInstance();

    setState(0);
    // Tracks are loaded here, but the sound thread only starts on the first accepted playTrack.
    SoundManager.getInstance().loadTracks();

    new Thread(this).start();
  }

  public static GameCanvas getInstance() {
    return instance;
  }

  /**
   * Called by StateTask in state 4, off the UI thread, after game images were released. It loads
   * the menu images and builds the menu, credits and level-grid screens. It also creates
   * gameScreen, so states 6, 7 and 9 depend on state 4 having run first.
   */
  public final void initComponents() {
    ViewResources.menuBg1Image.loadImage();
    ViewResources.menuBg2Image.loadImage();
    ViewResources.menu0Image.loadImage();
    ViewResources.menu1Image.loadImage();    
    ViewResources.menuPipeImage.loadImage();
    ViewResources.blockImage.loadImage();
    ViewResources.starImage.loadImage();
    ViewResources.lockedBlockImage.loadImage();
    ViewResources.selectedBlockImage.loadImage();
    ViewResources.menuStartImage.loadImage();
    ViewResources.nextArrowImage.loadImage();
    ViewResources.leftArrowImage.loadImage();
    ViewResources.menuPrevImage.loadImage();
    ViewResources.menuPipeImage.loadImage();
    ViewResources.panelImage.loadImage();
    ViewResources.pauseButtonImage.loadImage();
    this.mainMenu = new MainMenu(ViewResources.bigFont, ViewResources.menuLabels, "", this.strings.getGameText(16), "");
    
    // The credits text is one fixed string whose lines are split on newline characters.
    this.infoPanel = new CreditsScreen(ViewResources.smallFont, 
    		 "DIAMOND PICK\n" +
    		 "v 1.0 ~ 2012\n" +
    		 "Sample Studio Co.\n\n" +
    		 "INFO www.studio.example\n" +
    		 "info@studio.example\n\n" +
    		 "PROGRAMMER\n" +
    		 "Mr. John Doe \n" +
    		 "Miss. Jane Roe\n\n" +
    		 "ART DIRECTOR\n" +
    		 "A.Smith\n\n" +
    		 "QUALITY ASSUR.\n" +
    		 "Alex Brown\n\n" +
    		 "C.T.O\n" +
    		 "Sam Green",
    		 this.strings.getGameText(17),"", "");

    // The level grid gets one cell per level, as counted by levelCount.
    this.menu = new PageGridScreen(ViewResources.smallFont, ViewResources.levelCount, this.strings.getGameText(17), this.strings.getGameText(16), "");

    this.gameScreen = new RopeGameScreen();
  }

  /**
   * Called by StateTask in state 6 after releaseMenuImages. The border pieces must be loaded
   * before the getImage calls that build popupFrame below.
   */
  public static void loadGameImages() {
    ViewResources.edgeBottomImage.loadImage();
    ViewResources.cornerBottomLeftImage.loadImage();
    ViewResources.edgeLeftImage.loadImage();
    ViewResources.cornerTopLeftImage.loadImage();

    ViewResources.midLineImage.loadImage();
    ViewResources.cornerBottomRightImage.loadImage();
    ViewResources.edgeRightImage.loadImage();
    ViewResources.cornerTopRightImage.loadImage();
    ViewResources.edgeTopImage.loadImage();
    ViewResources.pauseButtonImage.loadImage();

    ViewResources.xButtonImage.loadImage();
    ViewResources.scoreImage.loadImage();
    ViewResources.bestScoreImage.loadImage();
    ViewResources.resultPopupImage.loadImage();
    ViewResources.popupStarImage.loadImage();
    ViewResources.levelClearedImage.loadImage();
    ViewResources.levelFailedImage.loadImage();
    ViewResources.starBgImage.loadImage();

    // popupFrame is static and rebuilt on every level load from the images just loaded.
    popupFrame = new BorderFrame(ViewResources.cornerTopLeftImage.getImage(), ViewResources.cornerTopRightImage.getImage(), ViewResources.cornerBottomLeftImage.getImage(), ViewResources.cornerBottomRightImage.getImage(), ViewResources.edgeTopImage.getImage(), ViewResources.edgeLeftImage.getImage(), ViewResources.edgeRightImage.getImage(), ViewResources.edgeBottomImage.getImage(), 7159344);
  }

  /**
   * Any exception in a frame is printed and that frame is dropped, so painting carries on next
   * pass.
   */
  protected final void paint(Graphics g)
  {
    try
    {
      switch (state)
      {
      default:
        break;
      case 0:
        g.setColor(16777215);
        // State 0 paints before StateTask has recorded ViewResources.screenWidth and screenHeight,
        // so it uses the canvas size directly; later states use the recorded values.
        g.fillRect(0, 0, getWidth(), getHeight());
        if (this.apponLogo == null) {
          this.apponLogo = Image.createImage("/appon_logo.png");
        }
        // With a TOP|LEFT anchor, the offsets centre the image.
        g.drawImage(this.apponLogo, (getWidth() - this.apponLogo.getWidth()) / 2, (getHeight() - this.apponLogo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        break;
      case 1:
        g.setColor(16744491);
        g.fillRect(0, 0, ViewResources.screenWidth, ViewResources.screenHeight);
        if (this.softgameLogo == null) {
          this.softgameLogo = Image.createImage("/softgame.png");
        }
        g.drawImage(this.softgameLogo, (ViewResources.screenWidth - this.softgameLogo.getWidth()) / 2, (ViewResources.screenHeight - this.softgameLogo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        break;
      case 2:
        this.strings.paint(g);
        break;
      case 3:
        g.drawImage(ViewResources.splashImage.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
        String msg = this.strings.getGameText(18);
        // The line count is used only when the prompt is wider than the screen and has to wrap.
        int lines = ViewResources.bigFont.getNumberOfLines(msg, ViewResources.screenWidth - 10, -1);
        int w = ViewResources.bigFont.getStringWidth(msg);
        // The prompt is drawn on every other frame so it blinks.
        if (this.blinkCounter++ % 2 == 0)
        {
          // A prompt that fits goes on one line, centred, one and a half line spacings above the
          // bottom; otherwise it wraps into a block at the bottom edge.
          if (ViewResources.screenWidth > w) {
            // Example: screen 240 wide, prompt 100 wide and font 20 high gives x = 120 - 50 = 70
            // and y = screenHeight - (10 + 20), 30 px above the bottom.
            ViewResources.bigFont.drawString(g, msg, (ViewResources.screenWidth >> 1) - (w >> 1), ViewResources.screenHeight - ((ViewResources.bigFont.getFontHeight() >> 1) + ViewResources.bigFont.getFontHeight()), 0);
          }
          else
            ViewResources.bigFont.drawPage(g, msg, 0, ViewResources.screenHeight - lines * ViewResources.bigFont.getFontHeight(), ViewResources.screenWidth, lines * ViewResources.bigFont.getFontHeight(), Graphics.HCENTER | Graphics.BASELINE);
        }
        break;
      case 4:
      case 6:
      case 7:
        g.setColor(920841);
        g.fillRect(0, 0, ViewResources.screenWidth, ViewResources.screenHeight);
        // The band is 15% of the height: on a 320 px screen m = 48, the double rule sits at y 272
        // and 274, and the message is bottom-anchored at y 270.
        int m = ViewResources.screenHeight * 15 / 100;
        g.setColor(16776960);
        g.drawLine(0, ViewResources.screenHeight - m, ViewResources.screenWidth, ViewResources.screenHeight - m);
        g.drawLine(0, ViewResources.screenHeight - m + 2, ViewResources.screenWidth, ViewResources.screenHeight - m + 2);

        ViewResources.smallFont.drawString(g, message, 2, ViewResources.screenHeight - m - 2, Graphics.BOTTOM | Graphics.LEFT);

        break;
      case 5:
        this.mainMenu.render(g);
        break;
      case 8:
        this.menu.render(g);
        break;
      case 9:
        this.gameScreen.drawFrame(g);
        break;
      case 10:
        this.infoPanel.render(g);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  protected final void hideNotify()
  {
    // Pause a running game when the canvas is hidden.
    if (state == 9&&(RopeGameScreen.gameState!=34)&&(RopeGameScreen.gameState!=31)&&(RopeGameScreen.gameState!=30)) {
    	RopeGameScreen.pauseGame();
    }
    // Music is stopped only in the menu states 5, 8 and 10; showNotify restarts it in the same
    // states.
    if (state == 5 || state == 8 || state == 10)
      SoundManager.getInstance().stopPlayer();
  }

  protected final void showNotify()
  {
    if (state == 5 || state == 8 || state == 10) {
      // playTrack returns without playing when sound is muted, so this does not override mute.
      SoundManager.getInstance().playTrack(0);
    }

  }

  /**
   * Each pass paints and waits for the paint to finish, then does that state's work, then sleeps
   * 50 ms, so the game steps at most about 20 times a second. The loop never ends, and an
   * exception only skips one pass.
   */
  public final void run()
  {
    do
    {
      repaint();
      serviceRepaints();

      try
      {
        switch (state)
        {
        case 1:
          // The sleep runs on this loop thread, so nothing is repainted during the two seconds the
          // second logo is shown.
          Thread.sleep(2000L);
          setState(2);
          break;
        case 3:
          this.apponLogo = null;
          break;
        case 9:
          // Game logic advances once per pass, after the frame for the previous step has been
          // painted.
          this.gameScreen.updateFrame();
          break;
        case 8:
        	if(RopeGameScreen.gameState==30){
				RopeGameScreen.previousState = 13;
				RopeGameScreen.gameState=8;
			}
          break;
        case 35:
        	// The release repeats on every pass for as long as the state stays 35.
        	releaseGameImages();
        }

      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      MathUtil.sleepMillis(50);
    }
    while (true);
  }

  /**
   * Computes layout from screenWidth and screenHeight, so those must already be recorded, as
   * StateTask does in state 0. It then restores saved records and the played count. Any exception
   * is printed and leaves the fields after the failing step unset.
   */
  public final void loadResources() {
    try {
      ViewResources.scaleLayout();
      Resources.getInstance();
      Resources.getInstance().init(this);
      ViewResources.bubbleX = ViewResources.screenWidth - ViewResources.optionGap;
      ViewResources.bubbleY = ViewResources.screenHeight - ViewResources.optionGapY;
      ViewResources.smallFont.getStringWidth(this.strings.getGameText(16));
      // Example: a 240 px screen and a label 60 px wide give x = 240 - 65 = 175, a 5 px right
      // margin.
      ViewResources.rightLabelX = ViewResources.screenWidth - (ViewResources.smallFont.getStringWidth(this.strings.getGameText(16)) + 5);
      ViewResources.labelY = ViewResources.screenHeight - ViewResources.labelOffsetY;
      // Subtraction binds tighter than the shift, so this is (screenWidth - popupWidth) / 2; 240
      // and 200 give 20.
      ViewResources.hintX = (ViewResources.screenWidth - ViewResources.popupWidth >> 1);
      ViewResources.hintY = (ViewResources.screenHeight - ViewResources.popupHeight >> 1);
      // The area is half the screen height minus a margin, and it is centred both ways by the next
      // two lines.
      ViewResources.areaHeight = (ViewResources.screenHeight >> 1) - ViewResources.areaMargin;
      ViewResources.areaWidth = ViewResources.screenWidth - 20;
      ViewResources.areaY = (ViewResources.screenHeight - ViewResources.areaHeight >> 1);
      ViewResources.areaX = (ViewResources.screenWidth - ViewResources.areaWidth >> 1);
      ViewResources.splashImage.loadImage();
      LevelLoader.loadTotalLevels();
      ByteArrayInputStream bais;
      byte[] data;
      // Saved records are read back from the record store when present; otherwise each level gets
      // a fresh CoordinateRecord.
      if ((data = Util.getRmsData(ViewResources.levelTotalKey)) != null) {
        bais = new ByteArrayInputStream(data);
        ViewResources.records = ((Vector)ValueSerializer.readValue(bais, DefaultSerializer.getInstance()));
      } else {
        ViewResources.records = new Vector(ViewResources.levelCount);
        for (int i = 0; i < ViewResources.levelCount; i++) {
          ViewResources.records.addElement(new CoordinateRecord());
        }
      }
      if ((data = Util.getRmsData(ViewResources.playedTotalKey)) != null) {
        // The played count is stored as decimal text, the same form StateTask writes in state 7.
        ViewResources.playedCount = Integer.parseInt(new String(data));
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Releases the menu images once a level starts loading; releaseGameImages does the same for the
   * in-game images when the menu loads.
   */
  public static void releaseMenuImages() {
    ViewResources.menuBg1Image.clear();
    ViewResources.menuBg2Image.clear();
    ViewResources.menu0Image.clear();
    ViewResources.menu1Image.clear();
    ViewResources.menuPipeImage.clear();
    ViewResources.blockImage.clear();
    ViewResources.starImage.clear();
    ViewResources.lockedBlockImage.clear();
    ViewResources.selectedBlockImage.clear();
    ViewResources.menuStartImage.clear();
    ViewResources.nextArrowImage.clear();
    ViewResources.leftArrowImage.clear();
    ViewResources.menuPrevImage.clear();
    ViewResources.panelImage.clear();
    ViewResources.menuPipeImage.clear();
  }

  /**
   * Called by StateTask in state 4 and by run in state 35. It also clears the background images,
   * which loadGameImages does not load.
   */
  public static void releaseGameImages() {
    ViewResources.bg01Image.clear();
    ViewResources.bg01aImage.clear();
    ViewResources.bg02Image.clear();
    ViewResources.bg02aImage.clear();
    ViewResources.bg03Image.clear();
    ViewResources.bg03aImage.clear();
    ViewResources.bg04Image.clear();
    ViewResources.bg05Image.clear();

    ViewResources.edgeBottomImage.clear();
    ViewResources.cornerBottomLeftImage.clear();
    ViewResources.edgeLeftImage.clear();
    ViewResources.cornerTopLeftImage.clear();

    ViewResources.midLineImage.clear();
    ViewResources.cornerBottomRightImage.clear();
    ViewResources.edgeRightImage.clear();
    ViewResources.cornerTopRightImage.clear();
    ViewResources.edgeTopImage.clear();
    ViewResources.pauseButtonImage.clear();

    ViewResources.xButtonImage.clear();
    ViewResources.scoreImage.clear();
    ViewResources.bestScoreImage.clear();
    ViewResources.resultPopupImage.clear();
    ViewResources.popupStarImage.clear();
    ViewResources.levelClearedImage.clear();
    ViewResources.levelFailedImage.clear();
    ViewResources.starBgImage.clear();
  }

  protected final void keyReleased(int keyCode) {
    switch (state) {
    case 2:
      int action = getGameAction(keyCode);

    case 38:
    }
  }

  /**
   * Touches are routed by state; on the splash (3), any touch starts menu loading, as the fire key
   * does in keyPressed.
   */
  protected final void pointerPressed(int x, int y)
  {
    switch (state) {
    case 0:
      break;
    case 2:
      this.strings.pointerPressed(x, y);
      break;
    case 3:
      setState(4);
      break;
    case 38:
      break;
    case 5:
      this.mainMenu.checkPointerHit(x, y);
      break;
    case 8:
      this.menu.checkPointerHit(x, y);
      break;
    case 9:
      this.gameScreen.handlePointerPressed(x, y);
      break;
    case 10:
      this.infoPanel.checkPointerHit(x, y);
      break;
    case 4:
    }
  }

  /**
   * State holds one value, so at most one of these forwards runs; drags reach only the game,
   * language and credits screens.
   */
  protected final void pointerDragged(int x, int y)
  {
    if (state == 9) {
      this.gameScreen.handlePointerDragged(x, y);
    }if (state == 2) {
      this.strings.pointerDragged(x, y);
    }if (state == 10)
      this.infoPanel.pointerDragged(x, y);
  }

  protected final void pointerReleased(int x, int y)
  {
    if (state == 9) {
      this.gameScreen.releasePointer();
    }if (state == 2)
      this.strings.pointerReleased(x, y);
  }

  /**
   * The new state is stored before the task thread starts, and StateTask reads it back through
   * getState when it runs. If the state changes again before then, the task acts on the later
   * value.
   */
  public static void setState(int s)
  {
    state = s;
    // Loading states run their work on a separate thread.
    if ((s == 0) || (s == 6) || (s == 4) || (s == 7)) {
      new Thread(new StateTask(instance)).start();
    }
    if (state == 5 && !SoundManager.getInstance().isMuted())
    {
      SoundManager.getInstance().playTrack(0);
    }
    // Loading a level (6) stops the menu music; loading the next level (7) does not.
    if (state == 6)
      SoundManager.getInstance().stopPlayer();
  }

  /**
   * The game action is computed once and passed on; note that gameScreen takes (action, keyCode)
   * while the other screens take (keyCode, action).
   */
  protected final void keyPressed(int keyCode)
  {
    int action = getGameAction(keyCode);
    switch (state) {
    case 10:
    	this.infoPanel.handleKeyPressed(keyCode, action);
      break;
    case 9:
      this.gameScreen.handleKeyPressed(action, keyCode);
      break;
    case 8:
      this.menu.handleKeyPressed(keyCode, action);
      break;
    case 3:
      if (Util.isFirePressed(action)) {
        setState(4);
      }
      break;
    case 5:
      this.mainMenu.handleKeyPressed(keyCode, action);
      break;
    case 2:
      this.strings.keyPressed(keyCode, getGameAction(keyCode));
      return;
    }
  }

  /**
   * Reads level levelIndex into LevelLoader.currentLevel and copies its machine height, diamond
   * count and per-trolley settings into ViewResources. Run by StateTask in states 6 and 7 before
   * the game screen loads its resources.
   */
  public static void loadLevelData() {
    levelData.FileReader(ViewResources.levelIndex);

    Object item = null;

    Object obstacle = null;

    Object trolli = null;
    for (int i = 0; i < LevelLoader.currentLevel.getTotalDimonds().size(); i++) {
      item = LevelLoader.currentLevel.getTotalDimonds().elementAt(i);
    }

    for (int i = 0; i < LevelLoader.currentLevel.getTotalObstacles().size(); i++) {
      obstacle = LevelLoader.currentLevel.getTotalObstacles().elementAt(i);
    }

    for (int i = 0; i < LevelLoader.currentLevel.getTotalTrolli().size(); i++) {
      trolli = LevelLoader.currentLevel.getTotalTrolli().elementAt(i);
    }

    ViewResources.machineHeight = LevelLoader.currentLevel.getMachineHeight();

    ViewResources.maxItems = LevelLoader.currentLevel.getTotalDimonds().size();

    // The three arrays run parallel, one entry per trolley of the level, in file order.
    ViewResources.trolliHeights = new int[LevelLoader.currentLevel.getTotalTrolli().size()];
    ViewResources.trolliSpeeds = new int[LevelLoader.currentLevel.getTotalTrolli().size()];
    ViewResources.trolliMoving = new boolean[LevelLoader.currentLevel.getTotalTrolli().size()];
    for (int i = 0; i < LevelLoader.currentLevel.getTotalTrolli().size(); i++) {
      TrolliModel trolliModel = (TrolliModel)LevelLoader.currentLevel.getTotalTrolli().elementAt(i);
      ViewResources.trolliHeights[i] = trolliModel.getTrolliHeight();
      ViewResources.trolliSpeeds[i] = trolliModel.getSpeed();
      ViewResources.trolliMoving[i] = trolliModel.isMovable();
    }
  }

  static int getState()
  {
    return state;
  }

  /**
   * Package-level access to the private game screen, used by StateTask to load and start levels.
   */
  static RopeGameScreen getGameScreen(GameCanvas gameCanvas) {
    return gameCanvas.gameScreen;
  }
}

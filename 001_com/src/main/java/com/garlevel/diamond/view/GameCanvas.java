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
import util.CanvasUtil;
import util.ResourceManager;
import geometry.MathUtil;
import geometry.SingletonHolder;
import level.LevelData;
import level.LevelInfo;
import serialization.DefaultSerializer;
import serialization.ValueSerializer;
import ui.text.Bootstrap;

/**
 * Full-screen canvas holding the game's screen state machine. A 50 ms loop repaints and advances
 * the state; states 0, 4, 6 and 7 hand loading off to StateTask.
 */
public final class GameCanvas extends Canvas
  implements Runnable
{
  private static int state = 0;
  private static GameCanvas instance;
  private RopeGameScreen gameScreen;
  public LanguageScreen strings;
  public MainMenu headerLabel;
  public static BorderFrame colorScheme;
  private CreditsScreen infoPanel;
  private PageGridScreen menu;
  private int blinkCounter;
  private Image apponLogo = null;

  private Image softgameLogo = null;
  private static LevelData levelData = new LevelData();

  public static String message = null;

  public GameCanvas()
  {
    // Created first, before any strings, sound or screens are set up.
    new Bootstrap();

    this.apponLogo = null;
    this.softgameLogo = null;

    setFullScreenMode(true);

    // Must be set before setState(0), because StateTask reads this canvas through instance.
    instance = this;
    this.strings = new LanguageScreen();
    SingletonHolder.getInstance();

    setState(0);
    SoundManager.getInstance().loadTracks();

    new Thread(this).start();
  }

  public static GameCanvas getInstance() {
    return instance;
  }

  public final void initComponents() {
    ViewResources.menuBg1Image.load();
    ViewResources.menuBg2Image.load();
    ViewResources.menu0Image.load();
    ViewResources.menu1Image.load();    
    ViewResources.menuPipeImage.load();
    ViewResources.menuHighlightImage.load();
    ViewResources.menuLineImage.load();
    ViewResources.menuTickImage.load();
    ViewResources.menuCrossImage.load();
    ViewResources.menuStartImage.load();
    ViewResources.menuNextImage.load();
    ViewResources.menuQuitImage.load();
    ViewResources.menuPrevImage.load();
    ViewResources.menuPipeImage.load();
    ViewResources.menuBackImage.load();
    ViewResources.levelIconImage.load();
    // Text ids 16, 17 and 18 come from LanguageScreen and appear to label the soft keys and the
    // splash prompt.
    this.headerLabel = new MainMenu(ViewResources.font, ViewResources.menuFont, "", this.strings.getGameText(16), "");
    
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

    this.menu = new PageGridScreen(ViewResources.smallFont, ViewResources.levelCount, this.strings.getGameText(17), this.strings.getGameText(16), "");

    this.gameScreen = new RopeGameScreen();
  }

  public static void initPalette() {
    ViewResources.bottomLeftPlaceholder.load();
    ViewResources.cornerBottomLeftImage.load();
    ViewResources.cornerBottomRightImage.load();
    ViewResources.cornerTopLeftImage.load();

    ViewResources.progressImage.load();
    ViewResources.edgeRightImage.load();
    ViewResources.edgeBottomImage.load();
    ViewResources.cornerTopRightImage.load();
    ViewResources.edgeTopImage.load();
    ViewResources.levelIconImage.load();

    ViewResources.xButtonImage.load();
    ViewResources.diamondImage.load();
    ViewResources.pipeImage.load();
    ViewResources.ropeImage.load();
    ViewResources.hookImage.load();
    ViewResources.buttonGlowImage.load();
    ViewResources.hintImage.load();
    ViewResources.buttonImage.load();

    // Builds the frame from the corner and edge images loaded above, so these loads must come
    // first.
    colorScheme = new BorderFrame(ViewResources.cornerTopLeftImage.getImage(), ViewResources.cornerTopRightImage.getImage(), ViewResources.cornerBottomLeftImage.getImage(), ViewResources.edgeRightImage.getImage(), ViewResources.edgeTopImage.getImage(), ViewResources.cornerBottomRightImage.getImage(), ViewResources.edgeBottomImage.getImage(), ViewResources.bottomLeftPlaceholder.getImage(), 7159344);
  }

  protected final void paint(Graphics g)
  {
    try
    {
      Graphics g2 = g;

      // Draws whatever the current state shows; a state with no case (such as 35) leaves the
      // screen unchanged.
      switch (state)
      {
      default:
        break;
      case 0:
        g2.setColor(16777215);
        g2.fillRect(0, 0, getWidth(), getHeight());
        // Logos are loaded lazily on first paint; run() clears apponLogo once state 3 is reached.
        if (this.apponLogo == null) {
          this.apponLogo = Image.createImage("/appon_logo.png");
        }
        // Anchor 20 is TOP|LEFT, so the offsets centre the image.
        g2.drawImage(this.apponLogo, (getWidth() - this.apponLogo.getWidth()) / 2, (getHeight() - this.apponLogo.getHeight()) / 2, 20);
        break;
      case 1:
        g2.setColor(16744491);
        g2.fillRect(0, 0, ViewResources.screenWidth, ViewResources.screenHeight);
        if (this.softgameLogo == null) {
          this.softgameLogo = Image.createImage("/softgame.png");
        }
        g2.drawImage(this.softgameLogo, (ViewResources.screenWidth - this.softgameLogo.getWidth()) / 2, (ViewResources.screenHeight - this.softgameLogo.getHeight()) / 2, 20);
        break;
      case 2:
        this.strings.paint(g2);
        break;
      case 3:
        g2.drawImage(ViewResources.splashImage.getImage(), 0, 0, 20);
        String msg = this.strings.getGameText(18);
        int lines = ViewResources.font.getLineCount(msg, ViewResources.screenWidth - 10, -1);
        int w = ViewResources.font.getStringWidth(msg);
        // The prompt is drawn on every other frame so it blinks.
        if (this.blinkCounter++ % 2 == 0)
        {
          // A prompt that fits goes on one line, centred, one and a half line spacings above the
          // bottom; otherwise it wraps into a clipped block at the bottom edge.
          if (ViewResources.screenWidth > w) {
            ViewResources.font.drawText(g2, msg, (ViewResources.screenWidth >> 1) - (w >> 1), ViewResources.screenHeight - ((ViewResources.font.getLineSpacing() >> 1) + ViewResources.font.getLineSpacing()), 0);
          }
          else
            ViewResources.font.drawTextClipped(g2, msg, 0, ViewResources.screenHeight - lines * ViewResources.font.getLineSpacing(), ViewResources.screenWidth, lines * ViewResources.font.getLineSpacing(), 65);
        }
        break;
      case 4:
      case 6:
      case 7:
        g2.setColor(920841);
        g2.fillRect(0, 0, ViewResources.screenWidth, ViewResources.screenHeight);
        // Loading screens draw a double line 15% of the screen height from the bottom, e.g. y =
        // 272 on a 320-pixel screen, with the status message just above it.
        int m = ViewResources.screenHeight * 15 / 100;
        g2.setColor(16776960);
        g2.drawLine(0, ViewResources.screenHeight - m, ViewResources.screenWidth, ViewResources.screenHeight - m);
        g2.drawLine(0, ViewResources.screenHeight - m + 2, ViewResources.screenWidth, ViewResources.screenHeight - m + 2);

        ViewResources.smallFont.drawText(g2, message, 2, ViewResources.screenHeight - m - 2, 36);

        break;
      case 5:
        this.headerLabel.render(g2);
        break;
      case 8:
        this.menu.render(g2);
        break;
      case 9:
        this.gameScreen.drawFrame(g2);
        break;
      case 10:
        this.infoPanel.render(g2);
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
    // States 5, 8 and 10 are the menu screens; their looping music stops while the canvas is
    // hidden and track 0 resumes in showNotify.
    if (state == 5 || state == 8 || state == 10)
      SoundManager.getInstance().stopPlayer();
  }

  protected final void showNotify()
  {
    if (state == 5 || state == 8 || state == 10) {
      SoundManager.getInstance().playTrack(0);
    }

  }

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
          // The second logo stays up for 2 s before the screen moves to state 2.
          Thread.sleep(2000L);
          setState(2);
          break;
        case 3:
          this.apponLogo = null;
          break;
        case 9:
          this.gameScreen.updateFrame();
          break;
        case 8:
        	// When the level grid is showing and the game reports state 30, the game state is set
        	// to 8 with 13 recorded as the previous state.
        	if(RopeGameScreen.gameState==30){
				RopeGameScreen.previousState = 13;
				RopeGameScreen.gameState=8;
			}
          break;
        case 35:
        	resetSecondary();
        }

      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      // Gives a frame rate of roughly 20 per second, less the time spent painting and updating.
      MathUtil.sleepMillis(50);
    }
    while (true);
  }

  public final void loadResources() {
    try {
      // The layout is scaled first; the positions below are derived from the scaled sizes and
      // margins.
      ViewResources.scaleLayout();
      ResourceManager.initialize();
      ResourceManager.attach(this);
      ViewResources.rightX = ViewResources.screenWidth - ViewResources.rightMargin;
      ViewResources.bottomY = ViewResources.screenHeight - ViewResources.bottomMargin;
      ViewResources.smallFont.getStringWidth(this.strings.getGameText(16));
      ViewResources.infoX = ViewResources.screenWidth - (ViewResources.smallFont.getStringWidth(this.strings.getGameText(16)) + 5);
      ViewResources.footerY = ViewResources.screenHeight - ViewResources.footerMargin;
      ViewResources.logoX = (ViewResources.screenWidth - ViewResources.logoWidth >> 1);
      ViewResources.logoY = (ViewResources.screenHeight - ViewResources.logoHeight >> 1);
      ViewResources.centerY = (ViewResources.screenHeight >> 1) - ViewResources.centerOffsetY;
      ViewResources.sideWidth = ViewResources.screenWidth - 20;
      ViewResources.offsetY = (ViewResources.screenHeight - ViewResources.centerY >> 1);
      ViewResources.offsetX = (ViewResources.screenWidth - ViewResources.sideWidth >> 1);
      ViewResources.splashImage.load();
      LevelData.load();
      ByteArrayInputStream bais;
      byte[] data;
      // Saved per-level records are restored if present; otherwise one empty CoordinateRecord is
      // created for each level.
      if ((data = CanvasUtil.loadRecord(ViewResources.levelTotalKey)) != null) {
        bais = new ByteArrayInputStream(data);
        ViewResources.records = ((Vector)ValueSerializer.readValue(bais, DefaultSerializer.getInstance()));
      } else {
        ViewResources.records = new Vector(ViewResources.levelCount);
        for (int i = 0; i < ViewResources.levelCount; i++) {
          ViewResources.records.addElement(new CoordinateRecord());
        }
      }
      if ((data = CanvasUtil.loadRecord(ViewResources.playedTotalKey)) != null) {
        // The played-level count is stored as decimal text; a bad value throws and aborts the rest
        // of this method.
        ViewResources.playedCount = Integer.parseInt(new String(data));
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Releases the menu images once a level starts loading; resetSecondary does the same for the
   * in-game images when the menu loads.
   */
  public static void resetPrimary() {
    ViewResources.menuBg1Image.release();
    ViewResources.menuBg2Image.release();
    ViewResources.menu0Image.release();
    ViewResources.menu1Image.release();
    ViewResources.menuPipeImage.release();
    ViewResources.menuHighlightImage.release();
    ViewResources.menuLineImage.release();
    ViewResources.menuTickImage.release();
    ViewResources.menuCrossImage.release();
    ViewResources.menuStartImage.release();
    ViewResources.menuNextImage.release();
    ViewResources.menuQuitImage.release();
    ViewResources.menuPrevImage.release();
    ViewResources.menuBackImage.release();
    ViewResources.menuPipeImage.release();
  }

  public static void resetSecondary() {
    ViewResources.bg01Image.release();
    ViewResources.bg01aImage.release();
    ViewResources.bg02Image.release();
    ViewResources.bg02aImage.release();
    ViewResources.bg03Image.release();
    ViewResources.bg03aImage.release();
    ViewResources.bg04Image.release();
    ViewResources.bg05Image.release();

    ViewResources.bottomLeftPlaceholder.release();
    ViewResources.cornerBottomLeftImage.release();
    ViewResources.cornerBottomRightImage.release();
    ViewResources.cornerTopLeftImage.release();

    ViewResources.progressImage.release();
    ViewResources.edgeRightImage.release();
    ViewResources.edgeBottomImage.release();
    ViewResources.cornerTopRightImage.release();
    ViewResources.edgeTopImage.release();
    ViewResources.levelIconImage.release();

    ViewResources.xButtonImage.release();
    ViewResources.diamondImage.release();
    ViewResources.pipeImage.release();
    ViewResources.ropeImage.release();
    ViewResources.hookImage.release();
    ViewResources.buttonGlowImage.release();
    ViewResources.hintImage.release();
    ViewResources.buttonImage.release();
  }

  protected final void keyReleased(int keyCode) {
    switch (state) {
    case 2:
      int action = getGameAction(keyCode);

    case 38:
    }
  }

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
      this.headerLabel.checkPointerHit(x, y);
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
   * Sets the new state before starting any worker, because StateTask reads getState() to choose
   * its job.
   */
  public static void setState(int s)
  {
    state = s;
    // Loading states run their work on a separate thread.
    if ((s == 0) || (s == 6) || (s == 4) || (s == 7)) {
      new Thread(new StateTask(instance)).start();
    }
    // Entering the main menu starts the looping track 0 unless sound is muted.
    if (state == 5 && !SoundManager.getInstance().isMuted())
    {
      SoundManager.getInstance().playTrack(0);
    }
    if (state == 6)
      SoundManager.getInstance().stopPlayer();
  }

  protected final void keyPressed(int keyCode)
  {
    int action = getGameAction(keyCode);
    switch (state) {
    case 10:
    	this.infoPanel.handleKeyPress(keyCode, action);
      break;
    case 9:
      this.gameScreen.handleKeyPressed(action, keyCode);
      break;
    case 8:
      this.menu.handleKeyPress(keyCode, action);
      break;
    case 3:
      if (CanvasUtil.isActionPressed(action)) {
        setState(4);
      }
      break;
    case 5:
      this.headerLabel.handlePointer(keyCode, action);
      break;
    case 2:
      this.strings.keyPressed(keyCode, getGameAction(keyCode));
      return;
    }
  }

  public static void loadLevelData() {
    levelData.setLevel(ViewResources.currentLevel);

    Object item = null;

    Object row = null;

    Object level = null;
    for (int i = 0; i < LevelData.levelSet.getItems().size(); i++) {
      item = LevelData.levelSet.getItems().elementAt(i);
    }

    for (int i = 0; i < LevelData.levelSet.getRows().size(); i++) {
      row = LevelData.levelSet.getRows().elementAt(i);
    }

    for (int i = 0; i < LevelData.levelSet.getLevels().size(); i++) {
      level = LevelData.levelSet.getLevels().elementAt(i);
    }

    ViewResources.levelTotal = LevelData.levelSet.getCount();

    ViewResources.itemTotal = LevelData.levelSet.getItems().size();

    // The three arrays run parallel, one entry per level in levelSet order.
    ViewResources.levelIds = new int[LevelData.levelSet.getLevels().size()];
    ViewResources.levelTypes = new int[LevelData.levelSet.getLevels().size()];
    ViewResources.levelFlags = new boolean[LevelData.levelSet.getLevels().size()];
    for (int i = 0; i < LevelData.levelSet.getLevels().size(); i++) {
      LevelInfo data = (LevelInfo)LevelData.levelSet.getLevels().elementAt(i);
      ViewResources.levelIds[i] = data.getCount();
      ViewResources.levelTypes[i] = data.getType();
      ViewResources.levelFlags[i] = data.isActive();
    }
  }

  static int getState()
  {
    return state;
  }

  static RopeGameScreen getGameScreen(GameCanvas gameCanvas) {
    return gameCanvas.gameScreen;
  }
}

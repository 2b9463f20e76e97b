/*
 * Runs one loading step off the UI thread for the state current when it starts, then moves
 * GameCanvas on. State 0 records the screen size and goes to 1 after a second; 4 swaps game images
 * for menu ones and goes to 5. State 6 loads level data and game images and starts the level; 7
 * advances to the next level; both go to 9. An exception ends the step silently and leaves the
 * state as it was.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.util.Util;
import geometry.MathUtil;

final class StateTask
  implements Runnable
{
  private final GameCanvas canvas;

  StateTask(GameCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void run() {
    try {
      switch (GameCanvas.getState())
      {
      case 0:
        ViewResources.screenHeight = this.canvas.getHeight();
        ViewResources.screenWidth = this.canvas.getWidth();
        MathUtil.sleepMillis(1000);
        GameCanvas.setState(1);
        break;
      case 4:
        ViewResources.splashImage.clear();
        GameCanvas.releaseGameImages();
        this.canvas.initComponents();
        GameCanvas.setState(5);
        break;
      case 6:
        GameCanvas.loadLevelData();
        GameCanvas.releaseMenuImages();
        GameCanvas.loadGameImages();
        GameCanvas.getGameScreen(this.canvas).loadResources();
        GameCanvas.getGameScreen(this.canvas).startLevel();
        GameCanvas.setState(9);
        break;
      case 7:
        // Advance to the next level, unlocking it when it is the furthest one reached.
        if (ViewResources.playedCount <= ViewResources.levelCount) {
          if (ViewResources.playedCount > ViewResources.levelIndex)
            ViewResources.levelIndex += 1;
          else {
            ViewResources.playedCount += 1;
            ViewResources.levelIndex += 1;
            Util.updateRecord(ViewResources.playedTotalKey, (ViewResources.playedCount + "").getBytes());
          }
        }
        GameCanvas.loadLevelData();

        // Game images stay loaded from the previous level, so only level data and game-screen
        // resources are reloaded here.
        GameCanvas.getGameScreen(this.canvas).loadResources();
        GameCanvas.getGameScreen(this.canvas).startLevel();
        GameCanvas.setState(9);
        break;
      }  } catch (Exception e) {
    }
  }
}

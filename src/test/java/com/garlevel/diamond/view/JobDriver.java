package com.garlevel.diamond.view;

import static org.junit.Assert.fail;

import harness.Device;

/**
 * Drives the running game for the job tests the way a user would: the MIDlet is started as the host
 * starts it, and keys and taps go to the canvas it shows. Key codes are MicroEmulator's: arrows -1..-4,
 * select -5, left soft key -6, right soft key -7.
 */
final class JobDriver {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	interface Condition {
		boolean holds() throws Exception;
	}

	private JobDriver() {
	}

	/** Starts the MIDlet and waits for the canvas. */
	static GameCanvas start() throws Exception {
		Device.startGame();
		waitUntil("the canvas", new Condition() {
			public boolean holds() {
				return GameCanvas.getInstance() != null;
			}
		});
		return GameCanvas.getInstance();
	}

	static void waitUntil(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	static void waitState(final int state) throws Exception {
		waitUntil("state " + state, new Condition() {
			public boolean holds() {
				return GameCanvas.getState() == state;
			}
		});
	}

	static void waitGameState(final int state) throws Exception {
		waitUntil("game state " + state, new Condition() {
			public boolean holds() {
				return RopeGameScreen.gameState == state;
			}
		});
	}

	static void key(int keyCode) {
		GameCanvas.getInstance().keyPressed(keyCode);
		GameCanvas.getInstance().keyReleased(keyCode);
	}

	static void tap(int x, int y) {
		GameCanvas.getInstance().pointerPressed(x, y);
		GameCanvas.getInstance().pointerReleased(x, y);
	}

	/** From the start to the language screen, its layout loaded. */
	static GameCanvas toLanguages() throws Exception {
		final GameCanvas canvas = start();
		waitState(2);
		waitUntil("the language list", new Condition() {
			public boolean holds() {
				return LanguageScreen.getMenu(canvas.strings) != null;
			}
		});
		return canvas;
	}

	/** From the start to the main menu, in English, by keys. */
	static GameCanvas toMenu() throws Exception {
		GameCanvas canvas = toLanguages();
		key(SELECT);
		waitState(3);
		key(SELECT);
		waitState(5);
		return canvas;
	}
}

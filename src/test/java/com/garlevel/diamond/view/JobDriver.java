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

	/**
	 * Starts the MIDlet anew in this JVM, after the last one ended, with the same record stores; the
	 * caller first clears the static fields a new process would not have.
	 */
	static GameCanvas restart() throws Exception {
		// Keeps the old canvas, because a plain non-null check would pass at once on it.
		final GameCanvas last = GameCanvas.getInstance();
		Device.startGame();
		waitUntil("a new canvas", new Condition() {
			public boolean holds() {
				return GameCanvas.getInstance() != last;
			}
		});
		return GameCanvas.getInstance();
	}

	static void waitUntil(String what, Condition condition) throws Exception {
		// Polls every 20 ms for up to 15 s. fail throws, which ends the loop.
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

	/** A field's value, private and inherited ones included; given a Class, its static field. */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = null;
		// Walks from the class up through its superclasses until one declares the name. The top
		// class rethrows NoSuchFieldException. Given a Class, the field is static and is read with
		// a null owner.
		for (Class type = owner instanceof Class ? (Class) owner : owner.getClass(); f == null; type = type.getSuperclass()) {
			try {
				f = type.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	static Condition fieldSet(final Object owner, final String name) {
		return new Condition() {
			public boolean holds() throws Exception {
				return field(owner, name) != null;
			}
		};
	}

	static void key(int keyCode) {
		// Press then release, both sent to the current instance, so after a restart keys reach the
		// new canvas.
		GameCanvas.getInstance().keyPressed(keyCode);
		GameCanvas.getInstance().keyReleased(keyCode);
	}

	static void tap(int x, int y) {
		// A full tap: press and release at the same point.
		GameCanvas.getInstance().pointerPressed(x, y);
		GameCanvas.getInstance().pointerReleased(x, y);
	}

	/** From the start to the language screen, its layout loaded. */
	static GameCanvas toLanguages() throws Exception {
		final GameCanvas canvas = start();
		waitState(2);
		waitUntil("the language list loaded", new Condition() {
			public boolean holds() throws Exception {
				return ((Boolean) field(canvas.strings, "loaded")).booleanValue();
			}
		});
		return canvas;
	}

	/** From the main menu, by Challenges and a tap on the grid's first row, into level n (1 to 3, open ones). */
	static void toLevel(int n) throws Exception {
		// SELECT on the main menu's first row, Challenges.
		key(SELECT);
		final Object grid = field(GameCanvas.getInstance(), "menu");
		waitUntil("the grid painted (its taps use the painted layout)", new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(grid, "gridWidth")).intValue() > 0;
			}
		});
		// The first cell's centre is taken as (88, 193), with each next column 92 px right. Level
		// 3 is x = 88 + 184 = 272.
		tap(88 + 92 * (n - 1), 193);
		waitState(9);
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

	/** The x of the machine that holds the rope. */
	static int ropeX() throws Exception {
		return ((Integer) field(RopeGameScreen.class, "ropeX")).intValue();
	}

	/** The level's diamond (or obstacle) at the index. */
	static MenuItem item(RopeGameScreen game, int index) throws Exception {
		return (MenuItem) ((java.util.Vector) field(game, "placedItems")).elementAt(index);
	}

	/** The x of the trolley at the index. */
	static int trolleyX(RopeGameScreen game, int index) throws Exception {
		return ((ScrollingMenuView) field(game, "ropeView")).getItems()[index].getPosX();
	}

	/**
	 * In play (game state 13), moves the machine over the item by LEFT/RIGHT and waits until the
	 * swinging rope points at it: the item's centre within 12 px of the rope's line.
	 */
	static void aim(final RopeGameScreen game, int index) throws Exception {
		waitGameState(13);
		final MenuItem target = item(game, index);
		// The item's centre x, half a diamond width right of its left edge.
		final int x = target.getX() + (ViewResources.diamondWidth >> 1);
		// Steps the machine until it is within 10 px of that centre.
		while (ropeX() > x + 10) {
			key(LEFT);
		}
		while (ropeX() < x - 10) {
			key(RIGHT);
		}
		waitUntil("the rope pointing at item " + index, new Condition() {
			public boolean holds() throws Exception {
				int sway = ((Integer) field(game, "swayPos")).intValue();
				// (dx, dy) is the rope's direction at this sway. (cx, cy) is the item's centre
				// relative to the rope's top.
				int dx = geometry.CirclePoints.pointX[sway], dy = geometry.CirclePoints.pointY[sway];
				int cx = x - ropeX();
				int cy = target.getY() + (ViewResources.diamondHeight >> 1) - RopeGameScreen.ropeOffsetY
						- ((ScrollingMenuView) field(game, "ropeView")).getMachineY();
				// |dx*cy - dy*cx| / |d| is the centre's distance from the rope's line. For
				// example, d = (0, 10) and c = (5, 100) give 50 < 12 * 10, so the rope counts as
				// aimed.
				return RopeGameScreen.gameState == 13 && Math.abs(dx * cy - dy * cx) < 12 * Math.sqrt(dx * dx + dy * dy);
			}
		});
	}

	/**
	 * The machine carries the diamond (game state 25) at from..to px right of the next trolley's left
	 * edge: its throw meets the trolley's edge at 20..90 (+100), its centre at 0..19 (+200).
	 */
	static Condition machineAt(final RopeGameScreen game, final int from, final int to) {
		return new Condition() {
			public boolean holds() throws Exception {
				// Measured from the next trolley (slotIndex + 1), the one the diamond is carried
				// to.
				int offset = ropeX() - trolleyX(game, ((Integer) field(game, "slotIndex")).intValue() + 1);
				return RopeGameScreen.gameState == 25 && offset >= from && offset <= to;
			}
		};
	}

	/** The diamond rides a trolley (game state 28) whose x is within from..to. */
	static Condition trolleyAt(final RopeGameScreen game, final int from, final int to) {
		return new Condition() {
			public boolean holds() throws Exception {
				int x = trolleyX(game, ((Integer) field(game, "slotIndex")).intValue());
				return RopeGameScreen.gameState == 28 && x >= from && x <= to;
			}
		};
	}
}

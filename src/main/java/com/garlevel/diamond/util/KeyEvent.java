/*
 * Works out which handset family the code runs on and which key codes its soft keys, middle key
 * and delete key send, then publishes those codes in the public static fields for the rest of the
 * program. init must run first: it stores the platform from getPlatform, and only after that do
 * the four lookup methods branch on it. Each lookup wraps its work in a catch-all, so a rejected
 * key code or an unset platform string ends in that method's fixed default instead of an error.
 * isNumericKeyPad is a separate query that init does not call.
 */
package com.garlevel.diamond.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class KeyEvent {
	/**
	 * These stay zero until init fills them in.
	 */
	public static int KEY_SOFT_LEFT = 0;
	public static int KEY_SOFT_RIGHT = 0;
	public static int KEY_SOFT_CENTER = 0;
	public static int BACK_KEY = 0;

	public static final String PLATFORM_MOTOROLA = "motorola";

	public static final String PLATFORM_NOKIA = "nokia";

	public static final String PLATFORM_SONY_ERICSSON = "SE";

	public static final String PLATFORM_SIEMENS = "siemens";

	public static final String PLATFORM_SAMSUNG = "samsung";

	public static final String PLATFORM_LG = "LG";

	public static final String PLATFORM_NOT_DEFINED = "NA";
	/**
	 * Device names that isNumericKeyPad matches by substring.
	 */
	private static final String[] _SQwertyDevices = { "SonyEricssonP1i" };

	public static final String PLATFORM_BLACKBERRY = "blackberry";

	/**
	 * Set only by init; each lookup compares it with the PLATFORM_ constants.
	 */
	private static String PLATFORM_NAME;

	private static final int SOFT_KEY_LEFT_SE = -6;
	private static final int SOFT_KEY_RIGHT_SE = -7;
	private static final int DELETE_KEY_SE = -8;
	private static final int INTERNET_KEY_SE = -5;

	private static final int SOFT_KEY_LEFT_SAMSUNG = -6;
	private static final int SOFT_KEY_RIGHT_SAMSUNG = -7;
	private static final int DELETE_KEY_SAMSUNG = -8;

	private static final int SOFT_KEY_LEFT_SIEMENS = -1;
	private static final int SOFT_KEY_RIGHT_SIEMENS = -4;

	private static final int SOFT_KEY_LEFT_NOKIA = -6;
	private static final int SOFT_KEY_RIGHT_NOKIA = -7;
	private static final int DELETE_KEY_NOKIA = -8;
	private static final int SOFT_KEY_MIDLE_NOKIA = -5;

	private static final int SOFT_KEY_LEFT_MOTOROLA = -21;
	private static final int SOFT_KEY_RIGHT_MOTOROLA = -22;
	private static final int SOFT_KEY_LEFT_MOTOROLA2 = -20;
	private static final int SOFT_KEY_LEFT_MOTOROLA1 = 21;
	private static final int SOFT_KEY_RIGHT_MOTOROLA1 = 22;
	private static final int SOFT_KEY_MIDLE_MOTOROLA = -23;

	/**
	 * Marker searched for in key names, which are upper-cased first, so the device's letter case
	 * does not matter.
	 */
	private static final String SOFT_WORD = "SOFT";

	protected static final int DELETE_KEY_BLACKBERRY = 8;
	static int _keysPressed = 0;
	static int _keysCurrent = 0;
	static int _keyCode = 0;
	private static boolean isRTLDevice = false;

	public static boolean isIsRTLDevice() {
		return isRTLDevice;
	}

	public static void init(Canvas canvas, MIDlet midlet) {
		// Sony and Motorola devices are flagged as right-to-left devices
		String microedDitionPlatformValue = System
				.getProperty("microedition.platform");
		if (microedDitionPlatformValue != null) {
			if (microedDitionPlatformValue.toLowerCase()
					.indexOf("sony") != -1
					|| microedDitionPlatformValue.toLowerCase().indexOf(
							PLATFORM_MOTOROLA) != -1) {
				isRTLDevice = true;
			}
		}
		// Must come before the four lookups below, which read PLATFORM_NAME.
		PLATFORM_NAME = getPlatform(canvas);
		KEY_SOFT_LEFT = KeyEvent.getLeftSoftkeyCode(canvas);
		KEY_SOFT_RIGHT = KeyEvent.getRightSoftkeyCode(canvas);
		KEY_SOFT_CENTER = KeyEvent.getMiddleSoftkeyCode(canvas);
		BACK_KEY = KeyEvent.getDeleteKeyCode(canvas);
		try {
			midlet.getAppProperty("KeyPad-Type");
		} catch (Exception e) {
		}

	}

	/**
	 * This method is used for getting the code value for the key "clear" on the
	 * device.
	 * 
	 * @return the key value of the clear key on the device.
	 */
	protected static int getDeleteKeyCode(Canvas canvas) {

		// Every path returns -8: Motorola and Siemens return it directly, the Nokia, Samsung and
		// Sony Ericsson constants are -8 whichever way their key-name checks go, and any other
		// platform or a thrown error falls to the final return.
		try {

			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				return -8;
			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				String keyName = canvas.getKeyName(DELETE_KEY_NOKIA)
						.toUpperCase();
				if (keyName.indexOf("CLEAR") >= 0) {
					return DELETE_KEY_NOKIA;
				} else {
					return DELETE_KEY_NOKIA;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {

				String keyName = canvas.getKeyName(DELETE_KEY_SAMSUNG)
						.toUpperCase();

				if (keyName.indexOf("CLEAR") >= 0) {
					return DELETE_KEY_SAMSUNG;
				} else {
					return DELETE_KEY_SAMSUNG;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {

				return -8;

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				String keyName = canvas.getKeyName(DELETE_KEY_SE).toUpperCase();

				if (keyName.indexOf("CLEAR") >= 0) {
					return DELETE_KEY_SE;
				} else {
					if (keyName.indexOf("C") >= 0) {
						return DELETE_KEY_SE;
					}
					return DELETE_KEY_SE;
				}

			}
		} catch (Throwable ex) {

		}
		return DELETE_KEY_SE;

	}

	/**
	 * This method is used for getting the code value for the key MIddle on the
	 * device.
	 * 
	 * @return the key value of the MIddle key on the device.
	 */
	protected static int getMiddleSoftkeyCode(Canvas canvas) {

		// Motorola and Nokia return their middle code only when that key's name contains SOFT, so
		// a name such as SOFT3 at -23 gives -23 and any other name gives 8. Sony Ericsson gets -5,
		// and every other case, including a thrown error, gets 8.
		try {

			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {

				String keyName = canvas.getKeyName(SOFT_KEY_MIDLE_MOTOROLA)
						.toUpperCase();

				if (keyName.indexOf(SOFT_WORD) >= 0) {
					return SOFT_KEY_MIDLE_MOTOROLA;
				} else {
					// no middle soft key found, fall back to backspace
					return 8;
				}
			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {

				String keyName = canvas.getKeyName(SOFT_KEY_MIDLE_NOKIA)
						.toUpperCase();

				if (keyName.indexOf(SOFT_WORD) >= 0) {
					return SOFT_KEY_MIDLE_NOKIA;
				} else {
					return 8;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {

				return 8;

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {

				return -5;

			} else if (PLATFORM_NAME.equals(PLATFORM_BLACKBERRY)) {
				// Return BS for Blackberry
				return 8;

			}
		} catch (Throwable ex) {

		}
		return 8;

	}

	/**
	 * This method is used for getting the code value for the right soft key on
	 * the device.
	 * 
	 * @return the key value of the right soft key on the device.
	 */
	protected static int getRightSoftkeyCode(Canvas canvas) {

		try {

			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				// Each name starts empty, so a code that getKeyName rejects fails every indexOf
				// test below.
				String keyAsSoftRight = "";
				String keyAsSoftRight1 = "";
				String keyAsSoftLeft1 = "";
				try {
					keyAsSoftLeft1 = canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1)
							.toUpperCase();

				} catch (IllegalArgumentException ex) {
				}
				try {

					keyAsSoftRight = 
							canvas.getKeyName(SOFT_KEY_RIGHT_MOTOROLA)
							.toUpperCase();
				} catch (IllegalArgumentException ex) {
				}
				try {
					keyAsSoftRight1 = canvas.getKeyName(SOFT_KEY_RIGHT_MOTOROLA1)
							.toUpperCase();

				} catch (IllegalArgumentException ex) {
				}
				
				// Names read from codes -22, 21 and 22 are tested for 2 first, then for RIGHT, in
				// that order, and each match returns one of the Motorola constants. If none match,
				// control leaves the chain and the method returns -7.
				if (keyAsSoftRight.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftRight.indexOf("2") >= 0) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				} else if (keyAsSoftLeft1.indexOf(SOFT_WORD) >= 0&& keyAsSoftLeft1.indexOf("2") >= 0) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				} else if (keyAsSoftRight1.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftRight1.indexOf("2") >= 0) {
					return SOFT_KEY_RIGHT_MOTOROLA1;
				} else if (keyAsSoftRight.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftRight.indexOf("RIGHT") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if (keyAsSoftLeft1.indexOf(SOFT_WORD) >= 0&& keyAsSoftLeft1.indexOf("RIGHT") >= 0) {
					return SOFT_KEY_RIGHT_MOTOROLA1;
				} else if (keyAsSoftRight1.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftRight1.indexOf("RIGHT") >= 0) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				}
			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				return SOFT_KEY_RIGHT_NOKIA;
			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
				return SOFT_KEY_RIGHT_SAMSUNG;
			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
				// Gives -4 only if the name contains SOFT and either 4 or RIGHT; otherwise it
				// falls through to -7. A rejected code throws, is caught and also gives -7.
				String keyName = canvas.getKeyName(SOFT_KEY_RIGHT_SIEMENS)
						.toUpperCase();
				if (keyName.indexOf(SOFT_WORD) >= 0) {
					if (keyName.indexOf("4") >= 0) {
						return SOFT_KEY_RIGHT_SIEMENS;
					} else if (keyName.indexOf("RIGHT") >= 0) {
						return SOFT_KEY_RIGHT_SIEMENS;
					}
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				return SOFT_KEY_RIGHT_SE;
			} else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {
				// This scans codes from -125 to 125, skipping 0, and returns the first key whose
				// name contains "SOFT" and "2", "4" or "RIGHT". A code getKeyName rejects is
				// skipped.
				int maxKeyCode = 125, minKeyCode = -125;

				// Because the scan runs upward, the lowest matching code wins. When no code
				// matches, the loop ends after 125 and the method returns -7.
				for (int i = minKeyCode; i <= maxKeyCode; i++) {
					if (i == 0) {
						i++;
					}
					String keyName;
					try {
						keyName = canvas.getKeyName(i).toUpperCase();
					} catch (IllegalArgumentException ex) {
						continue;
					}

					if (keyName.indexOf(SOFT_WORD) >= 0) {

						if (keyName.indexOf("2") >= 0) {

							return i;

						} else if (keyName.indexOf("4") >= 0) {
							return i;
						} else if (keyName.indexOf("RIGHT") >= 0) {
							return i;
						}
					}
				}
			} else if (PLATFORM_NAME.equals(PLATFORM_BLACKBERRY)) {
				return SOFT_KEY_RIGHT_SE;
			}
		} catch (Throwable ex) {

		}
		// Fallback of -7 for LG, for Motorola, Siemens or scan cases with no match, and for any
		// caught error.
		return SOFT_KEY_RIGHT_SE;
	}

	/**
	 * This method is used for getting the code value for the left soft key on
	 * the device.
	 * 
	 * @return the key value of the left soft key on the device.
	 */
	protected static int getLeftSoftkeyCode(Canvas canvas) {
		// Starts at -6, the value returned when nothing below replaces it.
		int val=SOFT_KEY_LEFT_SE;
		try {
				

			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {

				String keyAsSoftLeft = "";
				String keyAsSoftLeft1 = "";
				String keyAsSoftLeft2 = "";

				try {
					keyAsSoftLeft = canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA)
							.toUpperCase();

				} catch (IllegalArgumentException ex) {
				}
				try {
					keyAsSoftLeft1 =  canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}
				try {
					keyAsSoftLeft2 = canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA2).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}
				
				
				// Same pattern as the right key: names read from codes -21, 21 and -20 are tested
				// for 1 first, then for LEFT, in that order, returning the code whose name
				// matched.
				if (keyAsSoftLeft.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftLeft.indexOf("1") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if (keyAsSoftLeft1.indexOf(SOFT_WORD) >= 0&& keyAsSoftLeft1.indexOf("1") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA1;
				} else if (keyAsSoftLeft2.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftLeft2.indexOf("1") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA2;
				} else if (keyAsSoftLeft.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftLeft.indexOf("LEFT") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if (keyAsSoftLeft1.indexOf(SOFT_WORD) >= 0&& keyAsSoftLeft1.indexOf("LEFT") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA1;
				} else if (keyAsSoftLeft2.indexOf(SOFT_WORD) >= 0
						&& keyAsSoftLeft2.indexOf("LEFT") >= 0) {
					return SOFT_KEY_LEFT_MOTOROLA2;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {

				return SOFT_KEY_LEFT_NOKIA;

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {

				return SOFT_KEY_LEFT_SAMSUNG;

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {

				String keyName = canvas.getKeyName(SOFT_KEY_LEFT_SIEMENS)
						.toUpperCase();
				if (keyName.indexOf(SOFT_WORD) >= 0) {
					if (keyName.indexOf("1") >= 0) {
						return SOFT_KEY_LEFT_SIEMENS;
					} else if (keyName.indexOf("LEFT") >= 0) {
						return SOFT_KEY_LEFT_SIEMENS;
					}
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				
				return SOFT_KEY_LEFT_SE;

			} else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {

				int maxKeyCode = 125, minKeyCode = -125;

				// Worked case: if -6 is the first code whose name holds SOFT and LEFT, val becomes
				// -6 and the loop breaks; with no match, val keeps -6.
				for (int i = minKeyCode; i <= maxKeyCode; i++) {
					if (i == 0) {
						i++;
					}
					String keyName;
					try {
						keyName = canvas.getKeyName(i).toUpperCase();
					} catch (IllegalArgumentException ex) {
						continue;
					}

					if (keyName.indexOf(SOFT_WORD) >= 0) {

						if (keyName.indexOf("1") >= 0) {
							val=i;
							break;

						} else if (keyName.indexOf("LEFT") >= 0) {
							val = i;
							break;
						}
					}
				}

			}
			// A Motorola or Siemens case without a match, LG, and the scan all arrive here and
			// return -6 or the scanned code.
			if (val != 0) {
				return val;
			}
		} catch (Throwable ex) {

		}

		return SOFT_KEY_LEFT_SE;
	}

	private static String getPlatform(Canvas canvas) {
		try {
			// Checks run in a fixed order: the platform property, vendor classes, Motorola key
			// names, then Siemens and LG classes, and the first hit wins. A null property makes
			// indexOf throw, and the catch lets the class probes still run.
			String platform = System.getProperty("microedition.platform");
			int st = platform.indexOf("Nokia");
		
			if (st != -1) {
				return PLATFORM_NOKIA;
			}

			st = platform.indexOf("SonyEricsson");
			if (st != -1) {
				return PLATFORM_SONY_ERICSSON;
			}

		} catch (Throwable t) {
		}
		try {
			// Class.forName throws when the vendor class is absent, and the empty catch moves on
			// to the next probe, so Samsung is checked before Motorola.
			Class.forName("com.samsung.util.Vibration");
			return PLATFORM_SAMSUNG;
		} catch (Throwable t) {
		}
		try {
			Class.forName("com.motorola.multimedia.Vibrator");
			return PLATFORM_MOTOROLA;
		} catch (Throwable t) {
		}
		try {
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			return PLATFORM_MOTOROLA;
		} catch (Throwable t) {
		}
		try {
			Class.forName("com.motorola.multimedia.Lighting");
			return PLATFORM_MOTOROLA;
		} catch (Throwable t) {
		}
		try {
			Class.forName("com.motorola.multimedia.FunLight");
			return PLATFORM_MOTOROLA;
		} catch (Throwable t) {
		}
		// the next key code is only probed when the previous one is rejected
		try {
			// A name that comes back without SOFT ends the probing here without trying the other
			// two codes.
			if ((canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA).toUpperCase().indexOf(SOFT_WORD) > -1)) {
				return PLATFORM_MOTOROLA;
			}
		} catch (Throwable t) {
			try {
				if ((canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase().indexOf(SOFT_WORD) > -1)) {
					return PLATFORM_MOTOROLA;
				}
			} catch (Throwable t2) {
				try {
					if ((canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA2).toUpperCase().indexOf(SOFT_WORD) > -1)) {
						return PLATFORM_MOTOROLA;
					}
				} catch (Throwable t3) {
				}
			}
		}
		try {
			Class.forName("com.siemens.mp.io.File");
			return PLATFORM_SIEMENS;
		} catch (Throwable t) {
		}
		try {
			Class.forName("mmpp.media.MediaPlayer");
			return PLATFORM_LG;
		} catch (Throwable t) {
		}
		try {
			Class.forName("mmpp.phone.Phone");
			return PLATFORM_LG;
		} catch (Throwable t) {
		}
		try {
			Class.forName("mmpp.lang.MathFP");
			return PLATFORM_LG;
		} catch (Throwable t) {
		}
		try {
			Class.forName("mmpp.media.BackLight");
			return PLATFORM_LG;
		} catch (Throwable t) {
		}
		// With this value the left and right lookups scan key codes, and the delete and middle
		// lookups give their defaults.
		return PLATFORM_NOT_DEFINED;
	}

	/**
	 * Checks whether the device contains numeric keypad.
	 * 
	 * @return true if device has a numeric keypad. Else, return false.
	 */
	protected static boolean isNumericKeyPad(final Canvas canvas) {
		// Any exception, including a rejected code among 65 to 90 or a null platform property,
		// counts as a numeric keypad.
		try {
			// Codes 65 to 90 are the ASCII letters A to Z; getKeyName throws if the canvas rejects
			// one.
			for (int i = 65; i < 91; i++) {
				canvas.getKeyName(i);
			}
			// If A, D, W and Z act as left, right, up and down, the device is taken as having a
			// letter keyboard.
			if (canvas.getGameAction(65) == Canvas.LEFT) {
				if (canvas.getGameAction(68) == Canvas.RIGHT) {
					if (canvas.getGameAction(87) == Canvas.UP) {
						if (canvas.getGameAction(90) == Canvas.DOWN) {
							return false;
						}
					}
				}
			}
			String s = System.getProperty("microedition.platform");
			// A platform string that contains any listed device name also counts as a letter
			// keyboard.
			for (int i = 0; i < _SQwertyDevices.length; i++) {
				if (s.indexOf(_SQwertyDevices[i]) != -1) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return true;
		}
	}

}

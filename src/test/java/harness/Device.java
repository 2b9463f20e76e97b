package harness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Brings up MicroEmulator's device in this process, the way org.microemu.app.Headless does, so that
 * Image, Font and RecordStore work in tests (360x640 screen, record stores in memory).
 */
public final class Device {

	/**
	 * Shared by every test in the JVM. Once it is set, bringUp ignores its arguments, so whichever
	 * of init and startGame runs first decides the setup.
	 */
	private static Common emulator;

	private Device() {
	}

	public static synchronized Common init() {
		return bringUp(new String[] { "--rms", "memory", "--resizableDevice", "360", "640" });
	}

	/**
	 * Starts the game's MIDlet as the host does (its startApp included), loaded by this class loader so
	 * that a test sees the same classes and static state. Call once per test JVM, before init().
	 */
	public static synchronized Common startGame() {
		Common common = bringUp(new String[] { "--rms", "memory", "--usesystemclassloader", "--resizableDevice",
				"360", "640", "com.garlevel.diamond.view.DiamondMidlet" });
		common.initMIDlet(true);
		return common;
	}

	private static Common bringUp(String[] args) {
		if (emulator == null) {
			try {
				Headless headless = new Headless();
				// Headless keeps its Common in the private field "emulator"; if that field is
				// renamed, this throws.
				Field field = Headless.class.getDeclaredField("emulator");
				field.setAccessible(true);
				emulator = (Common) field.get(headless);
				emulator.initParams(new ArrayList(Arrays.asList(args)), new DeviceEntry("Default device", null,
						"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
			} catch (Exception e) {
				// Wraps the checked reflection errors so that callers need no throws clause.
				throw new IllegalStateException(e);
			}
		}
		return emulator;
	}
}

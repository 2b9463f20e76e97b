/*
 * Checks ImageLoadInfo on a screen twice the size the resize options scale from. RESIZE_NONE keeps
 * an image's size, RESIZE_ONLY_WIDTH doubles only its width and RESIZE_BOTH doubles both. getImage
 * on an image that was cleared or never found throws a RuntimeException whose message ends with
 * the image name.
 */
package com.garlevel.diamond.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;

import harness.Device;

public class ImageLoadInfoTest {

	@Before
	public void screenTwiceTheDesignSize() {
		Device.init();
		// Images load through the current MIDlet's class; a MIDlet made on this thread becomes it.
		new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean unconditional) {
			}
		};
		// Resources takes its screen size from this canvas; 720 by 1280 gives the factor of two
		// the assertions expect.
		Resources.getInstance().init(new Canvas() {
			protected void paint(Graphics g) {
			}

			public int getWidth() {
				return 720;
			}

			public int getHeight() {
				return 1280;
			}
		});
	}

	@Test
	public void loadedImagesAreResizedByTheirOption() throws Exception {
		// The unscaled resource is the reference for each option's expected size.
		Image src = Image.createImage("/x_button.png");
		ImageLoadInfo none = new ImageLoadInfo("x_button", Resources.RESIZE_NONE);
		ImageLoadInfo width = new ImageLoadInfo("x_button", Resources.RESIZE_ONLY_WIDTH);
		ImageLoadInfo both = new ImageLoadInfo("x_button", Resources.RESIZE_BOTH);
		none.loadImage();
		width.loadImage();
		both.loadImage();
		assertEquals(src.getWidth(), none.getImage().getWidth());
		assertEquals(src.getHeight(), none.getImage().getHeight());
		assertEquals(2 * src.getWidth(), width.getImage().getWidth());
		assertEquals(src.getHeight(), width.getImage().getHeight());
		assertEquals(2 * src.getWidth(), both.getImage().getWidth());
		assertEquals(2 * src.getHeight(), both.getImage().getHeight());
	}

	@Test
	public void releasedOrMissingImageIsReportedByName() {
		ImageLoadInfo kept = new ImageLoadInfo("x_button", Resources.RESIZE_NONE);
		ImageLoadInfo released = new ImageLoadInfo("x_button", Resources.RESIZE_NONE);
		ImageLoadInfo missing = new ImageLoadInfo("no_such_image", Resources.RESIZE_NONE);
		kept.loadImage();
		released.loadImage();
		// clear releases the loaded image, so getImage must report it as it reports a missing one.
		released.clear();
		missing.loadImage();
		assertTrue(kept.getImage() != null);
		assertReported(released, "x_button");
		assertReported(missing, "no_such_image");
	}

	private static void assertReported(ImageLoadInfo info, String name) {
		try {
			info.getImage();
			fail("no error for " + name);
		} catch (RuntimeException e) {
			// The message goes to assertTrue so a failure shows what was thrown.
			assertTrue(e.getMessage(), e.getMessage().endsWith(name));
		}
	}
}

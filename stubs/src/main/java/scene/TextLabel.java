/*
 * Stands in for the layout/widget runtime the language screen was built with (outside code, not available;
 * its callers import it as scene.*): a text label of a layout.
 */
package scene;

import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.gtantra.GFont;

/**
 * Draws its text centred in its rectangle with the font in its ImageCache slot.
 */
public final class TextLabel extends Actor {

	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public void draw(Graphics g) {
		GFont font = (GFont) ImageCache.getInstance().get(value);
		if (font != null && text != null) {
			font.drawString(g, text, x + (w - font.getStringWidth(text)) / 2, y + (h - font.getFontHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}
}

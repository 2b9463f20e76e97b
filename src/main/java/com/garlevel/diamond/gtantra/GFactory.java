package com.garlevel.diamond.gtantra;

import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.util.LineEnumeration;

/**
 * Measures, wraps and draws text in a GFont's glyphs. The glyph of a character is the module at
 * the character's index in the font's character map; a space, or a character the map lacks, is a
 * blank as wide as the space. Glyphs stand on the bottom of the line, which is as high as the
 * tallest glyph. Anchors are those of Graphics.drawString.
 */
public final class GFactory {

    public static int getStaticStringHeight(GFont font, String str) {
        // Every string has the same height; str is not read.
        return font._iCharCommanHeight;
    }

    public static int getCharHeight(GFont font, char ch) {
        int glyph = font.map_char_arry.indexOf(ch);
        // A character that is not in the map measures as the common height.
        return glyph < 0 ? font._iCharCommanHeight : font.gTantra._height[glyph];
    }

    public static int getCharWidth(GFont font, char ch) {
        int glyph = font.map_char_arry.indexOf(ch);
        return glyph < 0 ? font._iSpaceCharWidth : font.gTantra._width[glyph];
    }

    /**
     * An empty string gives 0.
     */
    public static int getMaxCharHeight(GFont font, String str) {
        int max = 0;
        for (int i = 0; i < str.length(); i++) {
            max = Math.max(max, getCharHeight(font, str.charAt(i)));
        }
        return max;
    }

    public static void drawString(GFont font, Graphics g, String str, int x, int y, int anchor) {
        int lineHeight = font._iCharCommanHeight;
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= font.getStringWidth(str);
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= font.getStringWidth(str) >> 1;
        }
        // BOTTOM and BASELINE both place y at the bottom of the line.
        if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
            y -= lineHeight;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= lineHeight >> 1;
        }
        for (int i = 0; i < str.length(); i++) {
            int glyph = font.map_char_arry.indexOf(str.charAt(i));
            if (glyph >= 0) {
                // Glyphs are aligned to the bottom of the line. With a line height of 12, a glyph
                // 8 pixels tall is drawn at y + 4.
                font.gTantra.DrawModule(g, glyph, x, y + lineHeight - font.gTantra._height[glyph]);
            }
            // The pen moves on even for blanks, by the width of a space.
            x += getCharWidth(font, str.charAt(i));
        }
    }

    /** The number of lines str wraps into at the given width; max is not used. */
    public static int getNumberOfLines(GFont font, String str, int width, int max) {
        return getBoxString(font, str, width, max).length;
    }

    /** The lines str wraps into at the given width; max is not used. */
    public static String[] getBoxString(GFont font, String str, int width, int max) {
        return new LineEnumeration(font, str, width).wrapText(str, width);
    }

    /**
     * Draws the lines one under another from y, each placed left, right or centred in the box
     * from x to x + width by the anchor. The caller clips to the box.
     */
    public static void drawPage(GFont font, Graphics g, String[] lines, int x, int y, int width, int height, int anchor) {
        for (int i = 0; i < lines.length; i++) {
            int lineX = x;
            if ((anchor & Graphics.RIGHT) != 0) {
                lineX = x + width - font.getStringWidth(lines[i]);
            } else if ((anchor & Graphics.HCENTER) != 0) {
                lineX = x + (width - font.getStringWidth(lines[i]) >> 1);
            }
            // height is not read for layout. Lines below it are drawn anyway and cut off by the
            // caller's clip.
            drawString(font, g, lines[i], lineX, y + i * font.getFontHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Wraps str to the box width and draws it as a page; returns the number of lines. */
    public static int drawPage(GFont font, Graphics g, String str, int x, int y, int width, int height, int anchor) {
        // A max of -1 has no effect, since max is never read.
        String[] lines = getBoxString(font, str, width, -1);
        drawPage(font, g, lines, x, y, width, height, anchor);
        return lines.length;
    }
}

/*
 * Measures and draws text with either a platform Font or a bitmap font loaded into a GTantra
 * sprite sheet. The Font constructor leaves gTantra null and the byte-array constructor leaves
 * font null, so each method checks font to pick its path. Bitmap metrics and rendering are
 * delegated to GFactory with this object passed in. The color stored by setColor is applied at
 * each draw call, either as the Graphics color or through setCurrentPallete.
 */
package com.garlevel.diamond.gtantra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GFont {
    private Font font;
    protected GTantra gTantra;

    public String map_char_arry = "";
    public int _iSpaceCharWidth = 0x00;
    public int _iCharCommanHeight = 0x00;

    public static final int FONT_FRAME_ID = 0;
    public static int EXTRA_SPACE_WIDTH = 0;
    public static int EXTRA_SPACE_HEIGHT = 3;
    public static final boolean _bDebugFont = false;


    static int MAX_LINES_ALLOWED = 140;
    int extraFontHeight;
    int color;

    /**
     * Loads the bitmap data into a new GTantra, then copies the space width and common height from
     * it once, so later changes must go through the setters.
     */
    public GFont(byte[] imageArr, String mapCharArry, boolean useVolitile) {
        gTantra = new GTantra();
        gTantra.Load(imageArr, useVolitile);

        this.map_char_arry = mapCharArry;
        this._iSpaceCharWidth = gTantra._width[FONT_FRAME_ID];
        this._iCharCommanHeight = gTantra._iCharCommanHeight;

    }

    public void setColor(int clor) {
        color = clor;
    }

    public GFont(Font font) {
        this.font = font;
    }

    public int getStringHeight(String str) {
        // Only a bitmap font with non-blank text asks GFactory for a per-string height; a null or
        // blank string, or a platform font, falls back to the common font height.
        if (str != null && str.trim().length() != 0 && font == null) {
            return GFactory.getStaticStringHeight(this, str);
        }
        return getFontHeight();
    }

    public int getFontHeight() {
        if (font != null) {
            return font.getHeight();
        }
        return _iCharCommanHeight;
    }

    public void setFontHeight(int _iCharCommanHeight) {
        this._iCharCommanHeight = _iCharCommanHeight;
    }

    /**
     * A platform font has one height for every character, so ch is ignored on that path.
     */
    public int getCharHeight(char ch) {
        if (font != null) {
            return font.getHeight();

        }
        return GFactory.getCharHeight(this, ch);
    }

    public int getCharWidth(char ch) {
        if (font != null) {
            return font.charWidth(ch);
        }
        return GFactory.getCharWidth(this, ch);
    }

    public int getStringWidth(String str) {
        if (font != null) {
            return font.stringWidth(str);
        }
        // Sums the per-character widths, so "ab" with widths 5 and 6 gives 11. A null str throws
        // NullPointerException here.
        int stringWidth = 0;
        for (int index = 0; index < str.length(); index++) {
            stringWidth += getCharWidth(str.charAt(index));
        }
        return stringWidth;
    }

    public void drawString(Graphics g, String str, int x, int y, int alignment) {
        // Platform text is drawn directly in the Graphics color. Bitmap text instead passes color
        // to setCurrentPallete before GFactory renders it.
        if (font != null) {
            g.setColor(color);
            g.drawString(str, x, y, alignment);
            return;
        }
        gTantra.setCurrentPallete(color);
        GFactory.drawString(this, g, str, x, y, alignment);

    }

    public int getNumberOfLines(String str, int width, int max) {
        return GFactory.getNumberOfLines(this, str, width, max);
    }

    public String[] getBoxString(String str, int width, int max) {
        return GFactory.getBoxString(this, str, width, max);
    }


    /**
     * Both overloads apply the stored color on whichever path is active, then let GFactory lay out
     * and draw the lines inside the box.
     */
    public void drawPage(Graphics g, String[] multiLine, int startX, int startY, int boxWidth, int boxHeight, int alignment) {
        if (font != null) {
            g.setColor(color);
        } else {
            gTantra.setCurrentPallete(color);
        }
        GFactory.drawPage(this, g, multiLine, startX, startY, boxWidth, boxHeight, alignment);
    }

    public int drawPage(Graphics g, String str, int startX, int startY, int boxWidth, int boxHeight, int alignment) {
        if (font != null) {
            g.setColor(color);
        } else {
            gTantra.setCurrentPallete(color);
        }
        return GFactory.drawPage(this, g, str, startX, startY, boxWidth, boxHeight, alignment);
    }

    public void setExtraFontHeight(int extraHeight) {
        extraFontHeight = extraHeight;
    }

    public int getSpaceCharactorWidth() {
        return _iSpaceCharWidth;
    }

    public void setSpaceCharactorWidth(int _iSpaceCharWidth) {
        this._iSpaceCharWidth = _iSpaceCharWidth;
    }

    public int getMaxCharHeight(String str) {
        return GFactory.getMaxCharHeight(this, str);
    }


}

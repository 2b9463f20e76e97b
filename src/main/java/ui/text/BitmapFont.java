/*
 * GFont subclass that hands measuring and drawing to GFactory helpers, working over the GTantra
 * sheet the superclass loads. It adds a palette index that is pushed to the sheet just before each
 * draw. setPalette only stores the index, so it takes effect on the next drawString, drawLines or
 * drawStringAligned call.
 */
package ui.text;

import javax.microedition.lcdui.Graphics;

import com.garlevel.diamond.gtantra.GFactory;
import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.gtantra.GTantra;

public final class BitmapFont extends GFont {

    static int maxWidth = 140;

    GTantra sheet;

    public String name = "";

    public int lineHeight = 0;
    public int advance = 0;

    private int palette;

    public BitmapFont(byte[] bytes, String name, boolean trim) {
        super(bytes, name, trim);
        sheet = gTantra;
        this.name = name;
        // lineHeight is half of the sheet's first _width entry. advance is also the height given
        // for blank strings.
        lineHeight = sheet._width[0] >> 1;
        advance = sheet._iCharCommanHeight;
    }

    public final void setPalette(int index) {
        palette = index;
    }

    public final int stringHeight(String s) {
        // Null, empty or blank strings measure as one advance instead of zero height.
        if (s == null || s.trim().length() == 0) return advance;
        return GFactory.getStaticStringHeight(this, s);
    }

    public final int getAdvance() {
        return advance;
    }

    public final int charHeight(char ch) {
        return GFactory.getCharHeight(this, ch);
    }

    public final int charAdvance(char ch) {
        return GFactory.getCharWidth(this, ch);
    }

    /**
     * Sums the per-character widths from GFactory with no extra spacing; s must not be null.
     * Example: widths 5, 7 and 5 give 17.
     */
    public final int stringAdvance(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sum += GFactory.getCharWidth(this, c);
        }
        return sum;
    }

    public static int noValue = -1;

    /**
     * The palette set beforehand is pushed into the sheet on each draw, so it applies per call.
     */
    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        sheet.setCurrentPallete(palette);
        GFactory.drawString(this, g, s, x, y, anchor);
    }

    public final int countLines(String s, int width, int max) {
        return GFactory.getNumberOfLines(this, s, width, max);
    }

    public final String[] wrapLines(String text, int width, int chars) {
        return GFactory.getBoxString(this, text, width, chars);
    }

    public final void drawLines(Graphics g, String[] lines, int x, int y, int width, int height, int anchor) {
        // The palette is set again here, so page drawing uses the same colours as drawString.
        sheet.setCurrentPallete(palette);
        GFactory.drawPage(this, g, lines, x, y, width, height, anchor);
    }

    /**
     * Draws at x 0 with anchor HCENTER | BASELINE whatever x, anchor and maxWidth are passed.
     */
    public final int drawStringAligned(Graphics g, String s, int x, int y, int width, int height, int maxWidth) {
        sheet.setCurrentPallete(palette);
        return GFactory.drawPage(this, g, s, 0, y, width, height, Graphics.HCENTER | Graphics.BASELINE);
    }
}

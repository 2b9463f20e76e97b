package com.garlevel.diamond.gtantra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite sheet: modules, frames made of modules, and animations made of frames. There is no art:
 * a module is a box of one flat colour per palette. A font is a sheet whose module i is the glyph of
 * the character at index i of the font's character map.
 *
 * The .GT file is big-endian, as DataInputStream reads it; every number is a short, except the
 * colours, which are ints 0xRRGGBB:
 * <pre>
 * P                  palettes
 * M                  modules, then for each: w, h, and P colours (the box colour in each palette)
 * F                  frames, then for each: n, n times (module, x, y), and the collision
 *                    rectangle x, y, w, h
 * A                  animations, then for each: n, n times (frame, x, y, duration)
 * </pre>
 * Positions are relative to the point a frame or animation is drawn at. A frame's size is that of
 * the box around its modules. An animation frame shows for "duration" draw calls.
 */
public class GTantra {

    /** Module widths (a font's glyph widths). */
    public int[] _width;
    int[] _height;
    /** The height of the tallest module: a font's line height. */
    public int _iCharCommanHeight;

    private int[][] colours;
    private int[][] frameParts;
    private int[][] frameRects;
    private int[][] frameBoxes;

    int[] frameCounts;
    int[][] frameDurations;
    private int[][] animParts;

    private int palette;

    /**
     * A missing resource makes getResourceAsStream return null, so the read throws
     * NullPointerException rather than the RuntimeException below.
     */
    public static byte[] getFileByteData(String path) {
        try {
            InputStream in = GTantra.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(path + ": " + e);
        }
    }

    /**
     * The modules are flat boxes drawn with fillRect, so there are no images to cache.
     */
    public void Load(byte[] data, boolean cache) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // Counts are signed shorts, so a stored value of 0x8000 or more reads as negative and
            // the array allocation throws NegativeArraySizeException.
            int palettes = in.readShort();
            int modules = in.readShort();
            _width = new int[modules];
            _height = new int[modules];
            // Indexed [palette][module], so each module has one colour in every palette.
            colours = new int[palettes][modules];
            _iCharCommanHeight = 0;
            for (int m = 0; m < modules; m++) {
                _width[m] = in.readShort();
                _height[m] = in.readShort();
                // With no modules this stays 0.
                _iCharCommanHeight = Math.max(_iCharCommanHeight, _height[m]);
                for (int p = 0; p < palettes; p++) {
                    colours[p][m] = in.readInt();
                }
            }
            int frames = in.readShort();
            frameParts = new int[frames][];
            frameRects = new int[frames][4];
            frameBoxes = new int[frames][4];
            for (int f = 0; f < frames; f++) {
                // Parts are one flat array of (module, x, y) triples. The rectangle is read after
                // them because the file stores it there.
                frameParts[f] = readShorts(in, 3);
                readShorts(in, frameRects[f]);
                int[] parts = frameParts[f];
                // Module 0 (5 wide, 8 high) at (2, -1) and module 1 (4 wide, 8 high) at (6, 0)
                // give x0 = 2, y0 = -1, x1 = 10, y1 = 8, so the box is (2, -1, 8, 9). A frame with
                // no parts gets an all-zero box.
                int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
                for (int i = 0; i < parts.length; i += 3) {
                    int x = parts[i + 1], y = parts[i + 2];
                    if (i == 0 || x < x0) x0 = x;
                    if (i == 0 || y < y0) y0 = y;
                    // A module index outside 0..modules-1 throws ArrayIndexOutOfBoundsException
                    // here, while Load is running.
                    if (i == 0 || x + _width[parts[i]] > x1) x1 = x + _width[parts[i]];
                    if (i == 0 || y + _height[parts[i]] > y1) y1 = y + _height[parts[i]];
                }
                frameBoxes[f][0] = x0;
                frameBoxes[f][1] = y0;
                frameBoxes[f][2] = x1 - x0;
                frameBoxes[f][3] = y1 - y0;
            }
            int anims = in.readShort();
            frameCounts = new int[anims];
            frameDurations = new int[anims][];
            animParts = new int[anims][];
            for (int a = 0; a < anims; a++) {
                // Entries are flat (frame, x, y, duration) quadruples, so n entries fill 4n ints.
                int[] entries = readShorts(in, 4);
                frameCounts[a] = entries.length / 4;
                animParts[a] = entries;
                frameDurations[a] = new int[frameCounts[a]];
                for (int i = 0; i < frameCounts[a]; i++) {
                    frameDurations[a][i] = entries[i * 4 + 3];
                }
            }
        } catch (IOException e) {
            // Truncated data ends in EOFException, which is an IOException, and is rethrown
            // unchecked with only its text.
            throw new RuntimeException(e.toString());
        }
    }

    /** Reads a count n, then n groups of the given size. */
    private static int[] readShorts(DataInputStream in, int group) throws IOException {
        int[] values = new int[in.readShort() * group];
        readShorts(in, values);
        return values;
    }

    private static void readShorts(DataInputStream in, int[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readShort();
        }
    }

    public int getFrameWidth(int frame) {
        // This is the width of the box alone; the box's x0, y0 offset from the origin is not
        // returned.
        return frameBoxes[frame][2];
    }

    public int getFrameHeight(int frame) {
        return frameBoxes[frame][3];
    }

    /** out = x, y, w, h of the frame's collision rectangle, relative to the frame's origin. */
    public void getCollisionRect(int frame, int[] out) {
        System.arraycopy(frameRects[frame], 0, out, 0, 4);
    }

    public int getSequenceCount() {
        return frameCounts.length;
    }

    /**
     * The index is not checked here; one outside the palette count throws in DrawModule.
     */
    public void setCurrentPallete(int pal) {
        palette = pal;
    }

    /** Draws a frame with its origin at (x, y); flags (always 0) are not used. */
    public void DrawFrame(Graphics g, int frame, int x, int y, int flags) {
        int[] parts = frameParts[frame];
        for (int i = 0; i < parts.length; i += 3) {
            DrawModule(g, parts[i], x + parts[i + 1], y + parts[i + 2]);
        }
    }

    /** Draws frame i of animation anim, moved by its offset. */
    public void DrawFrame(Graphics g, int anim, int i, int x, int y, int flags) {
        int[] parts = animParts[anim];
        // i must be below frameCounts[anim]. The duration column is not read here.
        DrawFrame(g, parts[i * 4], x + parts[i * 4 + 1], y + parts[i * 4 + 2], flags);
    }

    /** Draws a module with its top-left corner at (x, y), in the current palette. */
    public void DrawModule(Graphics g, int module, int x, int y) {
        // The Graphics colour stays at this module's colour after the call.
        g.setColor(colours[palette][module]);
        g.fillRect(x, y, _width[module], _height[module]);
    }
}

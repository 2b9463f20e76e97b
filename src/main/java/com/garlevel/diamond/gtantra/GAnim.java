/*
 * Frame-by-frame player for one sequence of a GTantra sheet. Each render call draws the current
 * frame and counts one tick, and it moves to the next frame once that frame's duration in ticks is
 * reached. At the end the sequence either wraps or holds on its last frame. An optional listener
 * is told of each frame change and each end. The uid is an id that callers can read back.
 */
package com.garlevel.diamond.gtantra;

import javax.microedition.lcdui.Graphics;

public final class GAnim {

    private GAnimListener listener;
    private int frameIndex;
    private int sequenceIndex;
    private int frameTick;
    private int animUID;

    private GTantra sheet;

    public GAnim(GTantra sheets, int index) {
        this.sheet = sheets;
        this.sequenceIndex = index;
    }

    /**
     * Plays sequence index, like the two-argument form, with uid as the id getAnimUID returns.
     */
    public GAnim(GTantra sheets, int index, int uid) {
        this(sheets, index);
        animUID = uid;
    }

    public final void setAnimUID(int uid) {
        animUID = uid;
    }

    public final int getAnimUID() {
        return animUID;
    }

    public final void setAnimListener(GAnimListener animListener) {
        listener = animListener;
    }

    public final boolean isAtEnd() {
        // For an empty sequence this is false, because the last index would be -1.
        return (sheet.frameCounts[sequenceIndex] - 1) == frameIndex;
    }

    public final void reset() {
        frameIndex = 0;
    }

    public final void render(Graphics g, int x, int y, int anchor, boolean loop) {
        if (sheet.frameCounts[sequenceIndex] == 0) return;
        int duration;
        sheet.DrawFrame(g, sequenceIndex, frameIndex, x, y, 0);
        duration = sheet.frameDurations[sequenceIndex][frameIndex];
        // A frame with duration 3 stays for three calls: frameTick goes 0 to 1, then 1 to 2, and
        // on the third call 2+1 reaches 3, so the frame advances. A duration of 0 or 1 advances on
        // every call.
        if (frameTick + 1 >= duration) {
            frameTick = 0;
            frameIndex++;
            if (frameIndex >= sheet.frameCounts[sequenceIndex]) {
                if (loop) {
                    frameIndex = 0;
                } else {
                    // When not looping the last frame is held. Each later advance passes the end
                    // again, so animationOver is called again each time.
                    frameIndex = sheet.frameCounts[sequenceIndex] - 1;
                }
                if (listener != null) {
                    listener.animationOver(this);
                }
            }
            if (listener != null) {
                listener.frameChanged(this);
            }
        } else {
            frameTick++;
        }
    }
}

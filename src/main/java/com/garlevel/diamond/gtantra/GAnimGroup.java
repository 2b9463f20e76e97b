/*
 * Wraps every animation sequence of a GTantra sheet in its own GAnim, stored and returned by
 * sequence index.
 */
package com.garlevel.diamond.gtantra;

public final class GAnimGroup {

    private GAnim[] items;

    public GAnimGroup(GTantra sheets) {
        items = new GAnim[sheets.getSequenceCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new GAnim(sheets, i);
        }
    }

    public final GAnim getAnim(int i) {
        return items[i];
    }
}

package ui.text;

/**
 * One player per sequence of the sheet, indexed by sequence number.
 */
public final class AnimationTrackSet {

    private AnimationPlayer[] items;

    public AnimationTrackSet(Bootstrap sheets) {
        items = new AnimationPlayer[sheets.getSequenceCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new AnimationPlayer(sheets, i);
        }
    }

    /**
     * Throws when i is outside 0 to sequence count minus one.
     */
    public final AnimationPlayer getItem(int i) {
        return items[i];
    }
}

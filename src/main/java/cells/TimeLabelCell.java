package cells;

import android.graphics.RectF;

/**
 * One time label of the grid header: its bounds and the formatted time, which is also its spoken
 * text.
 */
public final class TimeLabelCell {
    public final RectF rect;
    public final String text;

    public TimeLabelCell(RectF rect, String text) {
        this.rect = rect;
        this.text = text;
    }
}

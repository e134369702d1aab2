package cells;

import android.content.ContentValues;
import android.graphics.RectF;

/**
 * One drawn cell of the EPG grid: its bounds on screen and the listing or logo values drawn in it.
 * The grid hit-tests taps against rect and merges rects of placeholder cells, so rect is mutable.
 */
public final class GridCell {
    public RectF rect;
    public final ContentValues values;

    public GridCell(RectF rect, ContentValues values) {
        this.rect = rect;
        this.values = values;
    }
}

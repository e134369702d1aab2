package cells;

import android.content.ContentValues;

/**
 * One channel row of the EPG grid: its top, height and bottom in pixels, the channel values and
 * the row's position in the channel list.
 */
public final class ChannelCell {
    public final float top;
    public final int height;
    public final float bottom;
    public final ContentValues values;
    public final int position;

    public ChannelCell(float top, int height, ContentValues values, int position) {
        this.top = top;
        this.height = height;
        this.bottom = top + height;
        this.values = values;
        this.position = position;
    }
}

package adultcontent;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

/**
 * The stored season number (seriesNumber) of one media group, by its real id; null when the group
 * is not stored or has no number.
 */
public final class SeasonNumberTask extends ThrowingTask<Integer> {
    public final String mediaGroupId;

    public SeasonNumberTask(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public Integer executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = MediaGroup.TABLE;
        query.columns = new String[]{MediaGroup.SERIES_NUMBER};
        query.selection = MediaGroup.REAL_ID + " = ?";
        query.selectionArgs(mediaGroupId);
        CursorWrapper2 cursor = query.first();
        try {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return cursor.getInt(0);
        } finally {
            CursorUtils.close(cursor);
        }
    }
}

package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

/**
 * Reads the saved recording-state rows of a title on a channel (the query keeps the two earliest by
 * startTime) and tells whether the program is a rebooked rerun: at least two recordings of the
 * title, and the later of the rows read starts no later than the program. This is the IS_RERUN rule
 * of RecordingsByListingQuery, applied to the rows the query keeps.
 */
public final class StartTimeCheck {
    public final Cursor cursor;
    public final long programStartTime;

    public StartTimeCheck(Cursor cursor, long programStartTime) {
        this.cursor = cursor;
        this.programStartTime = programStartTime;
    }

    public Object invoke(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        int count = 0;
        Long latest = null;
        do {
            count++;
            Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
            if (startTime != null && (latest == null || startTime > latest)) {
                latest = startTime;
            }
        } while (cursor.moveToNext());
        return count >= 2 && latest != null && latest <= programStartTime;
    }
}

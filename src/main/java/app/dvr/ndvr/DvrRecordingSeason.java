/*
 * Holds one network DVR recording season read from a database cursor: its season id, media group
 * id, title and season number. SeasonColumnIndices.fromCursor looks up the column positions, and
 * the constructor reads the cursor's current row through them, so the cursor must already sit on a
 * row.
 */
package app.dvr.ndvr;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason;

public class DvrRecordingSeason implements IDvrRecordingSeason {

    public final String recordingSeasonId;
    public final String mediaGroupId;
    public final String title;
    public final Integer seasonNumber;

    /**
     * A missing column, marked by index -1, gives null for the season id, an empty string for the
     * media group id and title, and null for the number. A SQL NULL season number also gives null.
     * The cursor must be a CursorWrapper2, or the casts throw ClassCastException.
     */
    public DvrRecordingSeason(Cursor cursor, SeasonColumnIndices cols) {
        this.recordingSeasonId = cols.recordingSeasonIndex == -1 ? null :
                ((CursorWrapper2) cursor).getString(cols.recordingSeasonIndex);
        this.mediaGroupId = cols.mediaGroupIndex == -1 ? "" :
                ((CursorWrapper2) cursor).getString(cols.mediaGroupIndex);
        this.title = cols.titleIndex == -1 ? "" : ((CursorWrapper2) cursor).getString(cols.titleIndex);
        this.seasonNumber = cols.seasonNumberIndex == -1 || ((CursorWrapper2) cursor).isNull(
                cols.seasonNumberIndex) ? null : ((CursorWrapper2) cursor).getInt(cols.seasonNumberIndex);
    }

    @Override
    public String getRecordingSeasonId() {
        return recordingSeasonId;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public static class SeasonColumnIndices {
        public final int recordingSeasonIndex;
        public final int mediaGroupIndex;
        public final int titleIndex;
        public final int seasonNumberIndex;

        public SeasonColumnIndices(int recordingSeasonIndex,
                                   int mediaGroupIndex,
                                   int titleIndex,
                                   int seasonNumberIndex) {
            this.recordingSeasonIndex = recordingSeasonIndex;
            this.mediaGroupIndex = mediaGroupIndex;
            this.titleIndex = titleIndex;
            this.seasonNumberIndex = seasonNumberIndex;
        }

        /**
         * getColumnIndex on the wrapper's inner cursor returns -1 for a column the query did not
         * select, which the constructor treats as absent.
         */
        public static SeasonColumnIndices fromCursor(Cursor cursor) {
            CursorWrapper2 wrapper = (CursorWrapper2) cursor;
            return new SeasonColumnIndices(
                    wrapper.cursor.getColumnIndex("recordingSeasonId"),
                    wrapper.cursor.getColumnIndex("mediaGroupId"),
                    wrapper.cursor.getColumnIndex("title"),
                    wrapper.cursor.getColumnIndex("seasonNumber")
            );
        }
    }
}

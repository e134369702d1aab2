/*
 * Caches the cursor column positions of a season row so that ICloudRecordingSeasons$Impl can read
 * each row by index.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.database.Cursor;

public class ICloudRecordingSeasons$Impl$CursorIndexHolder {

    final int recordingSeasonIdIndex;

    final int mediaGroupIdIndex;

    final int titleIndex;

    final int seasonNumberIndex;

    public ICloudRecordingSeasons$Impl$CursorIndexHolder(int recordingSeasonIdIndex, int mediaGroupIdIndex, int titleIndex, int seasonNumberIndex) {
        this.recordingSeasonIdIndex = recordingSeasonIdIndex;
        this.mediaGroupIdIndex = mediaGroupIdIndex;
        this.titleIndex = titleIndex;
        this.seasonNumberIndex = seasonNumberIndex;
    }

    /**
     * Uses Cursor.getColumnIndex, which returns -1 for a column the query did not return. The Impl
     * constructor checks each index for -1 and falls back to a default.
     */
    public static ICloudRecordingSeasons$Impl$CursorIndexHolder getDefaultHolder(Cursor cursor) {
        return new ICloudRecordingSeasons$Impl$CursorIndexHolder(cursor.getColumnIndex("recordingSeasonId"),
                cursor.getColumnIndex("mediaGroupId"),
                cursor.getColumnIndex("title"),
                cursor.getColumnIndex("seasonNumber"));
    }

}

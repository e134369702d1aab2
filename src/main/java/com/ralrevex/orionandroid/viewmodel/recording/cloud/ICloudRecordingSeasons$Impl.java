/*
 * Immutable season record, built either from explicit values or from the current row of a season
 * cursor.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import android.database.Cursor;

public class ICloudRecordingSeasons$Impl implements ICloudRecordingSeasons {

    /**
     * Default for mediaGroupId and title when their column is missing.
     */
    public static final String EMPTY = "";
    private final String recordingSeasonId;
    private final String mediaGroupId;
    private final String title;
    private final Integer seasonNumber;

    public ICloudRecordingSeasons$Impl(String recordingSeasonId, String mediaGroupId, String title, Integer seasonNumber) {
        this.recordingSeasonId = recordingSeasonId;
        this.mediaGroupId = mediaGroupId;
        this.title = title;
        this.seasonNumber = seasonNumber;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first. A
     * missing id or season number column gives null, while a missing media group or title column
     * gives EMPTY. The season number is boxed from getInt.
     */
    public ICloudRecordingSeasons$Impl(Cursor cursor, ICloudRecordingSeasons$Impl$CursorIndexHolder holder) {
        recordingSeasonId = holder.recordingSeasonIdIndex == -1 ? null : cursor.getString(holder.recordingSeasonIdIndex);
        mediaGroupId = holder.mediaGroupIdIndex == -1 ? EMPTY : cursor.getString(holder.mediaGroupIdIndex);
        title = holder.titleIndex == -1 ? EMPTY : cursor.getString(holder.titleIndex);
        seasonNumber = holder.seasonNumberIndex == -1 ? null : cursor.getInt(holder.seasonNumberIndex);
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

}

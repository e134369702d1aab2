/*
 * Holds a snapshot of one channel for logging. It is filled either field by field through the
 * setters or all at once from a ContentValues row.
 */
package com.ralrevex.orionandroid.xcore.impl.model.automation;

import android.content.ContentValues;
import android.provider.BaseColumns;

public class LogChannel {
    private Long id;
    private String title;
    private Boolean hasVideo;
    private Long stationId;
    private String logoUrl;

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * A null row resets every field to a default: -1 for the ids, empty strings for the text, and
     * false for hasVideo.
     */
    public void setValues(ContentValues contentValues) {
        if (contentValues == null) {
            id = -1L;
            title = "";
            hasVideo = false;
            logoUrl = "";
            stationId = -1L;
        }

        // Each key is read literally. A missing key leaves its field null, because ContentValues
        // getters return null for absent keys.
        if (contentValues != null) {
            id = contentValues.getAsLong(BaseColumns._ID);
            stationId = contentValues.getAsLong("station_id");
            title = contentValues.getAsString("station_title");
            // hasVideo takes the Boolean form of the "video_id" value.
            hasVideo = contentValues.getAsBoolean("video_id");
            logoUrl = contentValues.getAsString("url");
        }

    }
}

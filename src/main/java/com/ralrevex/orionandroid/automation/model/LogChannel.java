/*
 * Holds a channel's id, station id, title, video flag and logo URL for Gson serialization, filled
 * by the setters or copied from database ContentValues.
 */
package com.ralrevex.orionandroid.automation.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class LogChannel {

    @SerializedName("id")
    private String id;

    @SerializedName("stationId")
    private String stationId;

    @SerializedName("title")
    private String title;

    @SerializedName("hasVideo")
    private Boolean hasVideo;

    @SerializedName("logoUrl")
    private String logoUrl;

    public void setStationId(String arg) {
        stationId = arg;
    }

    public void setId(String arg) {
        id = arg;
    }

    public void setTitle(String arg) {
        title = arg;
    }

    public void setHasVideo(boolean arg) {
        hasVideo = arg;
    }

    public void setLogoUrl(String arg) {
        logoUrl = arg;
    }

    /**
     * A null argument resets every field to an empty string or false. Otherwise each field is read
     * from its database column, and a column absent from values leaves that field null.
     */
    public void setValues(ContentValues values) {
        if (values == null) {
            id = "";
            title = "";
            hasVideo = false;
            logoUrl = "";
            stationId = "";
        }
        if (values != null) {
            id = values.getAsString("channel_id");
            stationId = values.getAsString("STATION_ID_FROM_CHANNEL");
            title = values.getAsString("station_title");
            hasVideo = values.getAsBoolean("video_id");
            logoUrl = values.getAsString("url");
        }
    }
}

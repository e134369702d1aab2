/*
 * Captures the state of one listing for logging, filled either through the setters or from a
 * ContentValues row by setValues.
 */
package com.ralrevex.orionandroid.xcore.impl.model.automation;

import android.content.ContentValues;

import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

public class LogListing {
    private String id;
    private String title;
    private Long stationId;
    private Long startTime;
    private Long finishTime;
    private Boolean isAdult;
    private Boolean isEmpty;
    private Boolean isLoading;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Unlike LogChannel.setValues, this method has no null branch, so values must not be null. The
     * time, adult and empty flags reuse the ListingEpg column constants, while the id, title,
     * station and loading flag come from literal keys.
     */
    public void setValues(ContentValues values) {
        // This reads the key "id_as_string", not ListingEpg.ID_AS_STRING, so the row must carry
        // that exact key.
        id = values.getAsString("id_as_string");
        title = values.getAsString("program_title");
        stationId = values.getAsLong("stationId");
        startTime = values.getAsLong(ListingEpg.START_TIME);
        finishTime = values.getAsLong(ListingEpg.END_TIME);
        isAdult = values.getAsBoolean(ListingEpg.IS_ADULT);
        isEmpty = values.getAsBoolean(ListingEpg.IS_EMPTY);
        isLoading = values.getAsBoolean("is_loading");
    }
}

/*
 * Describes a listing for Gson output: ids, title, start and finish times, and adult, empty and
 * loading flags, set one by one or copied from ContentValues.
 */
package com.ralrevex.orionandroid.automation.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class LogListing {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("stationId")
    private String stationId;

    @SerializedName("startTime")
    private Long startTime;

    @SerializedName("finishTime")
    private Long finishTime;

    @SerializedName("isAdult")
    private Boolean isAdult;

    @SerializedName("isEmpty")
    private Boolean isEmpty;

    /**
     * isLoading has no database column; only setLoading assigns it.
     */
    @SerializedName("isLoading")
    private Boolean isLoading;

    public void setId(String arg) {
        id = arg;
    }

    public void setTitle(String arg) {
        title = arg;
    }

    public void setStationId(String arg) {
        stationId = arg;
    }

    public void setStartTime(Long arg) {
        startTime = arg;
    }

    public void setFinishTime(Long arg) {
        finishTime = arg;
    }

    public void setAdult(boolean arg) {
        isAdult = arg;
    }

    public void setEmpty(boolean arg) {
        isEmpty = arg;
    }

    public void setLoading(boolean arg) {
        isLoading = arg;
    }

    /**
     * Copies the listing's columns, taking finishTime from endTime and isEmpty from is_empty.
     * Fields whose column is missing become null, and isLoading keeps its previous value.
     */
    public void setValues(ContentValues values) {
        id = values.getAsString("id_as_string");
        title = values.getAsString("program_title");
        stationId = values.getAsString("stationId");
        startTime = values.getAsLong("startTime");
        finishTime = values.getAsLong("endTime");
        isAdult = values.getAsBoolean("program_isAdult");
        isEmpty = values.getAsBoolean("is_empty");
    }
}

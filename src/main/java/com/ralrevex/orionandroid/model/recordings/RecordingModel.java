package com.ralrevex.orionandroid.model.recordings;

import com.google.gson.annotations.SerializedName;

/**
 * The state of one recording request on a box (local DVR), as the recording API returns it and
 * RecordingByListingQuery reads it back: the listing and box it is for, its status and error
 * status code, and the station/program details the trackers report.
 * Guesses: the JSON keys (the property names); callers build it only with every field null.
 */
public class RecordingModel {

    @SerializedName("listingId")
    private String listingId;
    @SerializedName("smartCardId")
    private String smartCardId;
    @SerializedName("status")
    private String status;
    @SerializedName("statusCode")
    private Integer statusCode;
    @SerializedName("stationId")
    private String stationId;
    @SerializedName("stationTitle")
    private String stationTitle;
    @SerializedName("programId")
    private String programId;
    @SerializedName("programTitle")
    private String programTitle;
    @SerializedName("txId")
    private String txId;
    @SerializedName("boxType")
    private String boxType;

    public RecordingModel() {
    }

    public String getListingId() {
        return listingId;
    }

    public String getSmartCardId() {
        return smartCardId;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getTxId() {
        return txId;
    }

    public String getBoxType() {
        return boxType;
    }
}

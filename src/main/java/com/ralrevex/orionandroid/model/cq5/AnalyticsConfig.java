package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CQ5 analytics block: the Dynatrace application id and beacon URL.
 */
public class AnalyticsConfig implements Serializable {

    @SerializedName("applicationID")
    private String applicationID;

    @SerializedName("beaconURL")
    private String beaconURL;

    public String getApplicationID() {
        return applicationID;
    }

    public String getBeaconURL() {
        return beaconURL;
    }
}

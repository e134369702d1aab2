package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An a-spot (promotion area) of the CQ content; a layout names it by a-spot_id.
 */
public class ASpot implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("uri")
    private String uri;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }
}

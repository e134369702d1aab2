package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feed reference of a layout: the id of an entry in the LaneFeed list named by type (a
 * FeedsType key).
 */
public class Feed implements CommonFeed, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}

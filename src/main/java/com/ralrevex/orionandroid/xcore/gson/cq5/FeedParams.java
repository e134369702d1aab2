package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feed of a CQ5 feed group: the OESP feed id and its display title.
 */
public class FeedParams implements Serializable {

    @SerializedName("feedid")
    private String feedid;

    @SerializedName("title")
    private String title;

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

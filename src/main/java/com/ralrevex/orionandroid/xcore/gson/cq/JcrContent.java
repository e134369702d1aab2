/*
 * Root of the parsed content document. It holds pages, a-spots, the lane feeds and a title card,
 * each read from its own JSON key. Each getter returns null when its key was absent. Lists are
 * returned as stored, not copied.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class JcrContent implements Serializable {
    @Expose
    @SerializedName("pages")
    private List<Page> pages;
    @Expose
    @SerializedName("a-spots")
    private List<ASpot> aSpots;
    @Expose
    @SerializedName("feeds")
    private LaneFeed feeds;
    @Expose
    @SerializedName("titlecard")
    private TitleCard titleCard;

    public List<Page> getPages() {
        return pages;
    }

    public List<ASpot> getASpots() {
        return aSpots;
    }

    public LaneFeed getFeeds() {
        return feeds;
    }

    public TitleCard getTitleCard() {
        return titleCard;
    }
}

/*
 * Serializable Gson bean grouping a named list of feed entries with one ASpot.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class UniversalFeeds implements Serializable {

    @SerializedName("name")
    private String mName;

    @SerializedName("feeds")
    private List<UniversalFeedParams> mFeeds;

    /**
     * The hyphenated key "a-spot" cannot be a Java field name, so this mapping is needed to read
     * it.
     */
    @SerializedName("a-spot")
    private ASpot mASpot;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<UniversalFeedParams> getFeeds() {
        return mFeeds;
    }

    /**
     * Stores the given list itself, so later changes to it show through getFeeds.
     */
    public void setFeeds(List<UniversalFeedParams> universalFeeds) {
        mFeeds = universalFeeds;
    }

    public ASpot getASpot() {
        return mASpot;
    }

    public void setASpot(ASpot ASpot) {
        mASpot = ASpot;
    }
}

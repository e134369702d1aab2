/*
 * Plain holder for a trending channel's station id and portrait image URL, filled by Gson from the
 * JSON keys named in the annotations and also settable through the interface setters.
 */
package com.ralrevex.orionandroid.viewmodel.channel.trends;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrendingChannelItem implements ITrendingChannelsModel.ITrendingChannelItem, Serializable {

    /**
     * Gson matches this field to the "stationId" key, so renaming the field does not change the
     * JSON contract.
     */
    @SerializedName("stationId")
    private String stationId;

    @SerializedName("imageUrlPortrait")
    private String imageUrlPortrait;

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    @Nullable
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    /**
     * Unlike a usual setter, this returns the value it stored, so a caller can assign and use the
     * URL in one expression.
     */
    @Override
    public String setImageUrlPortrait(String imageUrlPortrait) {
        this.imageUrlPortrait = imageUrlPortrait;
        return imageUrlPortrait;
    }

    @Override
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}

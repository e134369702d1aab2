package com.ralrevex.orionandroid.model.cq5.m4w;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The player part of the CQ5 M4W settings: the base URLs the web-video player may load.
 */
public class FrequencyPlayer implements Serializable {

    @SerializedName("playerBaseUrls")
    private List<String> playerBaseUrls;

    public List<String> getPlayerBaseUrls() {
        return playerBaseUrls;
    }
}

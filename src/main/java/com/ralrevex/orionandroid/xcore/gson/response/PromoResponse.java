package com.ralrevex.orionandroid.xcore.gson.response;

import com.google.gson.annotations.SerializedName;

/**
 * A promo feed's answer as PromoLoader reads it: the carousel pause (JSON "pause", as in
 * dbentities.Promo), null when the feed gives none.
 */
public class PromoResponse {

    @SerializedName("pause")
    private Long pause;

    public Long getPause() {
        return pause;
    }
}

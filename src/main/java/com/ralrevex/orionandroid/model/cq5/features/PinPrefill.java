package com.ralrevex.orionandroid.model.cq5.features;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CQ5 feature switch; absent from the config means disabled (FeatureLoader's default).
 */
public final class PinPrefill implements Serializable {

    @SerializedName("isEnabled")
    private final boolean isEnabled;

    public PinPrefill(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}

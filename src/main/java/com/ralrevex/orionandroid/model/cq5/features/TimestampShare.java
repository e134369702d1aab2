package com.ralrevex.orionandroid.model.cq5.features;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CQ5 feature switch; absent from the config means disabled (FeatureLoader's default).
 */
public final class TimestampShare implements Serializable {

    @SerializedName("isEnabled")
    private final boolean isEnabled;

    public TimestampShare(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}

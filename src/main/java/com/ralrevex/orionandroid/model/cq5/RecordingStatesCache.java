package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The CQ5 "recordingStatesCache" block: how long synced recording states stay valid and the
 * largest random delay before a refresh call (RecordingStateSync reads both).
 * GUESS: both default to 0 (always due, no delay); the defaults of the original are unknown.
 */
public final class RecordingStatesCache implements Serializable {

    @SerializedName("randomizedCallTimeInSeconds")
    private int randomizedCallTimeInSeconds;

    @SerializedName("validityPeriodInSeconds")
    private int validityPeriodInSeconds;

    public RecordingStatesCache() {
    }

    public RecordingStatesCache(int randomizedCallTimeInSeconds, int validityPeriodInSeconds) {
        this.randomizedCallTimeInSeconds = randomizedCallTimeInSeconds;
        this.validityPeriodInSeconds = validityPeriodInSeconds;
    }

    /**
     * The Kotlin defaults constructor the config provider calls; bit 1 defaults the first value,
     * bit 2 the second.
     */
    public RecordingStatesCache(int first, int second, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? 0 : first, (defaults & 2) != 0 ? 0 : second);
    }

    public int getRandomizedCallTimeInSeconds() {
        return randomizedCallTimeInSeconds;
    }

    public int getValidityPeriodInSeconds() {
        return validityPeriodInSeconds;
    }
}

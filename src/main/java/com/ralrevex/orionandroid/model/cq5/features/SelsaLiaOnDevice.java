package com.ralrevex.orionandroid.model.cq5.features;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * CQ5 most-watched-on-device feature: how far back watch sessions count and how often they are
 * updated (ms), the delay before a newly watched channel is added (ms), and the fewest channels
 * the player list needs. Values absent from the config are 0.
 */
public final class SelsaLiaOnDevice implements Serializable {

    @SerializedName("isEnabled")
    private final boolean isEnabled;

    @SerializedName("valsaRexSelectionPeriod")
    private final long valsaRexSelectionPeriod;

    @SerializedName("valsaRexUpdatePeriod")
    private final long valsaRexUpdatePeriod;

    @SerializedName("channelAdditionDelay")
    private final long channelAdditionDelay;

    @SerializedName("minItemsInPlayer")
    private final int minItemsInPlayer;

    public SelsaLiaOnDevice(boolean isEnabled, long valsaRexSelectionPeriod, long valsaRexUpdatePeriod,
                            long channelAdditionDelay, int minItemsInPlayer) {
        this.isEnabled = isEnabled;
        this.valsaRexSelectionPeriod = valsaRexSelectionPeriod;
        this.valsaRexUpdatePeriod = valsaRexUpdatePeriod;
        this.channelAdditionDelay = channelAdditionDelay;
        this.minItemsInPlayer = minItemsInPlayer;
    }

    public SelsaLiaOnDevice(boolean isEnabled) {
        this(isEnabled, 0L, 0L, 0L, 0);
    }

    /**
     * The Kotlin defaults constructor: each set bit of defaults (2, 4, 8, 16) gives that value its
     * default.
     */
    public SelsaLiaOnDevice(boolean isEnabled, long valsaRexSelectionPeriod, long valsaRexUpdatePeriod,
                            long channelAdditionDelay, int minItemsInPlayer, int defaults,
                            DefaultConstructorMarker marker) {
        this(isEnabled,
                (defaults & 2) == 0 ? valsaRexSelectionPeriod : 0L,
                (defaults & 4) == 0 ? valsaRexUpdatePeriod : 0L,
                (defaults & 8) == 0 ? channelAdditionDelay : 0L,
                (defaults & 16) == 0 ? minItemsInPlayer : 0);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public long getValsaRexSelectionPeriod() {
        return valsaRexSelectionPeriod;
    }

    public long getValsaRexUpdatePeriod() {
        return valsaRexUpdatePeriod;
    }

    public long getChannelAdditionDelay() {
        return channelAdditionDelay;
    }

    public int getMinItemsInPlayer() {
        return minItemsInPlayer;
    }
}

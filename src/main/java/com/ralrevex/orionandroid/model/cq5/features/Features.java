package com.ralrevex.orionandroid.model.cq5.features;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CQ5 "features" block: one entry per switchable feature (null when absent, see
 * FeatureLoader) and the three wake-on-LAN numbers (timeout and interval in seconds).
 */
public final class Features implements Serializable {

    @SerializedName("calendarReminder")
    private CalendarReminder calendarReminder;

    @SerializedName("instagramShare")
    private InstagramShare instagramShare;

    @SerializedName("eosColorKeys")
    private EosColorKeys eosColorKeys;

    @SerializedName("longPressWithActionMenu")
    private LongPressWithActionMenu longPressWithActionMenu;

    @SerializedName("selsaLiaOnDevice")
    private SelsaLiaOnDevice selsaLiaOnDevice;

    @SerializedName("timestampShare")
    private TimestampShare timestampShare;

    @SerializedName("screenLock")
    private ScreenLock screenLock;

    @SerializedName("networkSwitchedDialog")
    private NetworkSwitchedDialog networkSwitchedDialog;

    @SerializedName("pinPrefill")
    private PinPrefill pinPrefill;

    @SerializedName("wakeOnLanTimeout")
    private Integer wakeOnLanTimeout;

    @SerializedName("wakeOnLanNumberOfRetries")
    private Integer wakeOnLanNumberOfRetries;

    @SerializedName("wakeOnLanRetryInterval")
    private Integer wakeOnLanRetryInterval;

    public CalendarReminder getCalendarReminder() {
        return calendarReminder;
    }

    public InstagramShare getInstagramShare() {
        return instagramShare;
    }

    public EosColorKeys getEosColorKeys() {
        return eosColorKeys;
    }

    public LongPressWithActionMenu getLongPressWithActionMenu() {
        return longPressWithActionMenu;
    }

    public SelsaLiaOnDevice getSelsaLiaOnDevice() {
        return selsaLiaOnDevice;
    }

    public TimestampShare getTimestampShare() {
        return timestampShare;
    }

    public ScreenLock getScreenLock() {
        return screenLock;
    }

    public NetworkSwitchedDialog getNetworkSwitchedDialog() {
        return networkSwitchedDialog;
    }

    public PinPrefill getPinPrefill() {
        return pinPrefill;
    }

    public Integer getWakeOnLanTimeout() {
        return wakeOnLanTimeout;
    }

    public Integer getWakeOnLanNumberOfRetries() {
        return wakeOnLanNumberOfRetries;
    }

    public Integer getWakeOnLanRetryInterval() {
        return wakeOnLanRetryInterval;
    }
}

package com.ralrevex.orionandroid.utils;

import android.content.Context;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;

import ids.ListingIdFactory;

/**
 * Static access to the server time service.
 */
public final class ServerTimeUtils {

    /** The key TimeProcessor stores the last server timestamp under. */
    private static final String PREFERENCE_KEY_SERVER_TIME = "pref_key_service_time";

    private ServerTimeUtils() {
    }

    /**
     * The device clock corrected by the last known server difference.
     */
    public static long getServerTime() {
        return IServerTime.Impl.get().getServerTime();
    }

    /**
     * The server timestamp as last received, 0 before the first refresh.
     */
    public static Long getRealServerTime() {
        return PreferenceHelper.getLong(PREFERENCE_KEY_SERVER_TIME, 0L);
    }

    public static void refreshTime(Context context, String location, ISuccess<Long> onSuccess, ISuccess<Exception> onError) {
        IServerTime.Impl.get(context).refreshTime(location, onSuccess, onError);
    }

    /**
     * The state the VOD controls play a listing under: the listing id while it is on air by server
     * time or its replay is available, else null (ListingIdFactory, as the current card does).
     */
    public static String getLivePlaybackStateForVodControls(String listingId, boolean hasReplay, long startTime, long endTime) {
        return ListingIdFactory.createListingId(listingId, hasReplay, startTime, endTime, getServerTime());
    }

    /**
     * Whether the title is on air now by server time: from its start up to its end. Without both
     * times it is not.
     */
    public static boolean isLive(IPlaybackRawData data) {
        Long startTime = data.getStartTime();
        Long endTime = data.getEndTime();
        return startTime != null && endTime != null && text.ListingTimeUtils.isOnAir(getServerTime(), startTime, endTime);
    }
}

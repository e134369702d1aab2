package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * A profile's watchlist: its id and the "entries" list (one row per VPWatchlistEntry), parsed by
 * VpWatchlistProcessor and VpWatchlistGsonProcessor (as ChannelsResponse is for channels).
 */
public class VPWatchlistResponse {

    private String watchlistId;
    private ContentValues[] entries;

    public VPWatchlistResponse() {
    }

    public String getWatchlistId() {
        return watchlistId;
    }

    public ContentValues[] getEntries() {
        return entries;
    }
}

package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The OESP watch-later list: its "entries" (one WatchListEntry row each), parsed by
 * app.dvr.data.WatchListParser.
 */
public class WatchListResponse {

    private ContentValues[] entries;

    public ContentValues[] getEntries() {
        return entries;
    }
}

package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * A station feed (the "stationIDs" list), parsed by StationIdSyncHandler.
 */
public class StationsFeedResponse {

    private ContentValues[] stationIDs;

    public ContentValues[] getStationIDs() {
        return stationIDs;
    }
}

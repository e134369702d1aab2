package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * A stations feed: its "stationIDs" list (one StationId row each), parsed by
 * app.dvr.data.StationIdSyncHandler.
 */
public class StationsFeedResponse {

    private ContentValues[] stationIDs;

    public ContentValues[] getStationIDs() {
        return stationIDs;
    }
}

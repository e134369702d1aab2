package com.ralrevex.orionandroid.xcore.gson.epg;

import java.util.Collections;
import java.util.List;

/**
 * The listings of one station in the listings EPG response.
 */
public class StationEpg {
    private String stationId;
    private List<Listing> listings;

    public String getStationId() {
        return stationId;
    }

    public List<Listing> getListings() {
        return listings == null ? Collections.<Listing>emptyList() : listings;
    }
}

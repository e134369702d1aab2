package com.ralrevex.orionandroid.xcore.gson.epg;

import java.util.Collections;
import java.util.List;

/**
 * A listings EPG response: the stations with their listings for one period (start and end in ms).
 */
public class ListingEpgResponse {
    private long periodStartTime;
    private long periodEndTime;
    private List<StationEpg> stations;

    public long getPeriodStartTime() {
        return periodStartTime;
    }

    public long getPeriodEndTime() {
        return periodEndTime;
    }

    public List<StationEpg> getStations() {
        return stations == null ? Collections.<StationEpg>emptyList() : stations;
    }
}

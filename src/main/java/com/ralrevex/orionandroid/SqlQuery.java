package com.ralrevex.orionandroid;

/**
 * SQL pieces the channel and listing cursors share; their queries alias the channel table as c.
 */
public final class SqlQuery {

    /**
     * The channel's stream as the column video_id (null for a channel with no stream).
     */
    public static final String VIDEO_STREAMS = "c.STATION_VIDEO AS video_id";

    /**
     * The listing (alias l) on air at the server time that LiveListingsHelper.getSql passes as its second
     * argument; the station is matched by the caller's join.
     */
    public static final String TIME_START_LISTING_FILTER_WITHOUT_STATION = " l.startTime <= %2$s AND l.endTime > %2$s ";

    private SqlQuery() {
    }
}

package com.ralrevex.orionandroid;

import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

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

    /**
     * A guide page's listings (alias l): the station (%1$s, an SQL string literal) and the listings that overlap the
     * window from %2$s to %3$s. Guess for both forms: no file shows how the window starting on another day
     * (WITHOUT_TODAY_ITEM) differed from the one starting today.
     */
    public static final String TIME_LISTING_FILTER_WITH_REPEATABLE = " l." + ListingEpg.STATION_ID
            + " = %1$s AND l.endTime > %2$s AND l.startTime < %3$s ";

    public static final String TIME_LISTING_FILTER_WITHOUT_TODAY_ITEM = TIME_LISTING_FILTER_WITH_REPEATABLE;

    private SqlQuery() {
    }
}

package com.ralrevex.orionandroid;

/**
 * SQL pieces the channel and listing cursors share; their queries alias the channel table as c.
 */
public final class SqlQuery {

    /**
     * The channel's stream as the column video_id (null for a channel with no stream).
     */
    public static final String VIDEO_STREAMS = "c.STATION_VIDEO AS video_id";

    private SqlQuery() {
    }
}

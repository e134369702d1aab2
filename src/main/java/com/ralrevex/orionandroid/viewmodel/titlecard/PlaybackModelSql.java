package com.ralrevex.orionandroid.viewmodel.titlecard;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;

/**
 * The queries of the playback executables.
 */
public final class PlaybackModelSql {

    private PlaybackModelSql() {
    }

    /**
     * A listing's actual and scheduled start and its station's recording paddings; the listing's
     * id_as_string is the one argument.
     */
    public static String getReplayOffset() {
        return "SELECT l.actualStartTime AS ACTUAL_START_TIME, l.startTime AS START_TIME"
                + ", c.station_recordingPadding AS STATION_RECORDING_PADDING"
                + ", c.station_recordingPostPadding AS STATION_RECORDING_POST_PADDING FROM " + Listing.TABLE
                + " AS l LEFT OUTER JOIN " + Channel.TABLE + " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL"
                + " WHERE l.id_as_string = ? LIMIT 1";
    }
}

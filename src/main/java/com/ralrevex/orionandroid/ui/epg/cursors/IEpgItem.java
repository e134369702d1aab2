package com.ralrevex.orionandroid.ui.epg.cursors;

/**
 * A programme row of the guide's list cursors (a genre or a day page): its ids, station and
 * channel, times and adult flag.
 */
public interface IEpgItem {

    Long getId();

    String getIdAsString();

    Long getChannelId();

    Long getStationId();

    Long getStartTime();

    Long getEndTime();

    boolean getIsAdult();
}

package com.ralrevex.orionandroid.viewmodel.tvguidemodel;

/**
 * The programme guide of one station, as the guide rows read it.
 */
public interface IEpgModel {

    /**
     * One programme in a guide row. A loading item stands in for a programme not yet fetched; an
     * empty item for a gap with no programme information.
     */
    interface IEpgItem {

        long getId();

        String getIdAsString();

        String getStationId();

        String getTitle();

        Long getStartTime();

        Long getEndTime();

        String getStartTimeAsString();

        String getRecordingStatus();

        boolean isAdult();

        boolean isEmpty();

        boolean isLoading();

        boolean isRepeatable();
    }
}

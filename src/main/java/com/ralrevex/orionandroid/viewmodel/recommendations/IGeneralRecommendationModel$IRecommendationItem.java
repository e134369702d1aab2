/*
 * Read-only view of one recommended entry, giving its display fields, its timing, its flags and
 * the ids needed to open it.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

public interface IGeneralRecommendationModel$IRecommendationItem{

    boolean isSeries();

    String getTitle();

    Long getStartTime();

    Long getEndTime();

    int getEpisodesCount();

    boolean isAdult();

    boolean isReplay();

    String getLogo();

    String getProvider();

    Long getListingId();

    String getMediaGroupId();

    String getStationId();

    String getGenres();
}

package com.ralrevex.horizon.ui.landing;

/**
 * A network recording tile. Status: -1 failed, 1 planned, 2 recording, 3 partial, 4 other.
 */
public interface INdvrRecordingTileItem extends IItem {

    String getFirstLine();

    String getSecondLine();

    ITileLine getThirdLine();

    long getStartTime();

    boolean isSeries();

    boolean isBoxOnly();

    long getExpirationTime();

    int getStatus();

    String getBoxCoverUrl();

    String getShowPosterUrl();

    String getSeasonPosterUrl();
}

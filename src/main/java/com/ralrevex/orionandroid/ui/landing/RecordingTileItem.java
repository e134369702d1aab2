/*
 * Recording tile data; getExpirationTime is boxed and may return null, as RecordingTileItem$Impl
 * allows.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface RecordingTileItem extends IItem {
    String getTitle();
    boolean isSeries();
    String getGenres();
    String getProvider();
    int getEpisodesCount();
    String getYear();
    Long getExpirationTime();
    int getStatus();
}

package com.ralrevex.orionandroid.viewmodel.rented;

import com.ralrevex.orionandroid.model.bookmarks.IBookmark;

/**
 * A rented title as My videos shows it: what it is, until when it is rented and how far it was
 * watched.
 */
public interface IRentedItem {

    String getMediaItemId();

    String getTitle();

    String getSecondaryTitle();

    boolean isSeries();

    String getSeriesNumber();

    String getSeriesEpisodeNumber();

    String getProviderTitle();

    String getLogo();

    String getImageUrlPortrait();

    boolean isAdult();

    /**
     * The end of the rental, in milliseconds.
     */
    Long getEntitlementEnd();

    long getDurationInMillis();

    /**
     * Null while the title has not been watched.
     */
    IBookmark getBookmark();
}

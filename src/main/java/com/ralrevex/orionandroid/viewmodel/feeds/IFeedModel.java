/*
 * Read-only contract for a feed: its id, title, order position, whether it can expand, its default
 * sorting and its items. The outer interface is Serializable but the nested item interface is not,
 * so serializing a feed succeeds only when its item implementations are serializable themselves.
 */
package com.ralrevex.orionandroid.viewmodel.feeds;

import java.io.Serializable;
import java.util.List;

public interface IFeedModel extends Serializable {

    String getId();

    String getTitle();

    List<IFeedItem> getFeedItems();

    int getOrderPosition();

    boolean getIsExpandable();

    String getDefaultSorting();

    interface IFeedItem {

        String getId();

        String getRealId();

        String getPoster();

        String getTitle();

        /**
         * Boxed, so an unknown time can be null; unboxing a null into a long throws
         * NullPointerException.
         */
        Long getEarliestBroadcastStartTime();

        String getProvider();

        boolean isReplay();

        String getStation();

        Long getLatestBroadcastStartTime();

        String getDescription();

        boolean isAdult();

        int getEpisodesCount();

        String getStartYear();

        String getGenres();

        Integer getGroupParentalRating();

        String getMediaGroupFeed();

        String getMediaGroupTitle();

        String getStationId();

        String getGroupType();

        String getImageUrlPortrait();

        long getFeatureFilmDurationInMillis();

        long getRentEntitlementEnd();

        boolean isWatched();

        int getProgressPercent();
    }

}

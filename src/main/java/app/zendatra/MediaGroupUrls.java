/*
 * Declares the builders of media group and feed URLs that MediaGroupUrlBuilder implements; each
 * returns the finished URL as a string.
 */
package app.zendatra;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.model.media.MediaSorting;

public interface MediaGroupUrls {
    String buildFeedUrl(Params queryParams, String feedId, String providerId, String certificationValues, int offset, int limit,
            MediaSorting sorting, String resolutions, Boolean onlyGoPlayable
    );

    String buildMediaGroupUrl(String mediaGroupId);
    /**
     * In MediaGroupUrlBuilder, withDescendants switches the provider filter to the parent-provider
     * key, and hasDeleteEntries adds the download-availability filter.
     */
    String buildFilteredFeedUrl(Params params, String feedId, String providerId, String certificationValues, int offset, int limit, MediaSorting sorting, boolean withDescendants, boolean hasDeleteEntries, String resolutions, Boolean isOnlyGoPlayableExplicit);
    String buildFeedPageUrl(String feedId, int offset, int limit, Params queryParams, String resolutions);
    String buildLatestBroadcastsUrl(Params queryParams, String feedId, int offset, int limit,
                               long startTime, long endTime, String theme);

}

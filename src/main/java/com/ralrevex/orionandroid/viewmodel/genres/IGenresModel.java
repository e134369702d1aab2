/*
 * Read-only contract for a genre listing: an order position plus a list of genre items, each with
 * ids, a title, a nesting level, an adult flag and a set of nullable string attributes.
 */
package com.ralrevex.orionandroid.viewmodel.genres;

import com.google.common.internal.annotations.Nullable;

import java.util.List;

public interface IGenresModel {
    int getOrderPosition();

    List<IGenreItem> getGenreItems();

    interface IGenreItem {
        String getId();

        String getRealId();

        String getTitle();

        int getLevel();

        boolean getIsAdult();

        /**
         * Counts, positions and codes come back as nullable strings, not numbers, so callers parse
         * them and handle null themselves.
         */
        @Nullable String getFacetCount();

        @Nullable String getCountryCode();

        @Nullable String getDeviceCode();

        @Nullable String getImageUrl();

        @Nullable String getLanguageCode();

        @Nullable String getListingId();

        @Nullable String getMediaGroupCounts();

        @Nullable String getMediaGroupId();

        @Nullable String getMediaItemId();

        @Nullable String getPosition();

        @Nullable String getScheme();

        @Nullable String getParentId();

        @Nullable String getMediaItemsCounts();
    }
}

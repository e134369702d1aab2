package com.ralrevex.orionandroid.model.trending;

import android.os.Parcelable;

import java.util.List;

/** The trending lane: its place among the lanes and its items. */
public interface ITrendingModel extends Parcelable {

    int getOrderPosition();

    List<ITrendingItem> getTrendingItems();

    /** One trending title: a listing or a media group. */
    interface ITrendingItem {

        String getId();

        String getTitle();

        boolean isListing();

        String getImageUri();

        String getStationId();

        String getProviderTitle();
    }
}

package com.ralrevex.orionandroid.viewmodel.feeds;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;

/**
 * What FeedExecutable loads: the feed (or provider) id and title, its place on the page, the item
 * range, its sorting and CQ5 params, and the key its rows are stored under.
 */
public interface IFeedModelParams {

    String getId();

    String getTitle();

    int getOrderPosition();

    int getItemsOffset();

    int getItemsCount();

    boolean getParentProviderIdUsage();

    boolean getIsExpandable();

    boolean getIsDataLoaded();

    String getDefaultSorting();

    @Nullable
    Params getParams();

    FeedExecutable.AdditionalFeedType getAdditionalFeedType();

    /**
     * The key the loaded rows are stored under; null stores them under the request URL.
     */
    @Nullable
    String getUrlSqlMark();
}

/*
 * Read-only feed contract: order position, name and items, each with logo, poster, title, deep
 * link and subtitle.
 */
package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import java.util.List;

public interface IAemFeedModel {
    int getOrderPosition();

    List<IAemItem> getItems();

    String getName();

    interface IAemItem {
        String getLogo();
        String getPoster();
        String getTitle();
        String getDeepLink();
        String getSubTitle();
    }
}

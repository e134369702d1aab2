/*
 * Replay tile data: title, provider and a nullable broadcast start time.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface ReplayTileItem extends IItem {
    String getTitle();

    String getProvider();

    Long getLatestBroadcastStartTime();
}

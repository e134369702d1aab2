package com.ralrevex.horizon.ui.landing;

/** A replay tile: title, provider and the latest broadcast start (null when unknown). */
public interface ReplayTileItem extends IItem {

    String getTitle();

    String getProviderTitle();

    Long getLatestBroadcastStartTime();
}

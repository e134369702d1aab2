package com.ralrevex.horizon.ui.tiles.live;

import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;

/**
 * Live channel tile as the watch TV list and the most-watched channels line bind it: two text
 * lines, the live still or channel logo, the watch progress of the current listing and its icons.
 */
public interface ILiveTileView {

    void clearLines();

    void setMemoryCache(MemoryCache memoryCache);

    void setWillNotDrawTile(boolean willNotDraw);

    void viewChannelLogo(String logoUrl, String channelTitle);

    void viewLiveImage(String imageUrl, String fallbackLogoUrl);

    void setWatchProgressInterval(Long startTime, Long endTime);

    void setFirstLine(String text, String contentDescription);

    void setSecondLine(String text, String contentDescription);

    void showThirdPartyIcon();

    void hideThirdPartyIcon();

    void showReplayIcon();

    void showAdult();

    void showOutOfHomeIcon();
}

package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.landing.IWatchTileItem;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.viewmodel.watchlist.IWatchListItem;

/**
 * Presents a watchlist item as a watch tile, mostly by forwarding each query to the wrapped item.
 * The episode poster comes from the item's logo. There is never a show poster and the tile is
 * never locked. Availability depends on the flag given at construction: when it is set, the item's
 * own answer is used; otherwise it is computed from the expiration time and the current server
 * time.
 */
public class WatchTileItem implements IWatchTileItem {
    private final IWatchListItem watchListItem;
    /**
     * Fixed for the life of the tile. WatchListAdapter passes in the value it read from
     * HorizonConfig.
     */
    private final boolean vpWatchlistAvailable;

    WatchTileItem(IWatchListItem watchListItem, boolean vpWatchlistAvailable) {
        this.watchListItem = watchListItem;
        this.vpWatchlistAvailable = vpWatchlistAvailable;
    }

    @Override
    public String getEpisodePoster() {
        return watchListItem.getLogo();
    }

    @Override
    public boolean isAvailable() {
        if (vpWatchlistAvailable) {
            return watchListItem.isAvailable();
        }
        // Without the VP watchlist an item is available until a known positive expiration time has passed
        long serverTime = IServerTime.Impl.get().getServerTime();
        Long expirationTime = watchListItem.getExpirationTime();
        // Worked example: expiration 1000 with server time 2000 gives false. An expiration of 0,
        // of null, or of 3000 gives true.
        return !(expirationTime != null && expirationTime > 0L && expirationTime < serverTime);
    }

    @Override
    public boolean isAdult() {
        return watchListItem.isAdult();
    }

    @Override
    public boolean isWatched() {
        return watchListItem.isWatched();
    }

    @Override
    public int getProgressPercent() {
        return watchListItem.getProgressPercent();
    }

    @Override
    public @Nullable String getImageUrlPortrait() {
        return watchListItem.getImageUrlPortrait();
    }

    @Override
    public boolean isSeries() {
        return watchListItem.isSeries();
    }

    @Override
    public String getTitle() {
        return watchListItem.getTitle();
    }

    @Override
    public int getEpisodesCount() {
        return watchListItem.getEpisodesCount();
    }

    @Override
    public Long getExpirationTime() {
        return watchListItem.getExpirationTime();
    }

    @Override
    public String getProviderTitle() {
        return watchListItem.getProviderTitle();
    }

    @Override
    public Long getStartTime() {
        return watchListItem.getStartTime();
    }

    @Override
    public Long getEndTime() {
        return watchListItem.getEndTime();
    }

    @Override
    public boolean isReplay() {
        return watchListItem.isReplay();
    }

    @Override
    public String getShowPoster() {
        // Always null, so only the logo-based episode poster is offered.
        return null;
    }

    @Override
    public boolean isLocked() {
        // Always false, whatever the watchlist item's state.
        return false;
    }

    @Override
    public boolean isTvod() {
        return watchListItem.isTvod();
    }

    @Override
    public String getRentPrice() {
        return watchListItem.getRentPrice();
    }

    @Override
    public long getEntitlementEnd() {
        return watchListItem.getEntitlementEnd();
    }
}

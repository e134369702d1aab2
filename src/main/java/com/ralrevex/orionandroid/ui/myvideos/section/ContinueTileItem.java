/*
 * Adapts a continue-watching item to the tile item interface the tile binder expects. Nearly every
 * getter forwards to the wrapped item, so the tile reflects the item's current values.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.landing.IContinueTileItem;
import com.ralrevex.orionandroid.viewmodel.continuewatching.IContinueWatchingItem;

public class ContinueTileItem implements IContinueTileItem {

    /**
     * Must not be null, since every forwarding getter dereferences it.
     */
    private final IContinueWatchingItem item;

    public ContinueTileItem(IContinueWatchingItem item) {
        this.item = item;
    }

    @Override
    public boolean isSeries() {
        return item.isSeries();
    }

    @Override
    public boolean isReplay() {
        return item.isReplay();
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public String getSecondaryTitle() {
        return item.getSecondaryTitle();
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return item.getLatestBroadcastStartTime();
    }

    @Override
    public Long getExpirationDate() {
        return item.getExpirationDate();
    }

    @Override
    public String getProvider() {
        return item.getProvider();
    }

    @Override
    public String getSeriesNumber() {
        return item.getSeriesNumber();
    }

    @Override
    public String getSeriesEpisodeNumber() {
        return item.getSeriesEpisodeNumber();
    }

    @Nullable
    @Override
    public String getImageUrlPortrait() {
        return item.getImageUrlPortrait();
    }

    @Nullable
    @Override
    public String getImageUrlLand() {
        return item.getImageUrlLand();
    }

    @Override
    public String getShowPoster() {
        // Always null; the wrapped item's poster is offered only as the episode poster below.
        return null;
    }

    @Override
    public String getEpisodePoster() {
        return item.getPoster();
    }

    @Override
    public boolean isAvailable() {
        return item.isAvailable();
    }

    @Override
    public boolean isAdult() {
        return item.isAdult();
    }

    @Override
    public int getProgressPercent() {
        return item.getProgressPercent();
    }

    @Override
    public boolean isLocked() {
        // Fixed at false, like the watched flag below, so these tiles never take a locked or
        // watched state from the item.
        return false;
    }

    @Override
    public boolean isWatched() {
        return false;
    }
}

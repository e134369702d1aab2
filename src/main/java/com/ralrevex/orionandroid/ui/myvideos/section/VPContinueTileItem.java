/*
 * Presents a saved item as a continue-watching tile by forwarding almost every query to the
 * wrapped item. Some answers come from differently named getters: the provider comes from
 * getProviderTitle, the episode poster from getPosterUrl and the progress percent from
 * getProgress. Two answers are fixed and never depend on the item: there is no show poster and the
 * tile is never locked.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.landing.IContinueTileItem;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

public class VPContinueTileItem implements IContinueTileItem {
    /**
     * The constructor does not check this for null. Every forwarding method dereferences it, so a
     * null item fails on the first query.
     */
    private final ISavedModel.ISavedItem savedItem;

    public VPContinueTileItem(ISavedModel.ISavedItem savedItem) {
        this.savedItem = savedItem;
    }

    @Override
    public boolean isSeries() {
        return savedItem.isSeries();
    }

    @Override
    public boolean isReplay() {
        return savedItem.isReplay();
    }

    @Override
    public String getTitle() {
        return savedItem.getTitle();
    }

    @Override
    public String getSecondaryTitle() {
        return savedItem.getSecondaryTitle();
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return savedItem.getLatestBroadcastStartTime();
    }

    @Override
    public Long getExpirationDate() {
        return savedItem.getExpirationDate();
    }

    @Override
    public String getProvider() {
        return savedItem.getProviderTitle();
    }

    @Override
    public String getSeriesNumber() {
        return savedItem.getSeriesNumber();
    }

    @Override
    public String getSeriesEpisodeNumber() {
        return savedItem.getSeriesEpisodeNumber();
    }

    @Override
    public @Nullable String getImageUrlPortrait() {
        return savedItem.getImageUrlPortrait();
    }

    @Override
    public @Nullable String getImageUrlLand() {
        return savedItem.getImageUrlLand();
    }

    @Override
    public String getEpisodePoster() {
        return savedItem.getPosterUrl();
    }

    @Override
    public String getShowPoster() {
        // Always null, so callers only get poster art through getEpisodePoster.
        return null;
    }

    @Override
    public boolean isAvailable() {
        return savedItem.isAvailable();
    }

    @Override
    public boolean isLocked() {
        // Always false, whatever the saved item's state.
        return false;
    }

    @Override
    public boolean isAdult() {
        return savedItem.isAdult();
    }

    @Override
    public boolean isWatched() {
        return savedItem.isWatched();
    }

    @Override
    public int getProgressPercent() {
        return savedItem.getProgress();
    }

}

package com.ralrevex.orionandroid.ui.landing.mediagroup.result;

import android.text.TextUtils;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.ui.landing.ReplayTileItem;

/**
 * A replay row of the show-all result as a replay tile, read from the result cursor's columns the
 * way the on-demand line's replay tiles read their feed item: the station is preferred to the
 * provider, and replay tiles show no progress or watched state.
 */
final class ReplayTileData implements ReplayTileItem {

    private final CursorModel cursorModel;

    ReplayTileData(CursorModel cursorModel) {
        this.cursorModel = cursorModel;
    }

    @Override
    public String getTitle() {
        return CursorUtils.getString("title", cursorModel);
    }

    @Override
    public String getProviderTitle() {
        final String station = CursorUtils.getString("STATION_TITLE", cursorModel);
        return TextUtils.isEmpty(station) ? CursorUtils.getString("PROVIDER_TITLE", cursorModel) : station;
    }

    @Override
    public Long getLatestBroadcastStartTime() {
        return CursorUtils.getLong("latestBroadcastStartTime", cursorModel);
    }

    @Override
    public String getEpisodePoster() {
        return CursorUtils.getString("url", cursorModel);
    }

    @Override
    public String getImageUrlPortrait() {
        return CursorUtils.getString("IMAGE_URL_PORTRAIT", cursorModel);
    }

    @Override
    public boolean isAdult() {
        return CursorUtils.getBoolean("isAdult", cursorModel);
    }

    @Override
    public String getShowPoster() {
        return null;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isWatched() {
        return false;
    }

    @Override
    public int getProgressPercent() {
        return 0;
    }
}

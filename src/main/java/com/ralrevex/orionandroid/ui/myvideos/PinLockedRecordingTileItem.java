package com.ralrevex.orionandroid.ui.myvideos;

import com.ralrevex.horizon.ui.landing.INdvrRecordingTileItem;
import com.ralrevex.horizon.ui.landing.ITileLine;

/**
 * The tile of a pin-locked recording: it shows only the adult title and whether the recording is
 * on the box only; none of the recording's own data reaches it.
 */
public class PinLockedRecordingTileItem implements INdvrRecordingTileItem {

    private final String title;
    private final boolean boxOnly;

    public PinLockedRecordingTileItem(String title, boolean boxOnly) {
        this.title = title;
        this.boxOnly = boxOnly;
    }

    @Override
    public String getFirstLine() {
        return title;
    }

    @Override
    public String getSecondLine() {
        return null;
    }

    @Override
    public ITileLine getThirdLine() {
        return null;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isSeries() {
        return false;
    }

    @Override
    public boolean isBoxOnly() {
        return boxOnly;
    }

    @Override
    public long getExpirationTime() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public String getShowPoster() {
        return null;
    }

    @Override
    public String getEpisodePoster() {
        return null;
    }

    @Override
    public String getBoxCoverUrl() {
        return null;
    }

    @Override
    public String getShowPosterUrl() {
        return null;
    }

    @Override
    public String getSeasonPosterUrl() {
        return null;
    }

    @Override
    public String getImageUrlPortrait() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isAdult() {
        return false;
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

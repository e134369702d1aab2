package com.ralrevex.orionandroid.ui.fragment.myvideos;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.RentedFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;

/**
 * The My Videos sections in menu order: title, section fragment and whether the section is on. The
 * set, order and flags are a guess from the section fragments and the feature flags; no file lists them.
 */
public enum MyVideoItem {
    CONTINUE_WATCHING(R.string.continueWatching, ContinueWatchingFragment.class),
    WATCH_LIST(R.string.watchlist, WatchListFragment.class),
    RENTED(R.string.mediagroup_media_item_rental_title, RentedFragment.class);

    private final int textResource;
    private final Class<? extends Fragment> fragment;

    MyVideoItem(int textResource, Class<? extends Fragment> fragment) {
        this.textResource = textResource;
        this.fragment = fragment;
    }

    public int getTextResource() {
        return textResource;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public boolean isActive() {
        switch (this) {
            case WATCH_LIST:
                return VersionUtils.isWatchEnabled();
            case RENTED:
                return VersionUtils.isOnDemandEnabled();
            default:
                return true;
        }
    }
}

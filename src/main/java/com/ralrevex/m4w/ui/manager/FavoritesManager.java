package com.ralrevex.m4w.ui.manager;

import android.app.Activity;

import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.ui.tracking.OmnitureHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Caches the favourite channel and video ids that the favourite lanes return.
 */
public class FavoritesManager implements IFavoritesManager {
    private final OmnitureHelper omnitureHelper;
    private final IAppModule appModule;
    private final Set<String> favoriteChannelIds = new HashSet<>();
    private final Set<String> favoriteVideoIds = new HashSet<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public FavoritesManager(OmnitureHelper omnitureHelper, IAppModule appModule) {
        this.omnitureHelper = omnitureHelper;
        this.appModule = appModule;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized boolean hasFavoriteChannel(String channelId) {
        return favoriteChannelIds.contains(channelId);
    }

    @Override
    public synchronized void clearChannelFavorites() {
        favoriteChannelIds.clear();
    }

    @Override
    public synchronized void addChannelToFavoriteCache(String channelId) {
        favoriteChannelIds.add(channelId);
    }

    public synchronized void removeChannelFromFavoriteCache(String channelId) {
        favoriteChannelIds.remove(channelId);
    }

    @Override
    public synchronized void clearVideoFavorites() {
        favoriteVideoIds.clear();
    }

    @Override
    public synchronized void addVideoToFavoriteCache(String videoId) {
        favoriteVideoIds.add(videoId);
    }
}

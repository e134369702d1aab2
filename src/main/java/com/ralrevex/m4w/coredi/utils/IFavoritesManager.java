package com.ralrevex.m4w.coredi.utils;

import android.app.Activity;

/**
 * Keeps the ids of the user's favourite channels and videos as the lanes load them.
 */
public interface IFavoritesManager {

    void setCurrentActivity(Activity activity);

    boolean hasFavoriteChannel(String channelId);

    void clearChannelFavorites();

    void addChannelToFavoriteCache(String channelId);

    void clearVideoFavorites();

    void addVideoToFavoriteCache(String videoId);
}

package com.ralrevex.m4w.ui.player;

import com.ralrevex.m4w.ui.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the player's navigation manager from the base graph.
 */
public final class VideoPlayer_MembersInjector implements MembersInjector<VideoPlayer> {
    private final Provider<NavigationManager> navigationManagerProvider;

    public VideoPlayer_MembersInjector(Provider<NavigationManager> navigationManagerProvider) {
        this.navigationManagerProvider = navigationManagerProvider;
    }

    public static MembersInjector<VideoPlayer> create(Provider<NavigationManager> navigationManagerProvider) {
        return new VideoPlayer_MembersInjector(navigationManagerProvider);
    }

    @Override
    public void injectMembers(VideoPlayer instance) {
        instance.navigationManager = navigationManagerProvider.get();
    }
}

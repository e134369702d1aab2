package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the development screen's favourites from the authorized graph.
 */
public final class DevelopmentFragment_MembersInjector implements MembersInjector<DevelopmentFragment> {
    private final Provider<FavoritesManager> favoritesManagerProvider;

    public DevelopmentFragment_MembersInjector(Provider<FavoritesManager> favoritesManagerProvider) {
        this.favoritesManagerProvider = favoritesManagerProvider;
    }

    public static MembersInjector<DevelopmentFragment> create(Provider<FavoritesManager> favoritesManagerProvider) {
        return new DevelopmentFragment_MembersInjector(favoritesManagerProvider);
    }

    @Override
    public void injectMembers(DevelopmentFragment instance) {
        instance.favoritesManager = favoritesManagerProvider.get();
    }
}

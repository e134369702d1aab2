/*
 * Dagger members injector for PlayerControls: it holds one provider per manager and, in
 * injectMembers, takes a value from each provider and stores it in the instance's package-visible
 * fields. create() is the factory, and the two static methods each set a single field from the
 * provider passed to them. PlayerControls runs this injection from its constructor.
 */
package com.ralrevex.m4w.ui.player.controls;

import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerControls_MembersInjector implements MembersInjector<PlayerControls> {
    private final Provider<FavoritesManager> favoritesManagerProvider;
    private final Provider<NavigationManager> navigationManagerProvider;

    public PlayerControls_MembersInjector(Provider<FavoritesManager> favoritesManagerProvider, Provider<NavigationManager> navigationManagerProvider) {
        // Asserts run only when JVM assertions are enabled; otherwise null providers are stored
        // without complaint.
        assert favoritesManagerProvider != null;
        this.favoritesManagerProvider = favoritesManagerProvider;
        assert navigationManagerProvider != null;
        this.navigationManagerProvider = navigationManagerProvider;
    }

    @Override
    public final void injectMembers(PlayerControls instance) {
        // A null target fails right away, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.favoritesManager = this.favoritesManagerProvider.get();
            instance.navigationManager = this.navigationManagerProvider.get();
        }
    }

    public static MembersInjector<PlayerControls> create(Provider<FavoritesManager> favoritesManagerProvider, Provider<NavigationManager> navigationManagerProvider) {
        return new PlayerControls_MembersInjector(favoritesManagerProvider, navigationManagerProvider);
    }

    public static void injectMFavoritesManager(PlayerControls instance, Provider<FavoritesManager> favoritesManagerProvider) {
        instance.favoritesManager = favoritesManagerProvider.get();
    }

    public static void injectMNavigationManager(PlayerControls instance, Provider<NavigationManager> navigationManagerProvider) {
        instance.navigationManager = navigationManagerProvider.get();
    }
}

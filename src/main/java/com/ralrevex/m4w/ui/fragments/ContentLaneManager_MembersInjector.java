/*
 * Dagger members injector that fills ContentLaneManager's favoritesManager field from a Provider.
 * create wraps the provider, and injectMembers pulls a value from it on each call.
 */
package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentLaneManager_MembersInjector implements MembersInjector<ContentLaneManager> {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  public ContentLaneManager_MembersInjector(Provider<FavoritesManager> favoritesManagerProvider) {
    // This check runs only when the JVM has assertions enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert favoritesManagerProvider != null;
    this.favoritesManagerProvider = favoritesManagerProvider;
  }

  public static MembersInjector<ContentLaneManager> create(
      Provider<FavoritesManager> favoritesManagerProvider) {
    return new ContentLaneManager_MembersInjector(favoritesManagerProvider);
  }

  @Override
  public final void injectMembers(ContentLaneManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.favoritesManager = favoritesManagerProvider.get();
  }

  /**
   * This static variant has no null check on instance, so a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectMFavoritesManager(
      ContentLaneManager instance, Provider<FavoritesManager> favoritesManagerProvider) {
    instance.favoritesManager = favoritesManagerProvider.get();
  }
}

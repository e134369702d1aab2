/*
 * Fills the mFavoritesManager field of an OnboardingBehaviour from a FavoritesManager provider.
 * create wraps the provider in an injector. injectMembers rejects a null target and then takes a
 * value from the provider on each call, while the static injectMFavoritesManager does the same
 * assignment without the null check.
 */
package com.ralrevex.m4w.ui.fragments.onboarding;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingBehaviour_MembersInjector implements MembersInjector<OnboardingBehaviour> {
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  public OnboardingBehaviour_MembersInjector(Provider<FavoritesManager> mFavoritesManagerProvider) {  
    // The assert only runs when assertions are enabled, so a null provider otherwise fails later,
    // at injection.
    assert mFavoritesManagerProvider != null;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
  }

  public static MembersInjector<OnboardingBehaviour> create(Provider<FavoritesManager> mFavoritesManagerProvider) {  
      return new OnboardingBehaviour_MembersInjector(mFavoritesManagerProvider);
  }

  @Override
  public final void injectMembers(OnboardingBehaviour instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; whether targets share one manager depends on the provider's
    // scope.
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMFavoritesManager(OnboardingBehaviour instance, Provider<FavoritesManager> mFavoritesManagerProvider) {  
    instance.mFavoritesManager = mFavoritesManagerProvider.get();
  }
}

/*
 * Sets the navigationManager field of an OnboardingCategoriesFragment from a NavigationManager
 * provider. create builds the injector around the provider. injectMembers throws on a null
 * fragment and then assigns a fresh provider value. The static injectMNavigationManager makes the
 * same assignment with no null check.
 */
package com.ralrevex.m4w.ui.fragments.onboarding;

import com.ralrevex.m4w.ui.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingCategoriesFragment_MembersInjector implements MembersInjector<OnboardingCategoriesFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public OnboardingCategoriesFragment_MembersInjector(Provider<NavigationManager> navigationManagerProvider) {  
    // This check is skipped unless assertions are enabled at runtime.
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<OnboardingCategoriesFragment> create(Provider<NavigationManager> navigationManagerProvider) {  
      return new OnboardingCategoriesFragment_MembersInjector(navigationManagerProvider);
  }

  @Override
  public final void injectMembers(OnboardingCategoriesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so injecting twice may replace the field with a
    // different instance, depending on the provider.
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static void injectMNavigationManager(OnboardingCategoriesFragment instance, Provider<NavigationManager> navigationManagerProvider) {  
    instance.navigationManager = navigationManagerProvider.get();
  }
}

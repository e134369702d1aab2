/*
 * Dagger members injector that sets SortFilterPickerFragment's navigationManager from a Provider.
 * It does this either through injectMembers, which rejects a null fragment, or through the static
 * injectMNavigationManager, which does not check.
 */
package com.ralrevex.m4w.ui.fragments.grid.picker;

import com.ralrevex.m4w.ui.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortFilterPickerFragment_MembersInjector
    implements MembersInjector<SortFilterPickerFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public SortFilterPickerFragment_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider) {
    // This is enforced only when assertions are enabled.
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<SortFilterPickerFragment> create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new SortFilterPickerFragment_MembersInjector(navigationManagerProvider);
  }

  @Override
  public final void injectMembers(SortFilterPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each call receives whatever instance the provider
    // supplies at that moment.
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static void injectMNavigationManager(
      SortFilterPickerFragment instance, Provider<NavigationManager> navigationManagerProvider) {
    instance.navigationManager = navigationManagerProvider.get();
  }
}

/*
 * Dagger members injector for TitlecardFragment. It keeps one Provider for the path holder and one
 * for the navigation manager, and injectMembers writes a value from each into the fragment's
 * package-visible fields.
 */
package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitlecardFragment_MembersInjector implements MembersInjector<TitlecardFragment> {
  private final Provider<IOmniturePathHolder> omniturePathHolderProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public TitlecardFragment_MembersInjector(
      Provider<IOmniturePathHolder> omniturePathHolderProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    // These asserts run only with assertions enabled; without them, a null provider surfaces as a
    // NullPointerException during injection.
    assert omniturePathHolderProvider != null;
    this.omniturePathHolderProvider = omniturePathHolderProvider;
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<TitlecardFragment> create(
      Provider<IOmniturePathHolder> omniturePathHolderProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new TitlecardFragment_MembersInjector(
        omniturePathHolderProvider, navigationManagerProvider);
  }

  @Override
  public final void injectMembers(TitlecardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, so the fragment receives whatever instance
    // each provider supplies at that moment.
    instance.omniturePathHolder = omniturePathHolderProvider.get();
    instance.navigationManager = navigationManagerProvider.get();
  }

  /**
   * Static single-field setters that do no null check on the fragment.
   */
  public static void injectMOmniturePathHolder(
      TitlecardFragment instance, Provider<IOmniturePathHolder> omniturePathHolderProvider) {
    instance.omniturePathHolder = omniturePathHolderProvider.get();
  }

  public static void injectMNavigationManager(
      TitlecardFragment instance, Provider<NavigationManager> navigationManagerProvider) {
    instance.navigationManager = navigationManagerProvider.get();
  }
}

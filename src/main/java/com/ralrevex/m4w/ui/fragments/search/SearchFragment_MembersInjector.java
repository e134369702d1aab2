/*
 * Sets the navigationManager and omnitureTracker fields of a SearchFragment from two providers.
 * create and the constructor keep both providers. injectMembers throws on a null fragment and then
 * fills both fields, navigation first, taking a fresh value from each provider. The two static
 * inject methods set one field each and skip the null check. SearchFragment calls its component's
 * inject in onCreate, before any of its views use these fields.
 */
package com.ralrevex.m4w.ui.fragments.search;

import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<IOmnitureTracker> omnitureTrackerProvider;

  public SearchFragment_MembersInjector(Provider<NavigationManager> navigationManagerProvider, Provider<IOmnitureTracker> omnitureTrackerProvider) {  
    // These asserts are checked only when assertions are enabled, so otherwise a null provider
    // shows up at injection time.
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
    assert omnitureTrackerProvider != null;
    this.omnitureTrackerProvider = omnitureTrackerProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<NavigationManager> navigationManagerProvider, Provider<IOmnitureTracker> omnitureTrackerProvider) {  
      return new SearchFragment_MembersInjector(navigationManagerProvider, omnitureTrackerProvider);
  }

  @Override
  public final void injectMembers(SearchFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so repeated injection may give new instances, depending
    // on provider scope.
    instance.navigationManager = navigationManagerProvider.get();
    instance.omnitureTracker = omnitureTrackerProvider.get();
  }

  public static void injectMNavigationManager(SearchFragment instance, Provider<NavigationManager> navigationManagerProvider) {  
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static void injectMOmnitureTrack(SearchFragment instance, Provider<IOmnitureTracker> omnitureTrackerProvider) {  
    // Like injectMNavigationManager, this leaves the other field untouched, so a caller using
    // these static methods must call both.
    instance.omnitureTracker = omnitureTrackerProvider.get();
  }
}

/*
 * Injects ChannelsGridFragment's dependencies from three providers. injectMembers takes one value
 * from each provider per call and writes it into the fragment. The router goes through
 * GridFragment_MembersInjector.injectMRouter, and the share utility and favorites manager go
 * through this class's own static helpers. Those helpers assign the fragment's fields directly, so
 * the fields must be visible from this package.
 */
package com.ralrevex.m4w.ui.fragments.grid;

import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.coredi.utils.IShareUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsGridFragment_MembersInjector implements MembersInjector<ChannelsGridFragment> {
  private final Provider<IRouter> routerProvider;

  private final Provider<IShareUtil> shareUtilProvider;

  private final Provider<IFavoritesManager> favoritesManagerProvider;

  /**
   * Providers are stored as given and are not called until injectMembers runs.
   */
  public ChannelsGridFragment_MembersInjector(Provider<IRouter> routerProvider,
      Provider<IShareUtil> shareUtilProvider, Provider<IFavoritesManager> favoritesManagerProvider) {
    this.routerProvider = routerProvider;
    this.shareUtilProvider = shareUtilProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
  }

  public static MembersInjector<ChannelsGridFragment> create(Provider<IRouter> routerProvider,
      Provider<IShareUtil> shareUtilProvider, Provider<IFavoritesManager> favoritesManagerProvider) {
    return new ChannelsGridFragment_MembersInjector(routerProvider, shareUtilProvider, favoritesManagerProvider);
  }

  @Override
  public final void injectMembers(ChannelsGridFragment instance) {
    // Each get() is called once per injection, so whether two fragments share an instance is
    // decided by the providers, not here.
    GridFragment_MembersInjector.injectMRouter(instance, routerProvider.get());
    injectMShareUtil(instance, shareUtilProvider.get());
    injectMFavoritesManager(instance, favoritesManagerProvider.get());
  }

  public static void injectMShareUtil(ChannelsGridFragment instance, IShareUtil mShareUtil) {
    instance.shareUtil = mShareUtil;
  }

  public static void injectMFavoritesManager(ChannelsGridFragment instance,
      IFavoritesManager mFavoritesManager) {
    instance.favoritesManager = mFavoritesManager;
  }
}

/*
 * Fills a TitlecardAdapter's shareUtil and favoritesManager from two providers passed in at
 * construction. create only wraps the constructor. injectMembers sets both fields at once, and
 * each static method sets one.
 */
package com.ralrevex.m4w.ui.adapter.header;

import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitlecardAdapter_MembersInjector implements MembersInjector<TitlecardAdapter> {
  private final Provider<ShareUtil> mShareUtilProvider;
  private final Provider<FavoritesManager> mFavoritesManagerProvider;

  public TitlecardAdapter_MembersInjector(Provider<ShareUtil> mShareUtilProvider, Provider<FavoritesManager> mFavoritesManagerProvider) {  
    // These asserts only run when the JVM has assertions enabled.
    assert mShareUtilProvider != null;
    this.mShareUtilProvider = mShareUtilProvider;
    assert mFavoritesManagerProvider != null;
    this.mFavoritesManagerProvider = mFavoritesManagerProvider;
  }

  public static MembersInjector<TitlecardAdapter> create(Provider<ShareUtil> mShareUtilProvider, Provider<FavoritesManager> mFavoritesManagerProvider) {  
      return new TitlecardAdapter_MembersInjector(mShareUtilProvider, mFavoritesManagerProvider);
  }

  @Override
  public final void injectMembers(TitlecardAdapter instance) {  
    // A null target is rejected with an exception before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched from each provider every time injection runs.
    instance.shareUtil = mShareUtilProvider.get();
    instance.favoritesManager = mFavoritesManagerProvider.get();
  }

  public static void injectMShareUtil(TitlecardAdapter instance, Provider<ShareUtil> mShareUtilProvider) {
    instance.shareUtil = mShareUtilProvider.get();
  }

  public static void injectMFavoritesManager(TitlecardAdapter instance, Provider<FavoritesManager> mFavoritesManagerProvider) {
    instance.favoritesManager = mFavoritesManagerProvider.get();
  }
}

/*
 * A Dagger MembersInjector for PopupMenuController that fills its share utility and favorites
 * manager fields from two providers. injectMembers sets both fields, pulling one value from each
 * provider per call; the two static methods each set one field from a given provider. The
 * constructor's null checks run only when Java assertions are enabled.
 */
package com.ralrevex.m4w.ui.view.popup;

import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopupMenuController_MembersInjector implements MembersInjector<PopupMenuController> {
  private final Provider<ShareUtil> shareUtilProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  public PopupMenuController_MembersInjector(Provider<ShareUtil> shareUtilProvider, Provider<FavoritesManager> favoritesManagerProvider) {  
    assert shareUtilProvider != null;
    this.shareUtilProvider = shareUtilProvider;  
    assert favoritesManagerProvider != null;
    this.favoritesManagerProvider = favoritesManagerProvider;
  }

  public static MembersInjector<PopupMenuController> create(Provider<ShareUtil> shareUtilProvider, Provider<FavoritesManager> favoritesManagerProvider) {  
    return new PopupMenuController_MembersInjector(shareUtilProvider, favoritesManagerProvider);
  }

  @Override
  public final void injectMembers(PopupMenuController instance) {  
    // A null target is rejected explicitly before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mShareUtil = shareUtilProvider.get();  
    instance.mFavoritesManager = favoritesManagerProvider.get();
  }

  public static void injectMShareUtil(
      PopupMenuController instance, Provider<ShareUtil> shareUtilProvider) {  
    instance.mShareUtil = shareUtilProvider.get();
  }

  public static void injectMFavoritesManager(
      PopupMenuController instance, Provider<FavoritesManager> favoritesManagerProvider) {  
    instance.mFavoritesManager = favoritesManagerProvider.get();
  }
}

/*
 * Fills the three @Inject fields of a ContentFragment from three providers. injectMembers resolves
 * each provider once per call, in the order share util, favorites manager, router, and assigns
 * each value through a static helper that writes the field directly.
 */
package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.coredi.utils.IShareUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentFragment_MembersInjector implements MembersInjector<ContentFragment > {
    private final Provider<IShareUtil> shareUtilProvider;
    private final Provider<IFavoritesManager> favoritesManagerProvider;
    private final Provider<IRouter> routerProvider;

    public ContentFragment_MembersInjector(Provider<IShareUtil> shareUtilProvider, Provider<IFavoritesManager> favoritesManagerProvider, Provider<IRouter> routerProvider) {
        this.shareUtilProvider = shareUtilProvider;
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<ContentFragment> create(Provider<IShareUtil> shareUtilProvider, Provider<IFavoritesManager> favoritesManagerProvider, Provider<IRouter> routerProvider) {
        return new ContentFragment_MembersInjector(shareUtilProvider, favoritesManagerProvider, routerProvider);
    }

    @Override
    public void injectMembers(ContentFragment instance) {
        // Each call asks the providers again; this injector keeps no values between calls.
        injectShareUtil(instance, shareUtilProvider.get());
        injectFavoritesManager(instance, favoritesManagerProvider.get());
        injectMRouter(instance, routerProvider.get());
    }

    public static void injectShareUtil(ContentFragment instance, IShareUtil shareUtil) {
        // Writing the field directly needs it to be non-private, which is why ContentFragment's
        // injected fields have package access and this class shares its package.
        instance.shareUtil = shareUtil;
    }

    public static void injectFavoritesManager(ContentFragment instance, IFavoritesManager favoritesManager) {
        instance.favoritesManager = favoritesManager;
    }

    public static void injectMRouter(ContentFragment instance, IRouter mRouter) {
        instance.router = mRouter;
    }
}

package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.Provides;

import ru.terrakok.cicerone.Cicerone;

/**
 * Best of Web navigation: the router proxy that keeps the Omniture path, the Cicerone built around
 * it, and that same proxy as the screens' IRouter.
 */
@dagger.Module
public class NavigationModule {
    @Provides
    NavRouterProxy provideNavRouterProxy(IOmnitureTracker tracker, IOmniturePathHolder pathHolder) {
        return new NavRouterProxy(tracker, pathHolder);
    }

    @Provides
    Cicerone<NavRouterProxy> provideCicerone(NavRouterProxy proxy) {
        return Cicerone.create(proxy);
    }

    @Provides
    IRouter provideRouter(Cicerone<NavRouterProxy> cicerone) {
        return cicerone.getRouter();
    }
}

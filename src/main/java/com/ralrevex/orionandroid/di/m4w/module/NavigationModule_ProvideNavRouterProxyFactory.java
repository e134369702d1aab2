/*
 * Builds the NavRouterProxy binding through NavigationModule.provideNavRouterProxy from an
 * IOmnitureTracker and an IOmniturePathHolder, both pulled from providers.
 * NavigationModule_ProvideCiceroneFactory feeds the proxy made here into provideCicerone, so this
 * factory is the first link of the navigation chain that ends at IRouter. Each get() resolves both
 * dependencies and hands them on unchanged.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideNavRouterProxyFactory implements Factory<NavRouterProxy> {
    private final NavigationModule module;

    /**
     * Source of the tracker; TrackingModule_ProvideOmnitureTrackerFactory builds that tracker from
     * an IOmniturePathHolder as well, so the path holder type reaches the proxy by two routes.
     */
    private final Provider<IOmnitureTracker> tracker;

    private final Provider<IOmniturePathHolder> pathHolder;

    public NavigationModule_ProvideNavRouterProxyFactory(NavigationModule module, Provider<IOmnitureTracker> tracker,
                                                         Provider<IOmniturePathHolder> pathHolder) {
        this.module = module;
        this.tracker = tracker;
        this.pathHolder = pathHolder;
    }

    @Override
    public NavRouterProxy get() {
        return provideInstance(module, tracker, pathHolder);
    }

    public static NavRouterProxy provideInstance(NavigationModule module,
                                                 Provider<IOmnitureTracker> tracker, Provider<IOmniturePathHolder> pathHolder) {
        // Java evaluates arguments left to right, so the tracker provider is queried before the
        // path holder provider; a failure in the tracker stops the path holder from being
        // resolved.
        return proxyProvideNavRouterProxy(module, tracker.get(), pathHolder.get());
    }

    public static NavigationModule_ProvideNavRouterProxyFactory create(NavigationModule module, Provider<IOmnitureTracker>
            tracker, Provider<IOmniturePathHolder> pathHolder) {
        return new NavigationModule_ProvideNavRouterProxyFactory(module, tracker, pathHolder);
    }

    public static NavRouterProxy proxyProvideNavRouterProxy(NavigationModule moduleInstance, IOmnitureTracker
            tracker, IOmniturePathHolder pathHolder) {
        // A null from provideNavRouterProxy becomes a NullPointerException here instead of
        // reaching the Cicerone factory.
        return Preconditions.checkNotNull(moduleInstance.provideNavRouterProxy(tracker, pathHolder), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Builds IOmnitureTracker from IAnalytics and IOmniturePathHolder through
 * TrackingModule.provideOmnitureTracker. It is a middle link: the path holder comes from
 * TrackingModule_ProvideOmniturePathHolderFactory, and the tracker feeds the helper factory and
 * the NavRouterProxy factory. Both get() and the static provideInstance resolve analytics first,
 * then the path holder, then call the module.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IAnalytics;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideOmnitureTrackerFactory implements Factory<IOmnitureTracker> {
    private final TrackingModule module;

    /**
     * Analytics input; its provider is not shown in these factories.
     */
    private final Provider<IAnalytics> analytics;

    /**
     * The NavRouterProxy factory reads the same binding type, so the tracker and the proxy each
     * get whatever this provider returns on its own call.
     */
    private final Provider<IOmniturePathHolder> pathHolder;

    public TrackingModule_ProvideOmnitureTrackerFactory(TrackingModule module, Provider<IAnalytics> analytics,
                                                        Provider<IOmniturePathHolder> pathHolder) {
        this.module = module;
        this.analytics = analytics;
        this.pathHolder = pathHolder;
    }

    @Override
    public IOmnitureTracker get() {
        return provideInstance(module, analytics, pathHolder);
    }

    public static IOmnitureTracker provideInstance(TrackingModule module, Provider<IAnalytics> analytics,
                                                   Provider<IOmniturePathHolder> pathHolder) {
        // Arguments are evaluated left to right: analytics.get() runs before pathHolder.get(), and
        // the module is called only if both succeed.
        return proxyProvideOmnitureTracker(module, analytics.get(), pathHolder.get());
    }

    public static TrackingModule_ProvideOmnitureTrackerFactory create(TrackingModule module, Provider<IAnalytics> analytics,
                                                                      Provider<IOmniturePathHolder> pathHolder) {
        return new TrackingModule_ProvideOmnitureTrackerFactory(module, analytics, pathHolder);
    }

    public static IOmnitureTracker proxyProvideOmnitureTracker(TrackingModule moduleInstance, IAnalytics analytics,
                                                               IOmniturePathHolder pathHolder) {
        // A null from provideOmnitureTracker becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(moduleInstance.provideOmnitureTracker(analytics, pathHolder), "Cannot return null from a non-@Nullable @Provides method");
    }
}

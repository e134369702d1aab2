/*
 * Produces IOmnitureHelper by passing an IOmnitureTracker, resolved from its provider on each
 * call, to TrackingModule.provideOmnitureHelper. UtilsModule_ProvideShareUtilFactory needs this
 * helper, so an error while building the tracker shows up when the share utility is requested.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideOmnitureHelperFactory implements Factory<IOmnitureHelper> {
    private final TrackingModule module;

    /**
     * Provider built by TrackingModule_ProvideOmnitureTrackerFactory's chain, which needs
     * IAnalytics and IOmniturePathHolder.
     */
    private final Provider<IOmnitureTracker> tracker;

    public TrackingModule_ProvideOmnitureHelperFactory(TrackingModule module, Provider<IOmnitureTracker> tracker) {
        this.module = module;
        this.tracker = tracker;
    }

    @Override
    public IOmnitureHelper get() {
        return provideInstance(module, tracker);
    }

    public static IOmnitureHelper provideInstance(TrackingModule module, Provider<IOmnitureTracker> tracker) {
        // The static form lets a component obtain the helper without allocating a factory;
        // create() is the way to get a reusable factory object.
        return proxyProvideOmnitureHelper(module, tracker.get());
    }

    public static TrackingModule_ProvideOmnitureHelperFactory create(TrackingModule module,
                                                                     Provider<IOmnitureTracker> tracker) {
        return new TrackingModule_ProvideOmnitureHelperFactory(module, tracker);
    }

    public static IOmnitureHelper proxyProvideOmnitureHelper(TrackingModule moduleInstance, IOmnitureTracker
            tracker) {
        // A null from provideOmnitureHelper raises a NullPointerException with this message.
        return Preconditions.checkNotNull(moduleInstance.provideOmnitureHelper(tracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Fills the navigation and tracking fields of a BaseMenuActivity from Dagger providers. The
 * providers are stored once, through the constructor or create, and each injectMembers call asks
 * every provider for a value with get. It passes each value to a static setter that writes one
 * field. The static setters can also be called directly with a value already in hand, which
 * bypasses the providers.
 */
package com.ralrevex.orionandroid.ui.activity.common;

import com.ralrevex.m4w.coredi.utils.INavigationHolder;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMenuActivity_MembersInjector implements MembersInjector<BaseMenuActivity> {

    private final Provider<INavigationHolder> navigationHolderProvider;
    private final Provider<IOmniturePathHolder> omniturePathHolderProvider;
    private final Provider<IOmnitureTracker> omnitureTrackerProvider;

    public BaseMenuActivity_MembersInjector(final Provider<INavigationHolder> navigationHolderProvider,
                                            final Provider<IOmniturePathHolder> omniturePathHolderProvider,
                                            final Provider<IOmnitureTracker> omnitureTrackerProvider) {
        this.navigationHolderProvider = navigationHolderProvider;
        this.omniturePathHolderProvider = omniturePathHolderProvider;
        this.omnitureTrackerProvider = omnitureTrackerProvider;
    }

    /**
     * Static factory that matches the constructor; it returns the MembersInjector interface, so
     * callers need not name this concrete type.
     */
    public static MembersInjector<BaseMenuActivity> create(final Provider<INavigationHolder> navigationHolderProvider,
                                                           final Provider<IOmniturePathHolder> omniturePathHolderProvider,
                                                           final Provider<IOmnitureTracker> omnitureTrackerProvider) {
        return new BaseMenuActivity_MembersInjector(navigationHolderProvider, omniturePathHolderProvider, omnitureTrackerProvider);
    }

    @Override
    public void injectMembers(final BaseMenuActivity instance) {
        // Fields are set in a fixed order: navigation holder, then path holder, then tracker;
        // whether each get returns a new or a shared instance depends on the scope of that
        // provider's binding.
        injectMNavigationHolder(instance, navigationHolderProvider.get());
        injectMOmniturePathHolder(instance, omniturePathHolderProvider.get());
        injectMOmnitureTrack(instance, omnitureTrackerProvider.get());
    }

    public static void injectMNavigationHolder(final BaseMenuActivity instance, final INavigationHolder mNavigationHolder) {
        // Assigns the activity's field directly, so navigationHolder on BaseMenuActivity must stay
        // visible to this package for this line to compile.
        instance.navigationHolder = mNavigationHolder;
    }

    public static void injectMOmniturePathHolder(final BaseMenuActivity instance, final IOmniturePathHolder mOmniturePathHolder) {
        instance.omniturePathHolder = mOmniturePathHolder;
    }

    public static void injectMOmnitureTrack(final BaseMenuActivity instance, final IOmnitureTracker mOmnitureTrack) {
        instance.omnitureTracker = mOmnitureTrack;
    }
}

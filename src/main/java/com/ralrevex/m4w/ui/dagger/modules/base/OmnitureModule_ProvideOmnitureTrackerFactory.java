/*
 * Supplies IOmnitureTracker: get() fetches the IAnalytics and then the IOmniturePathHolder from
 * their providers, and hands both to OmnitureModule.provideOmnitureTracker, rejecting a null
 * result with NullPointerException.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.api.IAnalytics;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmnitureModule_ProvideOmnitureTrackerFactory implements Factory<IOmnitureTracker> {
  private final OmnitureModule module;
  private final Provider<IAnalytics> analyticsProvider;
  private final Provider<IOmniturePathHolder> holderProvider;

  /**
   * The providers are only stored here; the analytics lookup through M4WContext does not run until
   * get() is called.
   */
  public OmnitureModule_ProvideOmnitureTrackerFactory(
      OmnitureModule module,
      Provider<IAnalytics> analyticsProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    assert module != null;
    this.module = module;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert holderProvider != null;
    this.holderProvider = holderProvider;
  }

  @Override 
  public final IOmnitureTracker get() {  
    // Analytics is resolved first, so a failure in the config lookup surfaces before the path
    // holder is requested.
    IOmnitureTracker provided = module.provideOmnitureTracker(analyticsProvider.get(), holderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IOmnitureTracker> create(
      OmnitureModule module,
      Provider<IAnalytics> analyticsProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    return new OmnitureModule_ProvideOmnitureTrackerFactory(module, analyticsProvider, holderProvider);
  }
}

/*
 * Supplies the NavRouterProxy binding by fetching an IOmnitureTracker and an IOmniturePathHolder
 * from their providers and passing both to CiceroneModule.provideNavProxyRouter; a null result is
 * rejected with NullPointerException instead of being returned.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CiceroneModule_ProvideNavProxyRouterFactory implements Factory<NavRouterProxy> {
  private final CiceroneModule module;
  private final Provider<IOmnitureTracker> trackerProvider;
  private final Provider<IOmniturePathHolder> holderProvider;

  public CiceroneModule_ProvideNavProxyRouterFactory(
      CiceroneModule module,
      Provider<IOmnitureTracker> trackerProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    // Each argument is asserted in turn; with assertions disabled none of these checks run, and
    // the fields may hold null.
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert holderProvider != null;
    this.holderProvider = holderProvider;
  }

  @Override 
  public final NavRouterProxy get() {  
    // Java evaluates arguments left to right, so the tracker provider runs before the path-holder
    // provider.
    NavRouterProxy provided = module.provideNavProxyRouter(trackerProvider.get(), holderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavRouterProxy> create(
      CiceroneModule module,
      Provider<IOmnitureTracker> trackerProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    return new CiceroneModule_ProvideNavProxyRouterFactory(module, trackerProvider, holderProvider);
  }
}

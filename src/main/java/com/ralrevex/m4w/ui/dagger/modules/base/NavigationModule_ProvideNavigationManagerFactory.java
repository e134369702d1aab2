/*
 * Supplies NavigationManager: get() fetches a NavRouterProxy and then an IOmniturePathHolder from
 * their providers, hands both to NavigationModule.provideNavigationManager, and throws
 * NullPointerException if the result is null.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationModule_ProvideNavigationManagerFactory implements Factory<NavigationManager> {
  private final NavigationModule module;
  private final Provider<NavRouterProxy> proxyProvider;
  private final Provider<IOmniturePathHolder> holderProvider;

  /**
   * Stores the module and both providers without calling them, so no dependency is built until
   * get() runs.
   */
  public NavigationModule_ProvideNavigationManagerFactory(
      NavigationModule module,
      Provider<NavRouterProxy> proxyProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    assert module != null;
    this.module = module;
    assert proxyProvider != null;
    this.proxyProvider = proxyProvider;
    assert holderProvider != null;
    this.holderProvider = holderProvider;
  }

  @Override 
  public final NavigationManager get() {  
    // Following Java's left-to-right argument order, the proxy is requested before the path
    // holder, and both are requested afresh on each call.
    NavigationManager provided = module.provideNavigationManager(proxyProvider.get(), holderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavigationManager> create(
      NavigationModule module,
      Provider<NavRouterProxy> proxyProvider,
      Provider<IOmniturePathHolder> holderProvider) {  
    return new NavigationModule_ProvideNavigationManagerFactory(module, proxyProvider, holderProvider);
  }

  /** Proxies {@link NavigationModule#provideNavigationManager(NavRouterProxy, IOmniturePathHolder)}. */
  public static NavigationManager proxyProvideNavigationManager(NavigationModule instance, NavRouterProxy navRouterProxy, IOmniturePathHolder omniturePathHolder) {
    // Unlike get(), this returns whatever the module yields, with no null check, using arguments
    // the caller supplies.
    return instance.provideNavigationManager(navRouterProxy, omniturePathHolder);
  }
}

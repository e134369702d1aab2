/*
 * Supplies the Cicerone binding: get() first pulls a NavRouterProxy from its provider, passes it
 * to CiceroneModule.provideCicerone, and throws NullPointerException if the module returns null.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;

public final class CiceroneModule_ProvideCiceroneFactory implements Factory<Cicerone<NavRouterProxy>> {
  private final CiceroneModule module;
  private final Provider<NavRouterProxy> proxyProvider;

  public CiceroneModule_ProvideCiceroneFactory(
      CiceroneModule module, Provider<NavRouterProxy> proxyProvider) {  
    assert module != null;
    this.module = module;
    assert proxyProvider != null;
    this.proxyProvider = proxyProvider;
  }

  @Override 
  public final Cicerone<NavRouterProxy> get() {  
    // The proxy provider is queried on every get(); whether it returns a new or a shared proxy
    // depends on how that provider is scoped.
    Cicerone<NavRouterProxy> provided = module.provideCicerone(proxyProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Cicerone<NavRouterProxy>> create(
      CiceroneModule module, Provider<NavRouterProxy> proxyProvider) {  
    return new CiceroneModule_ProvideCiceroneFactory(module, proxyProvider);
  }
}

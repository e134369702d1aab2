/*
 * Supplies NavRouter by asking its provider for the Cicerone and returning that Cicerone's router
 * through CiceroneModule.provideNavRouter, throwing NullPointerException when the module yields
 * null.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.navigation.NavRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;

public final class CiceroneModule_ProvideNavRouterFactory implements Factory<NavRouter> {
  private final CiceroneModule module;
  private final Provider<Cicerone<NavRouterProxy>> ciceroneProvider;

  public CiceroneModule_ProvideNavRouterFactory(
      CiceroneModule module, Provider<Cicerone<NavRouterProxy>> ciceroneProvider) {  
    assert module != null;
    this.module = module;
    assert ciceroneProvider != null;
    this.ciceroneProvider = ciceroneProvider;
  }

  @Override 
  public final NavRouter get() {  
    // The router is read from whatever Cicerone the provider returns, so NavRouter and Router
    // share one object only when that provider gives both factories the same Cicerone.
    NavRouter provided = module.provideNavRouter(ciceroneProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavRouter> create(
      CiceroneModule module, Provider<Cicerone<NavRouterProxy>> ciceroneProvider) {  
    return new CiceroneModule_ProvideNavRouterFactory(module, ciceroneProvider);
  }
}

/*
 * Supplies the Cicerone Router type by getting the Cicerone from its provider and passing it to
 * CiceroneModule.provideRouter, which returns that Cicerone's NavRouterProxy; get() throws
 * NullPointerException rather than return null.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

public final class CiceroneModule_ProvideRouterFactory implements Factory<Router> {
  private final CiceroneModule module;
  private final Provider<Cicerone<NavRouterProxy>> ciceroneProvider;

  public CiceroneModule_ProvideRouterFactory(
      CiceroneModule module, Provider<Cicerone<NavRouterProxy>> ciceroneProvider) {  
    assert module != null;
    this.module = module;
    assert ciceroneProvider != null;
    this.ciceroneProvider = ciceroneProvider;
  }

  @Override 
  public final Router get() {  
    // Mirrors the NavRouter factory, so injecting either Router or NavRouter reaches the router of
    // the Cicerone that its provider hands back.
    Router provided = module.provideRouter(ciceroneProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Router> create(
      CiceroneModule module, Provider<Cicerone<NavRouterProxy>> ciceroneProvider) {  
    return new CiceroneModule_ProvideRouterFactory(module, ciceroneProvider);
  }
}

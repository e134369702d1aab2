/*
 * Wraps a FavoritesManagerModule as a Factory, so the dependency graph can obtain a
 * FavoritesManager through get(), which calls the module's provider and rejects a null result with
 * a NullPointerException.
 */
package com.ralrevex.m4w.ui.dagger.modules.authorized;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

import dagger.internal.Factory;

public final class FavoritesManagerModule_ProvideFavoritesManagerFactory implements Factory<FavoritesManager> {
  private final FavoritesManagerModule module;
  
  public FavoritesManagerModule_ProvideFavoritesManagerFactory(FavoritesManagerModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module is stored and
    // fails later inside get().
    assert module != null;
    this.module = module;
  }
  
  @Override 
  public final FavoritesManager get() {
    FavoritesManager provided = module.provideFavoritesManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FavoritesManager> create(FavoritesManagerModule module) {
    return new FavoritesManagerModule_ProvideFavoritesManagerFactory(module);
  }
  
  /** Proxies {@link FavoritesManagerModule#provideFavoritesManager()}. */
  public static FavoritesManager proxyProvideFavoritesManager(FavoritesManagerModule instance) {
    // Calls the provider directly, without the null check that get() performs.
    return instance.provideFavoritesManager();
  }
}

/*
 * Supplies IAnalytics by getting the M4WContext from its provider and passing it to
 * OmnitureModule.provideAnalytics, which reads the analytics object from the context's component
 * config; a null result from that chain throws NullPointerException here.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.api.IAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmnitureModule_ProvideAnalyticsFactory implements Factory<IAnalytics> {
  private final OmnitureModule module;
  private final Provider<M4WContext> contextProvider;

  public OmnitureModule_ProvideAnalyticsFactory(
      OmnitureModule module, Provider<M4WContext> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public final IAnalytics get() {  
    // If the component config holds no analytics object, injection fails at this point, before the
    // tracker is built.
    IAnalytics provided = module.provideAnalytics(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAnalytics> create(
      OmnitureModule module, Provider<M4WContext> contextProvider) {  
    return new OmnitureModule_ProvideAnalyticsFactory(module, contextProvider);
  }
}

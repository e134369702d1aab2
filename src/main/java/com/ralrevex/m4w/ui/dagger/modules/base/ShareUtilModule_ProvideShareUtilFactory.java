/*
 * Supplies ShareUtil by getting the Context and the M4WContext from their providers and calling
 * the static ShareUtilModule.provideShareUtil, throwing NullPointerException on a null result.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import android.content.Context;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareUtilModule_ProvideShareUtilFactory implements Factory<ShareUtil> {
  private final ShareUtilModule module;
  private final Provider<Context> contextProvider;
  private final Provider<M4WContext> m4wContextProvider;

  public ShareUtilModule_ProvideShareUtilFactory(
      ShareUtilModule module,
      Provider<Context> contextProvider,
      Provider<M4WContext> m4wContextProvider) {  
    // With assertions enabled, a null module or provider fails here at construction instead of
    // inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert m4wContextProvider != null;
    this.m4wContextProvider = m4wContextProvider;
  }

  @Override 
  public final ShareUtil get() {  
    // Context is fetched before M4WContext, and both providers are queried on every call; each
    // get() therefore builds a new ShareUtil, because the module method creates one each time.
    ShareUtil provided = ShareUtilModule.provideShareUtil(contextProvider.get(), m4wContextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShareUtil> create(
      ShareUtilModule module,
      Provider<Context> contextProvider,
      Provider<M4WContext> m4wContextProvider) {  
    return new ShareUtilModule_ProvideShareUtilFactory(module, contextProvider, m4wContextProvider);
  }

  /** Proxies {@link ShareUtilModule#provideShareUtil(Context, M4WContext)}. */
  public static ShareUtil proxyProvideShareUtil(ShareUtilModule instance, Context context, M4WContext m4wContext) {
    // Calls the static provider directly, without the null check that get() performs.
    return ShareUtilModule.provideShareUtil(context, m4wContext);
  }
}

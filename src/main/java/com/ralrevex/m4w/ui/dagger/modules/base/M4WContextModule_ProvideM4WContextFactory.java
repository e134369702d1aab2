/*
 * Supplies M4WContext by returning what M4WContextModule.provideM4WContext gives, which is the
 * object the module was constructed with; if that object was null, get() throws
 * NullPointerException.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.M4WContext;

import dagger.internal.Factory;

public final class M4WContextModule_ProvideM4WContextFactory implements Factory<M4WContext> {
  private final M4WContextModule module;

  public M4WContextModule_ProvideM4WContextFactory(M4WContextModule module) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public final M4WContext get() {  
    M4WContext provided = module.provideM4WContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<M4WContext> create(M4WContextModule module) {  
    return new M4WContextModule_ProvideM4WContextFactory(module);
  }
}

/*
 * Supplies IOmniturePathHolder by calling OmnitureModule.provideOmniturePathHolder, which needs no
 * other bindings and creates a new OmniturePathHolder on each call; get() throws
 * NullPointerException if null comes back.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;

import dagger.internal.Factory;

public final class OmnitureModule_ProvideOmniturePathHolderFactory implements Factory<IOmniturePathHolder> {
  private final OmnitureModule module;

  public OmnitureModule_ProvideOmniturePathHolderFactory(OmnitureModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final IOmniturePathHolder get() {  
    // Each get() yields a separate holder unless the component caches this binding.
    IOmniturePathHolder provided = module.provideOmniturePathHolder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IOmniturePathHolder> create(OmnitureModule module) {  
    return new OmnitureModule_ProvideOmniturePathHolderFactory(module);
  }
}

/*
 * Supplies the Navigator by calling CiceroneModule.provideNavigator, which needs no other bindings
 * because the module already holds the fragment; a null result raises NullPointerException.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import dagger.internal.Factory;

import ru.terrakok.cicerone.Navigator;

public final class CiceroneModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final CiceroneModule module;

  public CiceroneModule_ProvideNavigatorFactory(CiceroneModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public final Navigator get() {  
    // Each call asks the module again, and the module builds a new navigator every time.
    Navigator provided = module.provideNavigator();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Navigator> create(CiceroneModule module) {  
    return new CiceroneModule_ProvideNavigatorFactory(module);
  }
}

/*
 * Collects the two inputs that DaggerAuthorizedComponent needs and creates the component once both
 * are present.
 */
package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.dagger.modules.authorized.FavoritesManagerModule;

import dagger.internal.Preconditions;

public final class DaggerAuthorizedComponent$Builder {
  FavoritesManagerModule favoritesManagerModule;

  BaseComponent baseComponent;

  /**
   * Package-private; callers get an instance from DaggerAuthorizedComponent.builder().
   */
  DaggerAuthorizedComponent$Builder() {
  }

  /**
   * Neither input has a default. A missing module or base component throws IllegalStateException
   * naming the missing type, and the module is checked first.
   */
  public AuthorizedComponent build() {
    if (favoritesManagerModule == null) {
      throw new IllegalStateException(FavoritesManagerModule.class.getCanonicalName() + " must be set");
    }
    if (baseComponent == null) {
      throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
    }
    return new DaggerAuthorizedComponent(this);
  }

  /**
   * Preconditions.checkNotNull rejects null here at once, instead of leaving it for build to
   * report.
   */
  public DaggerAuthorizedComponent$Builder favoritesManagerModule(FavoritesManagerModule favoritesManagerModule) {
    this.favoritesManagerModule = Preconditions.checkNotNull(favoritesManagerModule);
    return this;
  }

  public DaggerAuthorizedComponent$Builder baseComponent(BaseComponent baseComponent) {
    this.baseComponent = Preconditions.checkNotNull(baseComponent);
    return this;
  }
}

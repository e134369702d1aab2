/*
 * Collects the six modules that DaggerBaseComponent is wired from and checks them before
 * construction. Four modules are mandatory and must be passed in. ShareUtilModule and
 * OmnitureModule are created with their no-argument constructors when they are not supplied, so
 * callers set them only to substitute their own instance. Each setter rejects null at once and
 * overwrites any earlier value for that module.
 */
package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.dagger.modules.base.CiceroneModule;
import com.ralrevex.m4w.ui.dagger.modules.base.ContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.M4WContextModule;
import com.ralrevex.m4w.ui.dagger.modules.base.NavigationModule;
import com.ralrevex.m4w.ui.dagger.modules.base.OmnitureModule;
import com.ralrevex.m4w.ui.dagger.modules.base.ShareUtilModule;

import dagger.internal.Preconditions;

public final class DaggerBaseComponent$Builder {
  ShareUtilModule shareUtilModule;

  ContextModule contextModule;

  M4WContextModule m4WContextModule;

  OmnitureModule omnitureModule;

  CiceroneModule ciceroneModule;

  NavigationModule navigationModule;

  /**
   * Package-private; instances come from DaggerBaseComponent.builder().
   */
  DaggerBaseComponent$Builder() {
  }

  /**
   * The checks run in the order below, so the first missing mandatory module is the one reported:
   * with both ContextModule and CiceroneModule absent, the exception names ContextModule. Defaults
   * are filled in between the checks, so a build that fails may still have created ShareUtilModule
   * or OmnitureModule on this builder.
   */
  public BaseComponent build() {
    if (contextModule == null) {
      throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
    }
    if (m4WContextModule == null) {
      throw new IllegalStateException(M4WContextModule.class.getCanonicalName() + " must be set");
    }
    if (shareUtilModule == null) {
      this.shareUtilModule = new ShareUtilModule();
    }
    if (omnitureModule == null) {
      this.omnitureModule = new OmnitureModule();
    }
    if (ciceroneModule == null) {
      throw new IllegalStateException(CiceroneModule.class.getCanonicalName() + " must be set");
    }
    if (navigationModule == null) {
      throw new IllegalStateException(NavigationModule.class.getCanonicalName() + " must be set");
    }
    return new DaggerBaseComponent(this);
  }

  /**
   * Optional; if it is left unset, build creates a default module.
   */
  public DaggerBaseComponent$Builder shareUtilModule(ShareUtilModule shareUtilModule) {
    this.shareUtilModule = Preconditions.checkNotNull(shareUtilModule);
    return this;
  }

  public DaggerBaseComponent$Builder contextModule(ContextModule contextModule) {
    this.contextModule = Preconditions.checkNotNull(contextModule);
    return this;
  }

  public DaggerBaseComponent$Builder m4WContextModule(M4WContextModule m4WContextModule) {
    this.m4WContextModule = Preconditions.checkNotNull(m4WContextModule);
    return this;
  }

  public DaggerBaseComponent$Builder omnitureModule(OmnitureModule omnitureModule) {
    this.omnitureModule = Preconditions.checkNotNull(omnitureModule);
    return this;
  }

  public DaggerBaseComponent$Builder ciceroneModule(CiceroneModule ciceroneModule) {
    this.ciceroneModule = Preconditions.checkNotNull(ciceroneModule);
    return this;
  }

  public DaggerBaseComponent$Builder navigationModule(NavigationModule navigationModule) {
    this.navigationModule = Preconditions.checkNotNull(navigationModule);
    return this;
  }
}

/*
 * Fluent builder that fills one ComponentConfig in place: each setter writes a package-private
 * field of the wrapped config and returns this for chaining, and build checks the two required
 * fields before returning that same instance. The config is not copied, so a setter called after
 * build still changes the object that build returned.
 */
package com.ralrevex.m4w.ui.api;

import android.view.View;

import com.ralrevex.m4w.ui.network.MobileNetworkPermission;

public class ComponentConfig$Builder {
  final ComponentConfig config;

  ComponentConfig$Builder(ComponentConfig config) {
    this.config = config;
  }

  public ComponentConfig$Builder setAppStateChangeListener(IAppStateChangeListener listener) {
    config.appStateChangeListener = listener;
    return this;
  }

  public ComponentConfig$Builder setAnalytics(IAnalytics analytics) {
    config.analytics = analytics;
    return this;
  }

  public ComponentConfig$Builder setMobileNetworkPermissionManager(MobileNetworkPermission permission) {
    config.mobileNetworkPermission = permission;
    return this;
  }

  public ComponentConfig$Builder setShare(Share share) {
    config.share = share;
    return this;
  }

  /**
   * Share is checked before analytics, so when both are missing the message names Share; the other
   * three fields may stay null.
   */
  public ComponentConfig build() {
    if (config.share == null) {
      throw new IllegalStateException("Share can't be null");
    }
    if (config.analytics == null) {
      throw new IllegalStateException("Analytics can't be null");
    }
    return config;
  }

  public ComponentConfig$Builder setOnClickMenuListener(View.OnClickListener listener) {
    config.onClickMenuListener = listener;
    return this;
  }
}

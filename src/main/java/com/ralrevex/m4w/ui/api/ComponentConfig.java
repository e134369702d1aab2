/*
 * Holds the optional UI callbacks and the required Share and IAnalytics services behind read-only
 * getters. The private constructor leaves builder() as the way to create one, and the builder in
 * this package writes the fields directly.
 */
package com.ralrevex.m4w.ui.api;

import android.view.View;

import com.ralrevex.m4w.ui.network.MobileNetworkPermission;

import java.util.Objects;

public class ComponentConfig {

  View.OnClickListener onClickMenuListener;
  IAppStateChangeListener appStateChangeListener;
  MobileNetworkPermission mobileNetworkPermission;
  Share share;
  IAnalytics analytics;

  private ComponentConfig() {
  }

  public IAppStateChangeListener getAppStateChangeListener() {
    return appStateChangeListener;
  }

  public IAnalytics getAnalytics() {
    return analytics;
  }

  public MobileNetworkPermission getMobileNetworkPermission() {
    return mobileNetworkPermission;
  }

  public Share getShare() {
    return share;
  }

  public View.OnClickListener getOnClickMenuListener() {
    return onClickMenuListener;
  }

  /**
   * Each call starts a fresh, empty config, so two builders never share state.
   */
  public static ComponentConfig$Builder builder() {
    return new ComponentConfig$Builder(Objects.requireNonNull(new ComponentConfig()));
  }
}

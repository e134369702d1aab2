/*
 * Analytics sink that tracks states and actions, each keyed by a non-null name with an optional
 * data map, and reports a section identifier.
 */
package com.ralrevex.m4w.ui.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface IAnalytics {
  void trackState(@NonNull String pageName, @Nullable Map<String, Object> dataMap);

  void trackAction(@NonNull String triggerName, @Nullable Map<String, Object> dataMap);

  String getSectionIdentifier();
}

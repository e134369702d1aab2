/*
 * Sharing hook that gives a base URL and a callback taking four non-null strings.
 */
package com.ralrevex.m4w.ui.api;

import android.support.annotation.NonNull;

public interface Share {
  String getBaseUrl();

  void onShare(@NonNull String title, @NonNull String subTitle, @NonNull String shareTitle, @NonNull String shareUrl);
}

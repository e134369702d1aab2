/*
 * Callback that receives the new AppState when a state change is reported.
 */
package com.ralrevex.m4w.ui.api;

import com.ralrevex.m4w.ui.AppState;

public interface IAppStateChangeListener {
  void onStateChanged(AppState appState);
}

package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

/** Told when a full-screen filter is closed or accepted. */
public interface OnCloseFilter {

    void onCloseFilter();

    void onAcceptFilter();
}

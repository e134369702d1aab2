package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

/** Told when a full-screen text page (an opt-in) is accepted. */
public interface OnAcceptFilter {

    void onAcceptFilter();
}

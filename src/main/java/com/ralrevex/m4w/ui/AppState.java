/*
 * Enumerates the screens or modes the app's UI can be in.
 */
package com.ralrevex.m4w.ui;

public enum AppState {
    ONBOARDING,
    CONTENT,
    GRID,
    TITLECARD,
    SEARCH,
    PLAYER,
    FULLSCREEN_PICKER
}

package com.ralrevex.horizon.ui.backPressed;

/**
 * A screen that handles the back key itself.
 */
public interface IBackPressedAction {

    void backPressed();

    /** Whether the screen was opened from the settings. */
    boolean isFromSettings();
}

package com.ralrevex.horizon.ui.backPressed;

/**
 * A screen that handles the back key itself.
 */
public interface IBackPressedAction {

    void backPressed();
}

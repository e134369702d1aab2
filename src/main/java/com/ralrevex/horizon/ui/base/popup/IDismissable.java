package com.ralrevex.horizon.ui.base.popup;

/**
 * A popup or sheet that can be closed.
 */
public interface IDismissable {
    void dismiss();
}

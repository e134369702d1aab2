package com.ralrevex.ui.base.popup;

/**
 * Told when a pick closes the popup.
 */
public interface HznPopupOnDismissListener {
    void onDismiss();
}

package com.ralrevex.m4w.ui.view.popup;

import android.widget.PopupMenu;

/**
 * Hands the menu's dismissal to the caller's listener, if there is one.
 */
final class DismissListenerWrapper implements PopupMenu.OnDismissListener {
    private final PopupMenu.OnDismissListener listener;

    DismissListenerWrapper(PopupMenu.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (listener != null) {
            listener.onDismiss(menu);
        }
    }
}

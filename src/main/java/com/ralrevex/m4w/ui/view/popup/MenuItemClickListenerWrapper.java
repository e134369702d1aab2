package com.ralrevex.m4w.ui.view.popup;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Hands a menu tap to the caller's listener; with none, the tap is not handled.
 */
final class MenuItemClickListenerWrapper implements PopupMenu.OnMenuItemClickListener {
    private final PopupMenu.OnMenuItemClickListener listener;

    MenuItemClickListenerWrapper(PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return listener != null && listener.onMenuItemClick(item);
    }
}

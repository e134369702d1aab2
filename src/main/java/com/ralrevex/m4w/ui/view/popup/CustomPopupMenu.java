package com.ralrevex.m4w.ui.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The menu PopupMenuUtil shows under its anchor; a plain PopupMenu (nothing in the callers shows
 * more).
 */
class CustomPopupMenu extends PopupMenu {

    CustomPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}

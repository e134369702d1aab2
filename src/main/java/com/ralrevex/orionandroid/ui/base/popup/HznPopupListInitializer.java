/*
 * Builds a popup list view and a popup menu around it, and ties them to a text view whose click
 * listener the caller supplies. The getters hand the two popup parts to the caller, who fills the
 * list and shows the menu.
 */
package com.ralrevex.orionandroid.ui.base.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.ui.base.popup.HznPopupListView;
import com.ralrevex.ui.base.popup.HznPopupMenu;

public class HznPopupListInitializer<Key> {
    private final HznPopupListView<Key> popupListView;
    private final HznPopupMenu popupMenu;
    private final TextView targetView;

    public HznPopupListInitializer(Context context, @NonNull TextView targetView) {
        // The menu is created with this list view, so both getters refer to the same popup.
        popupListView = new HznPopupListView<Key>(context);
        popupMenu = new HznPopupMenu(context, popupListView);
        this.targetView = targetView;
    }

    public void setTargetViewClickListener(View.OnClickListener clickListener) {
        targetView.setOnClickListener(clickListener);
    }

    public HznPopupListView<Key> getHznPopupListView() {
        return popupListView;
    }

    public HznPopupMenu getHznPopupMenu() {
        return popupMenu;
    }
}

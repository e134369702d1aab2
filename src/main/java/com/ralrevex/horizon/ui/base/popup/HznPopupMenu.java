package com.ralrevex.horizon.ui.base.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The popup menu of com.ralrevex.ui.base.popup under the name the older screens import.
 */
public class HznPopupMenu extends com.ralrevex.ui.base.popup.HznPopupMenu {

    public HznPopupMenu(@NonNull Context context, @NonNull View view) {
        super(context, view);
    }
}

package com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller;

import android.view.View;

import com.ralrevex.horizon.ui.base.popup.IDismissable;

/**
 * Shows and dismisses one replaceable popup (a popup menu or a bottom sheet) for an anchor view.
 */
public interface IPopupController<P extends IDismissable> {
    void updatePopupView(P popup);

    void show(View anchor);

    void dismiss();
}

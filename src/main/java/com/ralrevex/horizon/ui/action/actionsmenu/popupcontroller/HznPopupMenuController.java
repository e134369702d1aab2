package com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller;

import android.view.View;

import com.ralrevex.ui.base.popup.HznPopupMenu;

/**
 * Opens the popup menu beside the anchor (to its left, or to its right where the left has no
 * room); show and dismiss do nothing while no menu is set.
 */
public class HznPopupMenuController implements IPopupController<HznPopupMenu> {
    private HznPopupMenu popupMenu;

    public HznPopupMenuController(HznPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void updatePopupView(HznPopupMenu popup) {
        this.popupMenu = popup;
    }

    @Override
    public void show(View anchor) {
        if (popupMenu != null) {
            popupMenu.showAtLocationWithGravity(anchor, HznPopupMenu.PopUpGravity.END_TOP_GRAVITY);
        }
    }

    @Override
    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }
}

package com.ralrevex.horizon.ui.action.actionsmenu.popupcontroller;

import android.view.View;

import com.ralrevex.horizon.ui.base.popup.HznBottomSheetDialog;

/**
 * Holds one bottom sheet at a time; show and dismiss do nothing while it is null.
 */
public class HznBottomSheetDialogController implements IPopupController<HznBottomSheetDialog> {
    private HznBottomSheetDialog dialog;

    public HznBottomSheetDialogController(HznBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void updatePopupView(HznBottomSheetDialog popup) {
        this.dialog = popup;
    }

    @Override
    public void show(View anchor) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

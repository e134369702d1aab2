/*
 * Adapts a BottomSheetPinDialog to PopupController. show ignores the anchor view. show and dismiss
 * do nothing while no dialog is held.
 */
package app.ui3;

import android.view.View;

import app.dialog5.BottomSheetPinDialog;
import callbacks2.Dismissable;
import popup3.PopupController;

public class SimplePopupPresenter implements PopupController {

    public BottomSheetPinDialog dialog;

    public SimplePopupPresenter(BottomSheetPinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show(View anchor) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void setPopup(Dismissable dialog) {
        // A dialog of any other type throws ClassCastException here; null is accepted.
        this.dialog = (BottomSheetPinDialog) dialog;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

package com.ralrevex.orionandroid.ui.dialogs;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.orionandroid.ui.alertDialog.CustomUIAlertDialog;

/**
 * Builds the app's alert dialogs for a context and shows them.
 */
public interface IDialogManager {

    ICustomAlertDialog getCustomAlertDialog(Context context);

    void showAlertDialog(ICustomAlertDialog dialog);

    final class Impl implements IDialogManager {
        private Impl() {
        }

        public static IDialogManager get(Context context) {
            return new Impl();
        }

        public static IDialogManager get() {
            return get(ContextHolder.get());
        }

        @Override
        public ICustomAlertDialog getCustomAlertDialog(Context context) {
            return new CustomUIAlertDialog(context);
        }

        @Override
        public void showAlertDialog(ICustomAlertDialog dialog) {
            dialog.showDialog();
        }
    }
}

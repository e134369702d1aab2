package com.ralrevex.orionandroid.basedialogfragment.manager;

import android.content.Context;

import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;

/**
 * Shows alert dialogs one at a time and dismisses them.
 */
public interface IBaseDialogManager {
    void showAlertDialog(ICustomAlertDialog dialog);

    void setAlertDialogState(DialogState state);

    void dismissDialog(ICustomAlertDialog dialog);

    void dismissAlertDialogOnBackPressed(ICustomAlertDialog dialog);

    void dismissCurrentDialog(Context context);

    DialogState getState();

    ICustomAlertDialog getCustomAlertDialog(Context context);

    ICustomAlertDialog getCustomAlertDialog(Context context, int theme);
}

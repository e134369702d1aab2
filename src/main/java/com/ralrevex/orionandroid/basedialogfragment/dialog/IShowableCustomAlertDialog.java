package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;

/**
 * An alert dialog the dialog manager shows and closes, tied to the context that opened it.
 */
public interface IShowableCustomAlertDialog extends ICustomAlertDialog {
    void cancelAlertDialog();

    Context getOwnerContext();
}

package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.view.View;

/**
 * A modal dialog with a button in its header.
 */
public interface IGenericModalDialog extends ICustomAlertDialog {
    void setHeaderButtonClickListener(View.OnClickListener listener);
}

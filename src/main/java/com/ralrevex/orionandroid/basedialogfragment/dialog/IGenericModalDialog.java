package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.view.View;

/**
 * A modal dialog with a button in its header.
 */
public interface IGenericModalDialog extends ICustomAlertDialog {
    void setHeaderButtonClickListener(View.OnClickListener listener);

    final class Impl {
        private Impl() {
        }

        public static IGenericModalDialog newInstance(Context context, int mode) {
            return new GenericModalDialog(context, mode);
        }
    }
}

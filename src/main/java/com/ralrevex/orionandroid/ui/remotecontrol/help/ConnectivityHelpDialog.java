/*
 * Serves as the base for the connectivity help dialogs. It builds the dialog through the base
 * class, dims the window behind it, applies a shared style and then lets each subclass wire its
 * own views.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;

public abstract class ConnectivityHelpDialog extends BaseDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Each step runs only when the base class supplied the matching view or window. When the
        // decoration view is missing, initViews is skipped, so subclasses can use it without a
        // null check.
        if (null != mDialogWindow) {
            mDialogWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            );
        }
        if (null != mDecorationView) {
            initViews();
        }
        return dialog;
    }

    @StyleRes
    @Override
    public int getStyleId() {
        return R.style.ConnectivityHelpDialog;
    }

    /**
     * Called from onCreateDialog after the dialog has been created, each time that method runs.
     */
    public abstract void initViews();


}

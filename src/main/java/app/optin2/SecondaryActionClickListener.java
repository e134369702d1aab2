/*
 * Click handler that cancels an OptInDialogFragment through cancelDialog, between
 * Callback.onClick_ENTER and onClick_EXIT.
 */
package app.optin2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.dialog.BaseDialogFragment;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final OptInDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        // The field is held as app.dialog.BaseDialogFragment, which compiles only because
        // OptInDialogFragment extends that type; cancelDialog is reached through it.
        BaseDialogFragment dialogFragment = this.fragment;
        int code = OptInDialogFragment.defaultCode;
        Callback.onClick_ENTER(view);
        try {
            dialogFragment.cancelDialog();
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }

    public SecondaryActionClickListener(OptInDialogFragment fragment) {
        this.fragment = fragment;
    }
}

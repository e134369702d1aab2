/*
 * Handles clicks on the episode dialog's close button by cancelling the dialog through its
 * BaseDialogFragment type, with the work wrapped between Callback.onClick_ENTER and
 * Callback.onClick_EXIT.
 */
package app.episodes2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.dialog.BaseDialogFragment;

import app.kotlin.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final ProviderSpecificCytaDexDialog dialog;

    public CloseClickListener(ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog) {
        this.dialog = providerSpecificCytaDexDialog;
    }

    @Override
    public final void onClick(View view) {
        BaseDialogFragment baseDialog = this.dialog;
        int companion = ProviderSpecificCytaDexDialog.COMPANION;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(baseDialog, "this$0");
            baseDialog.cancelDialog();
        } finally {
            // EXIT sits in finally so it is paired with ENTER even when cancelDialog throws.
            Callback.onClick_EXIT();
        }
    }
}

/*
 * Click handler for WakeUpDialog's close icon that cancels the dialog, wrapped in Dynatrace enter
 * and exit calls; the exit call sits in finally so it still runs if cancelling throws.
 */
package m30;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final WakeUpDialog dialog;

    @Override
    public final void onClick(View it) {
        int i = WakeUpDialog.ZERO;
        Callback.onClick_ENTER(it);
        try {
            Intrinsics.C(this.dialog, "this$0");
            this.dialog.cancelDialog();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public CloseClickListener(WakeUpDialog wakeUpDialog) {
        this.dialog = wakeUpDialog;
    }
}

/*
 * Close-button listener for RecordingInteractiveDialog that dismisses the dialog. The work is
 * wrapped in Callback.onClick_ENTER and onClick_EXIT.
 */
package app.event.channel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.Intrinsics;

public final class DialogCloseListener implements View.OnClickListener {
    public final RecordingInteractiveDialog dialog;

    public DialogCloseListener(RecordingInteractiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialogFragment = dialog;
        int defaultValue = RecordingInteractiveDialog.DEFAULT_VALUE;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.C(dialogFragment, "this$0");
            // dismiss runs inside the try block, so onClick_EXIT still runs if it throws.
            dialogFragment.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

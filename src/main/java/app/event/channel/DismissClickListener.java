/*
 * Dismiss listener for RecordingRetentionDialog: a click closes the dialog, and the Callback
 * ENTER/EXIT pair wraps the dismiss call, with EXIT in a finally block.
 */
package app.event.channel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final RecordingRetentionDialog dialog;

    public DismissClickListener(RecordingRetentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialogFragment = dialog;
        int defaultValue = RecordingRetentionDialog.DEFAULT_VALUE;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.C(dialogFragment, "this$0");
            dialogFragment.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

/*
 * Closes the sort dialog without reporting anything, so a sort picked in the popup never reaches
 * the dialog's listeners.
 */
package app.recording.sort;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final RecordingSortDialog dialog;

    public CancelClickListener(RecordingSortDialog recordingSortDialog) {
        this.dialog = recordingSortDialog;
    }

    @Override
    public final void onClick(View view) {
        RecordingSortDialog recordingSortDialog = this.dialog;
        int i = RecordingSortDialog.TAG_NONE;
        // The enter and exit monitoring calls bracket the dismissal, and the finally block keeps
        // them paired if it throws.
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(recordingSortDialog, "this$0");
            recordingSortDialog.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

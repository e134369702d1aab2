/*
 * ReminderOptionDialog.onDialogViewCreated attaches this listener and passes itself in; that same
 * dialog reference is the one dismissed on click.
 */
package app.reminder.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Secondary (cancel) button of ReminderOptionDialog; it only calls dismiss() on the dialog.
 */
public final class ReminderDismissClickListener implements View.OnClickListener {

    public final ReminderOptionDialog dialog;

    @Override
    public final void onClick(View view) {
        ReminderOptionDialog fragment = dialog;
        int stable = ReminderOptionDialog.stable;
        // Callback.onClick_EXIT sits in finally, so it stays paired with onClick_ENTER even when
        // dismiss() throws.
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ReminderDismissClickListener(ReminderOptionDialog dialog) {
        this.dialog = dialog;
    }
}

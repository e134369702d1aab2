/*
 * Listener that holds the dialog passed to its constructor; NotificationDialog.onDialogViewCreated
 * attaches it to the cancel button.
 */
package app.reminder.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cancel button of NotificationDialog; it only calls dismiss() on the dialog.
 */
public final class NotificationDismissClickListener implements View.OnClickListener {

    public final NotificationDialog dialog;

    @Override
    public final void onClick(View view) {
        NotificationDialog fragment = dialog;
        int stable = NotificationDialog.stable;
        // ENTER and EXIT bracket the click for the Callback instrumentation; EXIT sits in finally,
        // so it runs even when dismiss() throws.
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public NotificationDismissClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }
}

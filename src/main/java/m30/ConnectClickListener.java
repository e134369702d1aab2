/*
 * Click handler for WakeUpDialog's connect button that passes the clicked view to the dialog's
 * onConnectClick callback, wrapped in Dynatrace enter and exit calls.
 */
package m30;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.functional2.Function1;

import app.kotlin.internal.Intrinsics;

import kotlin.Unit;

public final class ConnectClickListener implements View.OnClickListener {
    public final WakeUpDialog dialog;

    @Override
    public final void onClick(View it) {
        int i = WakeUpDialog.ZERO;
        Callback.onClick_ENTER(it);
        try {
            Intrinsics.C(this.dialog, "this$0");
            // The callback is read at click time, so one assigned after this listener is attached
            // still applies; with none set, the click does nothing beyond the monitoring calls.
            Function1<? super View, Unit> function1 = this.dialog.onConnectClick;
            if (function1 != null) {
                Intrinsics.B(it, "it");
                function1.invoke(it);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public ConnectClickListener(WakeUpDialog wakeUpDialog) {
        this.dialog = wakeUpDialog;
    }
}

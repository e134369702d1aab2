/*
 * Dialog cancel handler that reports a negative result, false, to its ResultListener whenever the
 * dialog is cancelled; with a null listener the cancel is simply ignored.
 */
package app.settings2;

import android.content.DialogInterface;

import callbacks2.ResultListener;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    public final ResultListener callback;

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(this.callback != null) {
            this.callback.onResult(false);
        }

    }

    public DismissOnCancelListener(ResultListener callback) {
        this.callback = callback;
    }
}

/*
 * Click listener that shows the given confirmation dialog, with Dynatrace enter and exit callbacks
 * around the call.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ConfirmationDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmationDialog dialog;

    public ConfirmClickListener(ConfirmationDialog confirmationDialog) {
        this.dialog = confirmationDialog;
    }

    @Override
    public final void onClick(View view) {
        ConfirmationDialog dialog = this.dialog;
        Callback.onClick_ENTER(view);
        try {
            // The clicked view is used only for the monitoring callbacks; show takes no arguments.
            dialog.show();
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

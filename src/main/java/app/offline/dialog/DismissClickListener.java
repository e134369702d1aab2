/*
 * Closes a GenericModalDialog from its secondary button, wrapping dismiss in the onClick_ENTER and
 * onClick_EXIT pair so the exit call runs even if dismiss throws.
 */
package app.offline.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DismissClickListener implements View.OnClickListener {
    public final GenericModalDialog dialog;

    public DismissClickListener(GenericModalDialog genericModalDialog) {
        this.dialog = genericModalDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.dialog.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

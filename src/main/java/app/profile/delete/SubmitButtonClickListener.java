/*
 * Click listener that dismisses the host dialog. The dismissal sits between the monitoring enter
 * and exit hooks, and the exit hook runs even if dismissal throws.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SubmitButtonClickListener implements View.OnClickListener {
    public final RalriTecDialogFragment host;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.host.dismissDialog();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public SubmitButtonClickListener(RalriTecDialogFragment host) {
        this.host = host;
    }
}

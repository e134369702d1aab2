/*
 * Click listener that dismisses the host dialog between the monitoring enter and exit hooks; its
 * body is the same as SubmitButtonClickListener's.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SubmitClickListener implements View.OnClickListener {
    public final RalriTecDialogFragment host;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            host.dismissDialog();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public SubmitClickListener(RalriTecDialogFragment host) {
        this.host = host;
    }
}

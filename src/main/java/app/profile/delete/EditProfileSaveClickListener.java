/*
 * Handles a tap on the edit page's save button: it disables the button, starts its progress
 * animation, then calls reset on the host's presenter cast to the action host type. The body runs
 * between the monitoring enter and exit hooks, and the finally block makes sure the exit hook runs
 * even if the body throws.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.ui.teltarel.TeltaRelActionHost;

public final class EditProfileSaveClickListener implements View.OnClickListener {
    public final TeltaRelEditFragment host;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // The button is disabled before reset, so further taps have no effect while the
            // request runs.
            host.saveButton2.setEnabled(false);
            host.saveButton2.startProgressAnimation();
            ((TeltaRelActionHost) host.presenter).reset();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public EditProfileSaveClickListener(TeltaRelEditFragment host) {
        this.host = host;
    }
}

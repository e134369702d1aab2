/*
 * Handles the success page's personalize button: it shows the progress bar and reports progress 1
 * to the parent listener. This is the same value onResume sends without a tap when the
 * personalization flag is set.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SuccessPersonalizeClickListener implements View.OnClickListener {
    public final SuccessPageFragment host;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            host.progressBar.setVisibility(View.VISIBLE);
            // Relies on parentListener being non-null, which holds only when the parent fragment
            // implements ProgressCallback.
            host.parentListener.onProgress(1);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public SuccessPersonalizeClickListener(SuccessPageFragment host) {
        this.host = host;
    }
}

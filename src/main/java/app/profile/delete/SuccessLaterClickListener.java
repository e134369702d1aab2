/*
 * Handles the success page's later button: it shows the page's progress bar and reports progress
 * DEFAULT_INDEX, which is 0, to the parent listener; the personalize button reports 1 instead.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SuccessLaterClickListener implements View.OnClickListener {
    public final SuccessPageFragment host;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.host.progressBar.setVisibility(View.VISIBLE);
            // Relies on the parent fragment implementing ProgressCallback, because parentListener
            // is only set in that case.
            this.host.parentListener.onProgress(SuccessPageFragment.DEFAULT_INDEX);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public SuccessLaterClickListener(SuccessPageFragment host) {
        this.host = host;
    }
}

/*
 * Sends a click on the downloads entry to a page-aware host as the "downloads" page, then
 * refreshes the saved line's download state.
 */
package app.titlecard.actions;

import android.view.View;

import app.layout.PageListener;

import com.dynatrace.android.callback.Callback;

public final class DownloadsClickListener implements View.OnClickListener {
    public final SavedLineAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The exit call runs on the throwing path too, so a failed click still closes the
        // monitoring span before the error propagates.
        Callback.onClick_ENTER(view);
        try {
            SavedLineAdapter savedLineAdapter = this.adapter;
            // With a host that is not a PageListener, the click does nothing beyond monitoring.
            if (savedLineAdapter.host instanceof PageListener) {
                ((PageListener) savedLineAdapter.host).onPageUpdated("downloads", null);
                savedLineAdapter.refreshDownloadState();
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public DownloadsClickListener(SavedLineAdapter savedLineAdapter) {
        this.adapter = savedLineAdapter;
    }
}

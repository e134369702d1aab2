/*
 * Handles a click on the continue-watching entry by telling a page-aware host to show the
 * "ContinueWatching" page and then refreshing the saved line's download state.
 */
package app.titlecard.actions;

import android.view.View;

import app.layout.PageListener;

import com.dynatrace.android.callback.Callback;

public final class ContinueWatchingClickListener implements View.OnClickListener {
    public final SavedLineAdapter adapter;

    @Override
    public final void onClick(View view) {
        // Enter and exit are paired on both the normal and the throwing path, so the monitoring
        // callback always sees the click end.
        Callback.onClick_ENTER(view);
        try {
            SavedLineAdapter savedLineAdapter = this.adapter;
            // Hosts that are not a PageListener ignore the click, and no download refresh happens
            // either.
            if (savedLineAdapter.host instanceof PageListener) {
                ((PageListener) savedLineAdapter.host).onPageUpdated("ContinueWatching", null);
                savedLineAdapter.refreshDownloadState();
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public ContinueWatchingClickListener(SavedLineAdapter savedLineAdapter) {
        this.adapter = savedLineAdapter;
    }
}

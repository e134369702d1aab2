/*
 * Opens the downloads tab when the download bar is tapped, with the same body as
 * DownloadBarClickListener. It reads the bar's view-downloads listener and, only if it is set,
 * builds the show-download-tab intent from the owner's storageProvider value and starts it with
 * the bar's context. Callback.onClick_ENTER and onClick_EXIT bracket the work on both paths.
 */
package app.downloadbar;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.downloadbar.DownloadBar;

import app.download5.AssetListenerAdapter;

public final class DownloadBarOpenListener implements View.OnClickListener {
    public final DownloadBar bar;

    @Override
    public final void onClick(View view) {
        DownloadBar downloadBar = this.bar;
        Callback.onClick_ENTER(view);
        try {
            DownloadBarView.ViewDownloadsListener listener = downloadBar.viewDownloadsListener;
            // A null listener makes the click a no-op apart from the monitoring calls.
            if (listener != null) {
                Context context = downloadBar.getContext();
                // The listener must be the presenter's AssetListenerAdapter, or the cast throws
                // ClassCastException.
                context.startActivity(((AssetListenerAdapter) listener).owner.storageProvider.getValue().createShowDownloadTabIntent(context));
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            // Keeps ENTER and EXIT paired when the intent lookup or startActivity throws.
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public DownloadBarOpenListener(DownloadBar downloadBar) {
        this.bar = downloadBar;
    }
}

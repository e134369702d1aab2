/*
 * Click handler for a failed download row that asks the downloads fragment to remove the asset
 * captured at construction.
 */
package downloads;

import android.view.View;

import app.offline2.DownloadItem;

import com.dynatrace.android.callback.Callback;

public final class AssetClickListener implements View.OnClickListener {

    public final Sink clickListener;
    public final DownloadItem queuedAsset;

    public AssetClickListener(DownloadItem queuedAsset, Sink onItemClickListener) {
        this.queuedAsset = queuedAsset;
        this.clickListener = onItemClickListener;
    }

    @Override
    public void onClick(final View v) {
        Callback.onClick_ENTER(v);
        try {
            ((OfflineDownloadsFragment) this.clickListener).removeFailedAsset(this.queuedAsset);
        } finally {
            // The finally block pairs onClick_EXIT with onClick_ENTER even when the removal
            // throws.
            Callback.onClick_EXIT();
        }
    }
}

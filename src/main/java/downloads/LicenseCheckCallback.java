/*
 * Result handler for a license check during a download start. It does nothing once the host
 * activity is finishing; otherwise it chooses between starting the download and the recovery
 * runnable.
 */
package downloads;

import callbacks2.ResultListener;

@SuppressWarnings({"unused", "synthetic-access"})
public final class LicenseCheckCallback implements ResultListener {

    public final OfflineDownloadsFragment.DownloadStartTask owner;

    public LicenseCheckCallback(final OfflineDownloadsFragment.DownloadStartTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final Object result) {
        final Boolean deleted = (Boolean) result;
        if (!this.owner.hostActivity.isFinishing()) {
            // Only an explicit false goes to LicenseCheckRunnable on the UI thread; true or null
            // starts the download of owner.assetId directly.
            if (deleted != null && !deleted)
                this.owner.hostActivity.runOnUiThread(new LicenseCheckRunnable(this.owner));
            else
                this.owner.fragment.startAssetDownload(this.owner.assetId);
        }
    }
}

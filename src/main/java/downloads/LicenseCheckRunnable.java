/*
 * Recovery path when a license check fails before a download. With a network, it records the asset
 * id, clears the mobile-download pause and starts an offline sync. Without a network, it hides
 * content and shows a no-license dialog.
 */
package downloads;

import app.dialog.DialogFactory;

import androidx.fragment.app.DialogFragment;

import app.fragment.ops.HostActivity;

import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;

import app.offline4.OfflineSyncTask;

import app.util.CommonExtensionsKt;

import ui.dialog.DialogController;

@SuppressWarnings("all")
public final class LicenseCheckRunnable implements Runnable {

    public final OfflineDownloadsFragment.DownloadStartTask owner;

    public LicenseCheckRunnable(final OfflineDownloadsFragment.DownloadStartTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (CommonExtensionsKt.isNetworkConnected(this.owner.hostActivity)) {
            // pendingAssetId is set only on the online path and is nulled on the offline path.
            this.owner.fragment.pendingAssetId = this.owner.assetId;
            DownloadPolicy downloadPolicy = this.owner.fragment.engineProvider.getValue().getNetworkChecker();
            // A present policy must be an OfflineDownloadChecker. A null policy skips the unpause
            // but still runs the sync.
            if (downloadPolicy != null) {
                ((OfflineDownloadChecker) downloadPolicy).mobileDownloadsPaused = false;
            }
            new OfflineSyncTask().runAsync();
        } else {
            this.owner.fragment.hideContentView();
            HostActivity hostActivity = (HostActivity) this.owner.hostActivity;
            DialogFactory factory = new DialogFactory();
            DialogFragment dialog = factory.createLicenseNotFoundDialog(hostActivity, null, null);
            ((DialogController) this.owner.fragment.dialogController.getValue()).showIfNotShown("OV_NO_LICENSE_FOUND", this.owner.fragment.getFragmentManager(), dialog);
            this.owner.fragment.pendingAssetId = null;
        }
    }
}

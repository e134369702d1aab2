/*
 * Shows the deregistered-device dialog on the owner's activity; DialogController's showIfNotShown
 * uses a fixed key so it is not shown twice.
 */
package app.offline4;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogFactory;

public final class WipeAssetsRunnable implements Runnable {
    public final DownloadStateSyncTask owner;

    public WipeAssetsRunnable(DownloadStateSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DownloadStateSyncTask owner = this.owner;
        DialogFragment dialog = new DialogFactory().createDeregisteredDeviceDialog(owner.cacheConfig);
        // The fixed key lets DialogController skip the dialog when it is already shown.
        owner.listingsProvider.getValue().showIfNotShown("OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", owner.cacheConfig.getSupportFragmentManager(), dialog);
    }
}

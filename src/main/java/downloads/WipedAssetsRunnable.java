package downloads;

import app.dialog.DialogFactory;

import app.fragment.ops.BaseDialog;

import ui.dialog.DialogController;

/**
 * Shows the deregistered-device dialog under a fixed tag, through the activity's host fragment
 * manager.
 */
@SuppressWarnings("synthetic-access")
public final class WipedAssetsRunnable implements Runnable {

    public final OfflineDownloadsFragment.EngineStartCallback owner;

    public WipedAssetsRunnable(final OfflineDownloadsFragment.EngineStartCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseDialog dialog = new DialogFactory().createDeregisteredDeviceDialog(this.owner.activity);
        ((DialogController) this.owner.fragment.contentAvailability.getValue()).showIfNotShown("OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", this.owner.activity.getHostFragmentManager(), dialog);
    }
}

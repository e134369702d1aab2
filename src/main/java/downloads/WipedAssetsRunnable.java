/*
 * Builds the deregistered-device dialog for the callback's activity and shows it through the
 * fragment's dialog controller under a fixed tag.
 */
package downloads;

import app.dialog.DialogFactory;

import androidx.fragment.app.DialogFragment;

import ui.dialog.DialogController;
import app.fragment.ops.HostActivity;

@SuppressWarnings("synthetic-access")
public final class WipedAssetsRunnable implements Runnable {

    public final OfflineDownloadsFragment.EngineStartCallback owner;

    public WipedAssetsRunnable(final OfflineDownloadsFragment.EngineStartCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The activity must also be a HostActivity, because its host fragment manager is where the
        // dialog is shown.
        DialogFragment dialog = new DialogFactory().createDeregisteredDeviceDialog(this.owner.activity);
        ((DialogController) this.owner.fragment.dialogController.getValue()).showIfNotShown("OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", ((HostActivity) this.owner.activity).getHostFragmentManager(), dialog);
    }
}

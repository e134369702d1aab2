/*
 * Shows the deregistered-device dialog for a saved line when run; RemoveResultCallback posts it to
 * the UI thread after a non-zero result.
 */
package app.titlecard.actions;

import app.dialog.DialogFactory;
import androidx.fragment.app.DialogFragment;
import app.fragment.ops.HostActivity;

public final class AssetsWipedRunnable implements Runnable {
    public final SavedLineAdapter adapter;
    public final HostActivity hostActivity;

    @Override
    public final void run() {
        SavedLineAdapter savedLineAdapter = this.adapter;
        HostActivity hostActivity = this.hostActivity;
        DialogFragment dialogFragment = new DialogFactory().createDeregisteredDeviceDialog(hostActivity);
        // The dialog goes through the adapter's player flags under a fixed key, with the host's
        // dialog manager, rather than being shown by the fragment itself.
        savedLineAdapter.playerFlags.getValue().showDialog("OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", savedLineAdapter.host.getDialogManager(), dialogFragment);
    }

    public AssetsWipedRunnable(SavedLineAdapter savedLineAdapter, HostActivity hostActivity) {
        this.adapter = savedLineAdapter;
        this.hostActivity = hostActivity;
    }
}

/*
 * When run, creates the deregistered-device dialog for the owner's activity and passes it, with a
 * fixed tag and that activity's fragment manager, to the activity's dialog controller.
 */
package app.companion4;

import app.dialog.DialogFactory;

public final class WipedAssetsRunnable implements Runnable {
    public final TitleCardPlaybackObserver owner;

    public WipedAssetsRunnable(TitleCardPlaybackObserver receiver) {
        super();
        this.owner = receiver;
    }

    @Override
    public final void run() {
        TitleCardPlaybackObserver owner = this.owner;
        // A new factory and a new dialog are created on every run, whether or not one is already
        // displayed.
        androidx.fragment.app.DialogFragment dialog = (new DialogFactory()).createDeregisteredDeviceDialog(owner.activity);
        owner.activity.dialogControllerLazy.getValue()
                .showIfNotShown("OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", owner.activity.getSupportFragmentManager(), dialog);
    }
}

/*
 * Reacts to the maintenance dialog being dismissed: the app carries on when the device reports
 * voice or info support, and otherwise the owner's activity is closed.
 */
package app.companion4;

import android.content.DialogInterface;

import capabilities.DeviceFeatures;

public final class MaintenanceDismissListener implements DialogInterface.OnDismissListener {
    public final OutageDialogController owner;

    public MaintenanceDismissListener(OutageDialogController receiver) {
        super();
        this.owner = receiver;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        final OutageDialogController owner = this.owner;

        // qmService must yield a DeviceFeatures; the info check is read only when voice is
        // disabled.
        if(((DeviceFeatures) owner.qmService.getValue()).isVoiceEnabled() || ((DeviceFeatures) owner.qmService.getValue()).isInfoEnabled()) {
            owner.continueAfterOutage();
        } else {
            owner.activity.finish();
        }
    }
}

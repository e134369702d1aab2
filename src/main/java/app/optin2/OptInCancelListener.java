/*
 * Dialog cancel listener that, whenever the dialog is cancelled, tells the ReplayOptInFragment it
 * holds to disable opt-in.
 */
package app.optin2;

import android.content.DialogInterface;

public final class OptInCancelListener implements DialogInterface.OnCancelListener {
    public final ReplayOptInFragment owner;

    public OptInCancelListener(ReplayOptInFragment replayOptInFragment) {
        super();
        this.owner = replayOptInFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.disableOptIn();
    }
}

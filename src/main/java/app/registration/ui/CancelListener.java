/*
 * Cancel handler for the done dialog that RegistrationResultReceiver.v builds; cancelling reports
 * 3 to the registration dialog, the same code its OK button sends through DismissClickListener.
 */
package app.registration.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final RegistrationResultReceiver owner;

    public CancelListener(RegistrationResultReceiver registrationResultReceiver) {
        this.owner = registrationResultReceiver;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        RegistrationResultReceiver registrationResultReceiver = this.owner;
        rf0.Intrinsics.C(registrationResultReceiver, "this$0");
        registrationResultReceiver.registrationDialog.setDialogResult(3);
    }
}

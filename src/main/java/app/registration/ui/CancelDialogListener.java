/*
 * Reports result 1 through RegistrationDialogFragment.setDialogResult whenever the registration
 * dialog is cancelled, the same code as the No button; the fragment installs it as its
 * cancelListener at the end of onDialogViewCreated.
 */
package app.registration.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final RegistrationDialogFragment owner;

    public CancelDialogListener(RegistrationDialogFragment registrationDialogFragment) {
        this.owner = registrationDialogFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        RegistrationDialogFragment registrationDialogFragment = this.owner;
        rf0.Intrinsics.C(registrationDialogFragment, "this$0");
        registrationDialogFragment.setDialogResult(1);
    }
}

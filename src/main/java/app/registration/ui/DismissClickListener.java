/*
 * OK-button handler for the registration done dialog built in RegistrationResultReceiver.v;
 * clicking reports result 3 to the registration dialog.
 */
package app.registration.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DismissClickListener implements View.OnClickListener {
    public final RegistrationResultReceiver owner;

    public DismissClickListener(RegistrationResultReceiver registrationResultReceiver) {
        this.owner = registrationResultReceiver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegistrationResultReceiver registrationResultReceiver = this.owner;
        // onClick_EXIT sits in finally so each ENTER is paired with an EXIT even when the body
        // throws.
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(registrationResultReceiver, "this$0");
            registrationResultReceiver.registrationDialog.setDialogResult(3);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

/*
 * OK-button handler for the registration error dialog built in RegistrationResultReceiver.z;
 * clicking reports result 2, unlike cancel (1) and the done dialog (3).
 */
package app.registration.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RetryClickListener implements View.OnClickListener {
    public final RegistrationResultReceiver owner;

    public RetryClickListener(RegistrationResultReceiver registrationResultReceiver) {
        this.owner = registrationResultReceiver;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegistrationResultReceiver registrationResultReceiver = this.owner;
        // ENTER and EXIT bracket the click, with EXIT in finally so it still runs if
        // setDialogResult throws.
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(registrationResultReceiver, "this$0");
            registrationResultReceiver.registrationDialog.setDialogResult(2);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

/*
 * Button handler for the invalid-name dialog opened by
 * RegistrationDialogFragment.showInvalidNameDialog; clicking puts the fragment's current
 * deviceName back into the name field through setNameText.
 */
package app.registration.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class InvalidNameRetryListener implements View.OnClickListener {
    public final RegistrationDialogFragment owner;

    public InvalidNameRetryListener(RegistrationDialogFragment registrationDialogFragment) {
        this.owner = registrationDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegistrationDialogFragment registrationDialogFragment = this.owner;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(registrationDialogFragment, "this$0");
            // deviceName is read raw here, not through getDeviceName(), so the field gets the text
            // exactly as last typed.
            registrationDialogFragment.setNameText(registrationDialogFragment.deviceName);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

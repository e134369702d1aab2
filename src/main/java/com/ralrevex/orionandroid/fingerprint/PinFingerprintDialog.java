/*
 * Fingerprint dialog that stands in for typing the PIN. It reads the stored PIN when the fragment
 * is constructed and starts a FingerprintAuthenticator once the activity exists. On a successful
 * scan it hands that stored PIN to the IPinView given through setPinView, then closes. Failed
 * scans switch the dialog to its failure state, help text is shown as a toast, and errors only get
 * printed. Dismissing cancels the scan.
 */
package com.ralrevex.orionandroid.fingerprint;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.fingerprint.FingerprintDialogFragment;
import com.ralrevex.horizon.ui.pin.IPinView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.PinUtils;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PinFingerprintDialog extends FingerprintDialogFragment implements FingerprintListener {
    public static final String TAG = "PinFingerprintDialog";

    private IPinView pinView;
    /**
     * Read once at construction, not at the moment of success, so a PIN stored later is not picked
     * up.
     */
    private String pin = PinUtils.retrievePin();
    private FingerprintAuthenticator authenticator;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The negative button dismisses the dialog, turns fingerprint sign-in off through PinUtils
        // and persists an empty PIN value.
        view.findViewById(R.id.view_negative_button).setOnClickListener(v -> {
            dismiss();
            PinUtils.setFingerprintAuthenticationEnabled(false);
            PinUtils.persistPin("");
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because a context is available; onDismiss uses this field, so it relies on
        // this method having run.
        authenticator = new FingerprintAuthenticator(this, getContext());
        authenticator.startAuthentication(getContext());
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors are wrapped and routed through onException, which only prints the stack trace.
        onException(new Exception(errString.toString()));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        Toast.makeText(ContextHolder.get(), helpString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
        // 2: failure state of the dialog
        changeState(2);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // 1: success state of the dialog
        changeState(1);
        // Without a pin view, the success state is shown but the dialog stays open.
        if (pinView != null) {
            pinView.onPinEntered(pin);
            dismiss();
        }
    }

    @Override
    public void onException(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the shared signal so the scan stops when the dialog goes away.
        authenticator.stopAuthentication();
    }

    public void setPinView(IPinView pinView) {
        this.pinView = pinView;
    }
}

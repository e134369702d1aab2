package app.auth;

import android.app.Activity;

/**
 * Receives the outcome of one Authenticator request. getActivity is the activity that opens the
 * device-credential screen when there is no biometric hardware.
 */
public abstract class AuthListener {
    public abstract Activity getActivity();

    public abstract void onAuthenticationResult(boolean success);

    public abstract void onAuthenticationCancelled();
}

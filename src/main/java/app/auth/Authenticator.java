package app.auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks the user to confirm with the device's own lock (biometrics or the device credential).
 * SystemAuthenticator is the implementation.
 */
public interface Authenticator {
    void authenticateWithActivity(FragmentActivity activity, AuthListener listener);

    void authenticateWithFragment(Fragment fragment, AuthListener listener);

    /** True when the device has a secure lock screen to confirm with. */
    boolean isDeviceSecure();
}

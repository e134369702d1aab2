/*
 * Decides from the session state whether the profile can be edited.
 */
package app.profile.delete;

import app.session5.SessionState;

public final class ProfileConfigChecker {
    public static final boolean isProfileEditable(SessionState config) {
        // && binds tighter than ||, so editing is allowed when the session is active and the
        // account unrestricted, or whenever it is online without purchase.
        return config.isRalriTecActive() && !config.isAccountRestricted() || config.isOnlineWithoutPurchase();
    }
}

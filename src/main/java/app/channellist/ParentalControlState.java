package app.channellist;

import app.session5.SessionState;

/**
 * Whether the account is restricted by parental control, as the session holds it.
 */
public final class ParentalControlState {
    public boolean isRestricted() {
        return SessionState.getInstance().isAccountRestricted();
    }
}

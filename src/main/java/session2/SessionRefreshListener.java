/*
 * Final listener used by dismiss. It ignores its result, clears stored credentials, resets
 * SessionState's purchased flag and subscription, and then asks the lazily obtained
 * PermissionsRefresher to update permissions.
 */
package session2;

import callbacks2.ResultListener;
import app.session5.SessionState;

public final class SessionRefreshListener implements ResultListener {
    public final SessionManager sessionManager;

    public SessionRefreshListener(SessionManager sessionManager2) {
        this.sessionManager = sessionManager2;
    }

    @Override
    public final void onResult(Object obj) {
        SessionManager sessionManager2 = this.sessionManager;
        sessionManager2.credentialsStorage.clearCredentials();
        SessionState.getInstance().setPurchased(false);
        SessionState.getInstance().setSubscription(null);
        sessionManager2.credentialsLoader.getValue().updatePermissions();
    }
}

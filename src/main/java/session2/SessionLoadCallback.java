/*
 * p4.g subclass used by SessionManager.signIn after the refresh-token DeleteRequest. Both the
 * v(Bundle) and the z(Exception) override call loadSession with the same listener, so the
 * session-URL delete follows either way; A(Bundle) does nothing.
 */
package session2;

import android.os.Bundle;
import android.os.Handler;

import callbacks2.ResultListener;

import p4.g;

public class SessionLoadCallback extends g {
    public final ResultListener callback;
    public final SessionManager sessionManager;

    public SessionLoadCallback(SessionManager sessionManager2, Handler handler, ResultListener resultListener) {
        super(handler);
        this.sessionManager = sessionManager2;
        this.callback = resultListener;
    }

    @Override
    public void v(Bundle bundle) {
        this.sessionManager.loadSession(this.callback);
    }

    @Override
    public void z(Exception exc) {
        this.sessionManager.loadSession(this.callback);
    }

    @Override
    public void A(Bundle bundle) {
    }
}

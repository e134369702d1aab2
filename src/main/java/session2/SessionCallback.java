/*
 * Subscriber adapter that casts each result to LoginResult and passes it to the optional
 * ResultListener. onError does nothing, so after a failure the listener is never called.
 */
package session2;

import callbacks2.ResultListener;
import login.LoginResult;
import app.task.Subscriber;

public class SessionCallback implements Subscriber {
    public final ResultListener callback;

    @Override
    public void onError(Throwable th) {
    }

    public SessionCallback(SessionManager sessionManager, ResultListener resultListener) {
        this.callback = resultListener;
    }

    @Override
    public void onResult(Object obj) {
        // A non-null result of another type throws ClassCastException here; null passes through to
        // the listener.
        LoginResult loginResult = (LoginResult) obj;
        ResultListener resultListener = this.callback;
        if (resultListener != null) {
            resultListener.onResult(loginResult);
        }
    }
}

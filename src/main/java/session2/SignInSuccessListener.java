/*
 * Listener that receives the outcome of signIn's sign-out chain. With adultAccess true, it starts
 * backOfficeManager.loadWithRetry through SessionCallback and CredentialsSuccessListener, so the
 * callback gets true only when SessionCallback.onResult runs, and never after an error. With
 * adultAccess false, it reports true at once.
 */
package session2;

import callbacks2.ResultListener;

import kotlin.jvm.functions.Function1;

public final class SignInSuccessListener implements ResultListener {
    public final boolean adultAccess;
    public final Function1 callback;
    public final SessionManager sessionManager;

    public SignInSuccessListener(SessionManager sessionManager, boolean z, Function1 function1) {
        this.sessionManager = sessionManager;
        this.adultAccess = z;
        this.callback = function1;
    }

    @Override
    public final void onResult(Object obj) {
        SessionManager sessionManager = this.sessionManager;
        boolean z = this.adultAccess;
        Function1 function1 = this.callback;
        if (z) {
            CredentialsSuccessListener credentialsSuccessListener = new CredentialsSuccessListener(sessionManager, function1);
            sessionManager.backOfficeManager.loadWithRetry(new SessionCallback(sessionManager, credentialsSuccessListener));
        } else if (function1 != null) {
            function1.invoke(Boolean.valueOf(true));
        }
    }
}

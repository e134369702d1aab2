/*
 * Runnable built by showDialog. run first invokes preCallback with true, if set, and then calls
 * requestAdultAccess with resetSettings, callback and adultAccess true. A new teardown therefore
 * starts, followed after sign-out by the back-office reload.
 */
package session2;

import kotlin.jvm.functions.Function1;

public final class SignInRunnable implements Runnable {
    public final SessionManager sessionManager;
    public final Function1 preCallback;
    public final boolean resetSettings;
    public final Function1 callback;

    public SignInRunnable(SessionManager sessionManager2, Function1 function1, boolean z, Function1 function12) {
        this.sessionManager = sessionManager2;
        this.preCallback = function1;
        this.resetSettings = z;
        this.callback = function12;
    }

    @Override
    public final void run() {
        SessionManager sessionManager2 = this.sessionManager;
        Function1 function1 = this.preCallback;
        boolean z = this.resetSettings;
        Function1 function12 = this.callback;
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(true));
        }
        sessionManager2.requestAdultAccess(z, function12, true);
    }
}

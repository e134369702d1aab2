/*
 * Function1 built by requestAdultAccess. When invoked, it first passes the Boolean on to the
 * optional callback, then clears the session through SessionHelper, optionally resets display
 * settings, and finally saves the profile. It returns Unit.
 */
package session2;

import app.session3.SessionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignInResultCallback implements Function1 {
    public final Function1 callback;
    public final SessionManager sessionManager;
    public final boolean resetSettings;

    public SignInResultCallback(SessionManager sessionManager2, Function1 function1, boolean z) {
        this.sessionManager = sessionManager2;
        this.callback = function1;
        this.resetSettings = z;
    }

    @Override
    public final Object invoke(Object obj) {
        SessionManager sessionManager2 = this.sessionManager;
        Function1 function1 = this.callback;
        boolean z = this.resetSettings;
        // A non-Boolean argument throws ClassCastException; null is passed on to the callback
        // unchanged.
        Boolean bool = (Boolean) obj;
        if (function1 != null) {
            function1.invoke(bool);
        }
        SessionHelper.clearSession(sessionManager2.context, sessionManager2.contextStateListener, sessionManager2.appSettingsProvider, true, null, sessionManager2.settingsStore);
        // Example: with resetSettings true, night mode is switched on and secure mode off after
        // the session clear; with false, both settings are left as they are.
        if (z) {
            sessionManager2.settingsStore.setNightMode(true);
            sessionManager2.settingsStore.setSecureMode(false);
        }
        sessionManager2.profileManager.save();
        return Unit.INSTANCE;
    }
}

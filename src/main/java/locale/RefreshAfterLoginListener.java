/*
 * Runs after the login that follows a successful locale content load. Whatever the login outcome,
 * it prepares the account store, starts a SessionTracker and calls onCompleted then onPrepared on
 * countryStorage.
 */
package locale;

import tracking.SessionTracker;
import callbacks2.ResultListener;

public final class RefreshAfterLoginListener implements ResultListener {
    public final LocaleChangeCallback localeCallback;
    public final ResultListener listener;

    public RefreshAfterLoginListener(LocaleChangeCallback localeChangeCallback, ResultListener resultListener) {
        this.localeCallback = localeChangeCallback;
        this.listener = resultListener;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        LocaleChangeCallback locale = this.localeCallback;
        ResultListener listener = this.listener;
        Boolean success = (Boolean) obj;
        locale.manager.accountStore.prepare();
        new SessionTracker().start();
        locale.manager.countryStorage.onCompleted();
        locale.manager.countryStorage.onPrepared();
        // A FALSE or null result, or a missing listener, ends here, so the wrapped listener never
        // hears of a failed login.
        if (success != null && success.booleanValue() && listener != null) {
            listener.onResult(Boolean.TRUE);
        }
    }
}

/*
 * Runnable that calls loginWithCredentials again for the same listener with true, so the retry
 * drops the stored refresh token and sends the password instead.
 */
package locale;

import callbacks2.ResultListener;

public final class LoginRetryRunnable implements Runnable {
    public final LocaleManager manager;
    public final ResultListener callback;

    public LoginRetryRunnable(LocaleManager localeManager, ResultListener resultListener) {
        this.manager = localeManager;
        this.callback = resultListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.loginWithCredentials(this.callback, true);
    }
}

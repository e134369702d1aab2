/*
 * Consumer that loginWithCredentials hands to BackOfficeManager; for a non-null LoginResult it
 * copies the clock service's last sync time as the last-seen time and saves the session and
 * refresh tokens.
 */
package locale;

import login.LoginResult;
import util.Consumer;

public final class LoginResultCallback implements Consumer {
    public final LocaleManager manager;

    public LoginResultCallback(LocaleManager localeManager) {
        this.manager = localeManager;
    }

    @Override // util.Consumer
    public final void accept(Object obj) {
        LocaleManager localeManager = this.manager;
        LoginResult result = (LoginResult) obj;
        // A null result leaves both the timestamp and the stored tokens unchanged.
        if (result != null) {
            localeManager.deviceInfo.setLastSeenTime(localeManager.cookieStore.getLastSyncTime());
            localeManager.authService.saveString(result.getSessionToken(), result.getRefreshToken());
        }
    }
}

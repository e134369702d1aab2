/*
 * Keeps the current LoginResult in memory and writes it as JSON through
 * settingsPreferences.setUserId. When nothing is in memory, it rebuilds the session from the
 * string returned by getDeviceName. getSession never returns null, so getCustomer is null only
 * when the session has no account.
 */
package app.session;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.crashlytics2.CrashReporter;
import app.settings.SettingsStore;
import provider2.Provider2;
import websession.Account;
import login.LoginResult;

public final class SessionStore implements SessionProvider {
    public final Provider2 gson;
    public LoginResult session;
    public final SettingsStore settingsPreferences;

    public SessionStore(final Provider2 gson, final SettingsStore settingsPreferences){
        super();
        this.gson = gson;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public void setSession(LoginResult session) {
        // The crash reporter's user id changes only when trackingId is present.
        if(session != null){
            String trackingId = session.trackingId;
            if(trackingId != null){
                CrashReporter.crashlytics.getValue().setUserId(trackingId);
            }
            this.settingsPreferences.setUserId(this.gson.get().toJson(session));
        }else{
            // Clearing the session writes empty strings to both the crash reporter user id and the
            // stored value.
            CrashReporter.crashlytics.getValue().setUserId("");
            this.settingsPreferences.setUserId("");
        }
        this.session = session;
    }

    @Override
    public LoginResult getSession() {
        if(this.session == null){
            // An empty saved string, or JSON that deserializes to null, leaves a fresh empty
            // LoginResult as the session.
            String savedSessionString = this.settingsPreferences.getDeviceName();
            if(savedSessionString.length() > 0){
                this.session =this.gson.get().fromJson(savedSessionString, LoginResult.class);
            }
            if(this.session == null){
                this.session = new LoginResult();
            }
        }

        return this.session;
    }

    @Override
    public Account getCustomer() {
        LoginResult session = this.getSession();
        return session != null? session.account : null;
    }
}

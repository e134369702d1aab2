/*
 * When run, replaces the stored credentials with the captured ones and saves them together with
 * the settings store.
 */
package app.login;

import app.recording2.RecordingUtils;
import app.settings.SettingsStore;
import auth.credentials.CredentialsStorage;

import com.ralrevex.orionandroid.model.creadential.Credentials;

public final class CredentialSaveRunnable implements Runnable {
    public final CredentialsStorage credentialsStorage;
    public final Credentials credentials;
    public final SettingsStore settingsStore;

    public CredentialSaveRunnable(CredentialsStorage credentialsStorage, Credentials credentials, SettingsStore settingsStore) {
        this.credentialsStorage = credentialsStorage;
        this.credentials = credentials;
        this.settingsStore = settingsStore;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CredentialsStorage credentialsStorage = this.credentialsStorage;
        Credentials credentials = this.credentials;
        SettingsStore settingsStore = this.settingsStore;
        // The clear must come before the save; in the other order, it would run after the new
        // credentials had been written.
        credentialsStorage.clearCredentials();
        RecordingUtils.saveCredentialsAndSettings(credentials, credentialsStorage, settingsStore);
    }
}

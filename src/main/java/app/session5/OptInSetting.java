package app.session5;

import login.LoginResult;

/** The subscription's opt-in status ("optedIn" or "optedOut") as a setting: read gives it, save stores a new one. */
public final class OptInSetting {
    public final LoginResult session;

    public OptInSetting(LoginResult session) {
        this.session = session;
    }

    public String read() {
        return session.getOptInStatus();
    }

    public void save(String status) {
        session.setOptInStatus(status);
    }
}

// Stand-in for the Facebook Android SDK (3.x session/dialog API and 4.x share API), a social sharing
// host: the Facebook app and services are not on this device, so no dialog can be presented and
// sessions never open.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
    private static Session activeSession;
    private SessionState state = SessionState.CREATED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static synchronized Session getActiveSession() {
        if (activeSession == null) {
            activeSession = new Session();
        }
        return activeSession;
    }

    /** Login needs the Facebook service, which is not here: the session closes as failed. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = getActiveSession();
        session.state = SessionState.CLOSED_LOGIN_FAILED;
        if (callback != null) {
            callback.call(session, session.state, new FacebookException("Facebook is not available on this device"));
        }
        return session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
    }
}

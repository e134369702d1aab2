// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Keeps the session listeners and the current session: selecting a Chromecast stand-in's route starts a Cast session
// on it, and its listeners hear it start and end.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<Object[]> listeners = new ArrayList<>();
    private Session currentSession;

    public Session getCurrentSession() {
        return currentSession;
    }

    public CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        addSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) {
            throw new NullPointerException("SessionManagerListener can't be null");
        }
        listeners.add(new Object[] {listener, sessionClass});
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        removeSessionManagerListener(listener, Session.class);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[0] == listener) {
                listeners.remove(i);
            }
        }
    }

    /** Starts a session on the device (its route was selected), ending the current one first. */
    public void startSession(Context context, String category, CastDevice device) {
        endCurrentSession(true);
        CastSession session = new CastSession(context, category, java.util.UUID.randomUUID().toString(), device);
        currentSession = session;
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (((Class<?>) entry[1]).isInstance(session)) {
                listener(entry).onSessionStarting(session);
            }
        }
        session.connect();
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (((Class<?>) entry[1]).isInstance(session)) {
                listener(entry).onSessionStarted(session, session.getSessionId());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static SessionManagerListener<Session> listener(Object[] entry) {
        return (SessionManagerListener<Session>) entry[0];
    }

    public void endCurrentSession(boolean stopCasting) {
        Session session = currentSession;
        currentSession = null;
        if (session != null) {
            for (Object[] entry : new ArrayList<>(listeners)) {
                if (((Class<?>) entry[1]).isInstance(session)) {
                    listener(entry).onSessionEnding(session);
                }
            }
            session.end(stopCasting);
            for (Object[] entry : new ArrayList<>(listeners)) {
                if (((Class<?>) entry[1]).isInstance(session)) {
                    listener(entry).onSessionEnded(session, 0);
                }
            }
        }
    }
}

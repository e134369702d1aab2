// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// Keeps the session listeners; no session is ever current because no device is discovered.
package com.google.android.gms.cast.framework;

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

    public void endCurrentSession(boolean stopCasting) {
        Session session = currentSession;
        currentSession = null;
        if (session != null) {
            session.end(stopCasting);
        }
    }
}

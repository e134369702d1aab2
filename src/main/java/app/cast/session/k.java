package app.cast.session;

import android.content.Context;

/**
 * The Cast framework's Session under its short name, as the session-manager listener binder hands
 * sessions to listeners.
 */
public abstract class k extends com.google.android.gms.cast.framework.Session {
    protected k(Context context, String category, String sessionId) {
        super(context, category, sessionId);
    }
}

package unnamed;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.xcore.BulkListingManager;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/**
 * Every login's own end (SessionManager.login): a session that came back becomes the app's logged-in session, with
 * the server time taken before the request as its update time (as checkSession keeps it); the bulk listing loading
 * paused for the login goes on; then the caller's listener is told.
 */
public final class SessionLoginCompleteListener implements SessionManager$LoginCompleteListener {
    private final SessionManager manager;
    private final Long time;
    private final SessionManager$LoginCompleteListener listener;

    public SessionLoginCompleteListener(SessionManager manager, Long time, SessionManager$LoginCompleteListener listener) {
        this.manager = manager;
        this.time = time;
        this.listener = listener;
    }

    @Override
    public void onLoggedIn(WebSession session) {
        if (session != null) {
            HorizonConfig.getInstance().setSession(session);
            HorizonConfig.getInstance().setLoggedIn(true);
            if (time != null) {
                PreferenceHelper.set("last_session_update", time.longValue());
            }
        }
        BulkListingManager.getInstance().resume();
        if (listener != null) {
            listener.onLoggedIn(session);
        }
    }

    @Override
    public void onLoggedError(Exception e) {
        BulkListingManager.getInstance().resume();
        if (listener != null) {
            listener.onLoggedError(e);
        }
    }
}

package unnamed;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/**
 * End of the new login after the server refused the session token: the session check is over, and the requests held
 * back meanwhile are dropped (guess: nothing shows them sent again).
 */
public final class ReloginCompleteListener implements SessionManager$LoginCompleteListener {
    private final SessionManager manager;

    public ReloginCompleteListener(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoggedIn(WebSession session) {
        manager.isProcessing = false;
        manager.mReqList.clear();
    }

    @Override
    public void onLoggedError(Exception e) {
        manager.isProcessing = false;
        manager.mReqList.clear();
    }
}

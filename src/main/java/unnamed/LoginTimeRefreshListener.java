package unnamed;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper$LoginResultReceiver;

/**
 * Server time for the new session's location is known: the login completes, with the session update time kept as
 * the receiver keeps it when no time check is needed.
 */
public final class LoginTimeRefreshListener implements ISuccess<Long> {
    private final AuthHelper$LoginResultReceiver receiver;
    private final WebSession session;
    private final String locationId;

    public LoginTimeRefreshListener(AuthHelper$LoginResultReceiver receiver, WebSession session, String locationId) {
        this.receiver = receiver;
        this.session = session;
        this.locationId = locationId;
    }

    @Override
    public void success(Long time) {
        if (receiver.helper.mListener != null) {
            PreferenceHelper.set("last_session_update", ServerTimeUtils.getServerTime());
            receiver.helper.mListener.onLoggedIn(session);
        }
    }
}

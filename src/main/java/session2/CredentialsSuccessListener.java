/*
 * Ignores its result. It saves Credentials.Factory.anonInstance() through
 * RecordingUtils.saveCredentialsAsync into the manager's credentials storage and settings store,
 * reports true to the optional callback, and then notifies the continue-watching widget using the
 * manager's context. SignInSuccessListener reaches it through SessionCallback after a back-office
 * load.
 */
package session2;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import kotlin.jvm.functions.Function1;

import app.recording2.RecordingUtils;
import app.widget.continuewatching.ContinueWatchingWidgetUpdater;

public final class CredentialsSuccessListener implements ResultListener {
    public final Function1 callback;
    public final SessionManager sessionManager;

    public CredentialsSuccessListener(SessionManager sessionManager2, Function1 function1) {
        this.sessionManager = sessionManager2;
        this.callback = function1;
    }

    @Override
    public final void onResult(Object obj) {
        SessionManager sessionManager2 = this.sessionManager;
        Function1 function1 = this.callback;
        RecordingUtils.saveCredentialsAsync(Credentials.Factory.anonInstance(), sessionManager2.credentialsStorage, sessionManager2.settingsStore);
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(true));
        }
        ContinueWatchingWidgetUpdater.notifyWidgetUpdate(sessionManager2.context);
    }
}

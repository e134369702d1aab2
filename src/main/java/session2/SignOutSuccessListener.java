/*
 * Last step of signIn's delete chain. It resets SessionState's purchased flag and subscription,
 * starts RecordingUtils.startDownloadFlow with the manager's config and data sources, and then
 * forwards the result, which is cast to Void, to the optional listener.
 */
package session2;

import callbacks2.ResultListener;
import app.recording2.RecordingUtils;
import app.session5.SessionState;

public final class SignOutSuccessListener implements ResultListener {
    public final ResultListener listener;
    public final SessionManager sessionManager;

    public SignOutSuccessListener(SessionManager sessionManager2, ResultListener resultListener) {
        this.sessionManager = sessionManager2;
        this.listener = resultListener;
    }

    @Override
    public final void onResult(Object obj) {
        SessionManager sessionManager2 = this.sessionManager;
        ResultListener resultListener = this.listener;
        Void voidR = (Void) obj;
        // State is reset before the listener runs, so SignInSuccessListener and
        // SessionRefreshListener already see no subscription.
        SessionState.getInstance().setPurchased(false);
        SessionState.getInstance().setSubscription(null);
        RecordingUtils.startDownloadFlow(sessionManager2.context, sessionManager2.cqDataSource, sessionManager2.cq5Store, sessionManager2.configProvider, sessionManager2.appSettings, sessionManager2.errorReporter);
        if (resultListener != null) {
            resultListener.onResult(voidR);
        }
    }
}

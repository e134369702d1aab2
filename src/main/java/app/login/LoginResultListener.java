/*
 * Receives the CQ5 configuration load for SignInActivity. On failure it hides progress and reports
 * the error under the "Login" label. On success it resets the retry count and, the first time
 * only, runs an update check before attaching the activity to the login flow.
 */
package app.login;

import app.error.UpdateDialogController;
import app.task.CancellableTask;

import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;

import app.cq.CqLoadListener;

public class LoginResultListener implements CqLoadListener {
    public final SignInActivity activity;

    public LoginResultListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // app.cq.CqLoadListener
    public void onFailure(CancellableTask<CQ5> cancellableTask, Exception exc) {
        this.activity.hideProgress();
        this.activity.errorHandler.getValue().reportError(this.activity, cancellableTask, null, exc, true, true, "Login");
    }

    @Override // app.cq.CqLoadListener
    public void onSuccess(CQ5 cq5) {
        // A successful load resets retryCount, so later failures count from zero again.
        this.activity.retryCount = 0;
        if (!this.activity.updateChecked) {
            this.activity.updateChecked = true;
            // When checkUpdate returns true, the login flow is not attached here; updateChecked is
            // already set, so the next success attaches directly.
            if (!new UpdateDialogController(this.activity).checkUpdate(cq5, true)) {
                this.activity.loginFlow.getValue().attachCallback(this.activity);
                return;
            }
            return;
        }
        this.activity.loginFlow.getValue().attachCallback(this.activity);
    }
}

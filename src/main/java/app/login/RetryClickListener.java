/*
 * Passes a click to the presenter's retryLogin, wrapped in the click instrumentation's enter and
 * exit calls. The exit call runs on both the normal and the throwing path before any exception is
 * rethrown.
 */
package app.login;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RetryClickListener implements View.OnClickListener {
    public final LoginPresenter presenter;

    public RetryClickListener(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void onClick(View view) {
        LoginPresenter loginPresenter = this.presenter;
        Callback.onClick_ENTER(view);
        try {
            loginPresenter.retryLogin();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

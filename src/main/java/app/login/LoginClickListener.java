/*
 * Click handler that turns off the presenter's loading flag.
 */
package app.login;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginPresenter viewModel;

    public LoginClickListener(LoginPresenter loginPresenter) {
        this.viewModel = loginPresenter;
    }

    @Override
    public final void onClick(View view) {
        // The Dynatrace enter and exit calls bracket the handler, and the finally block records
        // the exit even if the body throws.
        Callback.onClick_ENTER(view);
        try {
            LoginPresenter loginPresenter = this.viewModel;
            loginPresenter.loadingLiveData.setValue(Boolean.valueOf(false));
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

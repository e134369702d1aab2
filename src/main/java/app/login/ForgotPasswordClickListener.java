/*
 * Retry button of the no-internet dialog: a click reruns forgotPasswordClick with the flag that
 * was captured when the dialog was shown.
 */
package app.login;

import android.view.View;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final LoginPresenter2 presenter;
    public final boolean loggedIn;

    public ForgotPasswordClickListener(LoginPresenter2 presenter, boolean loggedIn) {
        this.presenter = presenter;
        this.loggedIn = loggedIn;
    }

    @Override
    public final void onClick(View v) {
        presenter.forgotPasswordClick(loggedIn);
    }
}

/*
 * Retry button of the no-internet dialog shown by loginOrRegister. A click reruns it with the
 * captured rememberMe flag.
 */
package app.login;

import android.view.View;

public final class LoginRegisterClickListener implements View.OnClickListener {

    public final LoginPresenter2 presenter;
    public final boolean rememberMe;

    public LoginRegisterClickListener(LoginPresenter2 presenter, boolean rememberMe) {
        this.presenter = presenter;
        this.rememberMe = rememberMe;
    }

    @Override
    public final void onClick(View v) {
        presenter.loginOrRegister(rememberMe);
    }
}

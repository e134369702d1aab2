/*
 * Reacts to a sign-in dialog result by finishing the host's localCooontext, but only when it is a
 * SignInActivity. Otherwise nothing happens.
 */
package app.login;

import app.signin.SignInErrorDialog;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.ui.startup.SignInActivity;

public final class SignInFinishCallback implements ResultListener<SignInErrorDialog.SignInErrorType> {
    public final LoginPresenter.SsoLoginListener host;
    public SignInFinishCallback(LoginPresenter.SsoLoginListener host){this.host = host;}
    @Override
    public final void onResult(SignInErrorDialog.SignInErrorType signInErrorType) {
        if (host.localCooontext instanceof SignInActivity) {
            host.localCooontext.finish();
        }
    }
}

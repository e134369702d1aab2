/*
 * Starts a credential login from a click. It raises the presenter's loading flag, then posts a
 * CredentialLoginConsumer as the pending login action for observers of that LiveData.
 */
package app.login;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.creadential.Credentials;

public final class LoginClickListener2 implements View.OnClickListener {
    public final LoginPresenter presenter;
    public final Credentials credentials;

    public LoginClickListener2(LoginPresenter loginPresenter, Credentials credentials) {
        this.presenter = loginPresenter;
        this.credentials = credentials;
    }

    @Override
    public final void onClick(View view) {
        LoginPresenter loginPresenter = this.presenter;
        Credentials credentials = this.credentials;
        // ENTER and EXIT are paired on both the normal and the throwing path, so the click
        // instrumentation stays balanced. Any exception is rethrown unchanged.
        Callback.onClick_ENTER(view);
        try {
            loginPresenter.loadingLiveData.setValue(Boolean.TRUE);
            loginPresenter.loginActionLiveData.setValue(new CredentialLoginConsumer(loginPresenter, credentials));
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

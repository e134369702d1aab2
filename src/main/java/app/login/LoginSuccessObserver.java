/*
 * LiveData observer that passes each emitted login result, with the fragment's activity and the
 * fragment itself, to the presenter from the login package.
 */
package app.login;

import login.LoginResult;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import login.LoginPresenter;
import androidx.lifecycle.Observer;

public final class LoginSuccessObserver implements Observer {
    public final LoginFragment fragment;
    public final LoginPresenter navigator;

    public LoginSuccessObserver(LoginFragment loginFragment, LoginPresenter loginNavigator) {
        this.fragment = loginFragment;
        this.navigator = loginNavigator;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        // A value of another type fails the cast, and a null result is passed on unchecked.
        this.navigator.handleLoginResult(loginFragment.getActivity(), loginFragment, (LoginResult) obj);
    }
}

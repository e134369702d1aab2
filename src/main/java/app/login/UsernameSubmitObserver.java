/*
 * Starts a login through the login package's presenter when a non-null username string is emitted.
 * It passes the fragment's activity, the fragment and that string; null emissions are ignored.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import login.LoginPresenter;
import androidx.lifecycle.Observer;

public final class UsernameSubmitObserver implements Observer {
    public final LoginFragment fragment;
    public final LoginPresenter navigator;

    public UsernameSubmitObserver(LoginFragment loginFragment, LoginPresenter loginNavigator) {
        this.fragment = loginFragment;
        this.navigator = loginNavigator;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        LoginPresenter loginNavigator = this.navigator;
        String it = (String) obj;
        if (it != null) {
            // getActivity() returns null when the fragment is detached, and that value is passed
            // on unchecked.
            loginNavigator.performLogin(loginFragment.getActivity(), loginFragment, it);
        }
    }
}

/*
 * Shows or hides the login section from a Boolean LiveData value.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import androidx.lifecycle.Observer;

public final class LoginVisibilityObserver implements Observer {
    public final LoginFragment fragment;

    public LoginVisibilityObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        Boolean visible = (Boolean) obj;
        if (visible != null) {
            if (visible.booleanValue()) {
                // true passes 0 and false passes 4 to setLoginVisibility; null emissions change
                // nothing.
                loginFragment.setLoginVisibility(0);
            } else {
                loginFragment.setLoginVisibility(4);
            }
        }
    }
}

/*
 * Observer that tells the fragment sign-in is complete on each emission, whatever the value.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import androidx.lifecycle.Observer;

public final class SignInCompleteObserver implements Observer {
    public final LoginFragment fragment;

    public SignInCompleteObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.signinComplete();
    }
}

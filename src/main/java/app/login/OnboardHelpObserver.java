/*
 * Observer that shows the fragment's onboarding help on every emission and ignores the emitted
 * value, null included.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import androidx.lifecycle.Observer;

public final class OnboardHelpObserver implements Observer {
    public final LoginFragment fragment;

    public OnboardHelpObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        loginFragment.showOnboardHelp();
    }
}

package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import n2.u_2;

/**
 * Shows onboarding help on every emission.
 */
public final class OnboardHelpObserver implements u_2 {
    public final LoginFragment fragment;

    public OnboardHelpObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    /**
     * The emitted value is ignored.
     */
    @Override
    public final void q2(Object obj) {
        LoginFragment loginFragment = this.fragment;
        loginFragment.showOnboardHelp();
    }
}

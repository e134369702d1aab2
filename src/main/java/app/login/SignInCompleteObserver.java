package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import n2.u_2;

/**
 * Completes sign-in on every emission.
 */
public final class SignInCompleteObserver implements u_2 {
    public final LoginFragment fragment;

    public SignInCompleteObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    /**
     * The emitted value is ignored.
     */
    @Override
    public final void q2(Object obj) {
        this.fragment.signinComplete();
    }
}

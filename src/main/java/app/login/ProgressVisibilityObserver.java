package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

import n2.u_2;

/**
 * Shows or hides login progress from a boolean.
 */
public final class ProgressVisibilityObserver implements u_2 {
    public final LoginFragment fragment;

    public ProgressVisibilityObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    /**
     * true shows progress and false hides it. null is ignored.
     */
    @Override
    public final void q2(Object obj) {
        LoginFragment loginFragment = this.fragment;
        Boolean visible = (Boolean) obj;
        if (visible != null) {
            if (visible.booleanValue()) {
                loginFragment.showProgress();
            } else {
                loginFragment.hideProgress();
            }
        }
    }
}

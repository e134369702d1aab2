/*
 * Shows or hides the fragment's progress indicator from a Boolean LiveData value.
 */
package app.login;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;
import androidx.lifecycle.Observer;

public final class ProgressVisibilityObserver implements Observer {
    public final LoginFragment fragment;

    public ProgressVisibilityObserver(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LoginFragment loginFragment = this.fragment;
        Boolean visible = (Boolean) obj;
        // A null emission is ignored, so the indicator keeps its current state.
        if (visible != null) {
            if (visible.booleanValue()) {
                loginFragment.showProgress();
            } else {
                loginFragment.hideProgress();
            }
        }
    }
}

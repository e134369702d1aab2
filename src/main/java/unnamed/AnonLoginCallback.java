package unnamed;

import android.app.Activity;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/** Anonymous sign-in: done goes on as a completed login, a failure shows the form. */
public final class AnonLoginCallback implements SessionManager$LoginCompleteListener {

    private final LoginFragment fragment;

    public AnonLoginCallback(LoginFragment fragment, Activity activity) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn(WebSession session) {
        fragment.hideProgress();
        LoginFragment.onLoginComplete(fragment);
    }

    @Override
    public void onLoggedError(Exception e) {
        fragment.hideProgress();
        fragment.showView();
    }
}

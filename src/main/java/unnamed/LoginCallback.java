package unnamed;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/** Sign-in with the stored credentials: done goes on as a completed login, a failure shows the form. */
public final class LoginCallback implements SessionManager$LoginCompleteListener {

    private final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment) {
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

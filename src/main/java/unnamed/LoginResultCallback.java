package unnamed;

import android.app.Activity;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/**
 * Sign-in from the form: on success the login is marked as done once, the credentials are stored on
 * a background thread and the login completes; on failure the session is dropped with the
 * "login failed" toast.
 */
public final class LoginResultCallback implements SessionManager$LoginCompleteListener {

    private final LoginFragment fragment;
    private final Credentials credentials;

    public LoginResultCallback(LoginFragment fragment, Credentials credentials) {
        this.fragment = fragment;
        this.credentials = credentials;
    }

    @Override
    public void onLoggedIn(WebSession session) {
        fragment.hideProgress();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            LoginFragment.enableLoginFlag(fragment);
            LoginFragment.saveCredentialsOnThread(activity, credentials);
            LoginFragment.onLoginComplete(fragment);
        }
    }

    @Override
    public void onLoggedError(Exception e) {
        fragment.hideProgress();
        LoginFragment.logout(fragment);
    }
}

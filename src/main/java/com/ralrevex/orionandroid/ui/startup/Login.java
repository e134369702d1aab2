package com.ralrevex.orionandroid.ui.startup;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;
import com.ralrevex.orionandroid.xcore.impl.SessionManager$LoginCompleteListener;

/**
 * ILogin over the session manager. Progress shows while a login runs; cancelling a login error
 * dialog shows the form again. A signed-in account's credentials are kept by the credential
 * manager, as the form login does.
 */
final class Login implements ILogin {
    private final FragmentActivity activity;
    private final ILoginView loginView;
    private final AuthDialogHelper.OnCancelClickListener cancelListener;

    Login(FragmentActivity activity, ILoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
        cancelListener = type -> {
            loginView.hideProgress();
            loginView.showView();
        };
    }

    @Override
    public FragmentActivity getLocalActivity() {
        return activity;
    }

    @Override
    public void attemptAnonLogin(SessionManager$LoginCompleteListener listener) {
        loginView.showProgress();
        SessionManager.instance.login(activity, CredentialsFactory.getAnonInstance(), listener, cancelListener);
    }

    /** As the form login's anonymous sign-in: done shows the onboarding help, a failure the form. */
    @Override
    public SessionManager$LoginCompleteListener getOnAnonLoginCompleteListener() {
        return new SessionManager$LoginCompleteListener() {
            @Override
            public void onLoggedIn(WebSession session) {
                loginView.hideProgress();
                ILoginRelatedBehaviour behaviour = loginView.getLoginRelatedBehaviour();
                if (behaviour != null) {
                    behaviour.showOnboardHelp();
                }
            }

            @Override
            public void onLoggedError(Exception e) {
                loginView.hideProgress();
                loginView.showView();
            }
        };
    }

    @Override
    public Runnable getLoginRunnable(Activity activity, Credentials credentials) {
        return () -> SessionManager.instance.login(activity, credentials, new SessionManager$LoginCompleteListener() {
            @Override
            public void onLoggedIn(WebSession session) {
                ICredentialManager.Impl.get().saveAccount(activity, credentials);
                loginView.hideProgress();
                loginView.signinComplete();
            }

            @Override
            public void onLoggedError(Exception e) {
                loginView.hideProgress();
                loginView.showErrorView(e.getMessage());
            }
        }, cancelListener);
    }

    /** The stored account's user name goes into the form's user name field. */
    @Override
    public void fillUiFromCredential(Activity activity, View rootView) {
        Credentials credentials = ICredentialManager.Impl.get().getCredentials(activity);
        FormsInputView userNameInputView = rootView.findViewById(R.id.userNameEntry);
        if (credentials != null && credentials.getUsername() != null && userNameInputView != null) {
            userNameInputView.setText(credentials.getUsername());
        }
    }

    /** No login layout holds a debug-user list, so there is nothing to set up. */
    @Override
    public void initDebugUsers(View rootView) {
    }
}

package com.ralrevex.orionandroid.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.callable.ISuccess;

import com.google.android.gms.auth.api.credentials.Credential;
import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.ui.startup.LoginDialog;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import kotlin.Lazy;

/**
 * Sign-in and sign-out of the G2 screens: the login dialog over the current screen, the sign-in
 * screen, logout through SessionManager.
 */
public class LoginHelper {

    private final Context context;
    private final FragmentManager fragmentManager;

    public LoginHelper(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void showLoginView() {
        showLoginView(null);
    }

    /**
     * Shows the login dialog in its title card layout; onLoginSuccess runs once the user has
     * signed in there.
     */
    public void showLoginView(Runnable onLoginSuccess) {
        LoginRunnableHelper.getInstance().setRunnable(onLoginSuccess);
        Bundle params = new Bundle();
        params.putInt("LAYOUT", R.layout.view_titlecard_login);
        IDialogManager.Impl.get().showDialog(1, fragmentManager, params, LoginDialog::newInstance);
    }

    public void logOutUser(Activity activity, boolean intentionalLogout, ISuccess<Boolean> callback) {
        SessionManager.instance.logout(activity, callback);
        if (intentionalLogout) {
            PreferenceUtils.setUserDoLogoutFlag(true);
            PreferenceUtils.setUserDoLoginFlag(false);
        }
    }

    /**
     * Logs out, then opens an anonymous session; callback gets that session.
     */
    public void logoutAndGetAnonSession(final ISuccess<WebSession> callback) {
        SessionManager.instance.logout(context, loggedOut -> SessionManager.instance.requestAnonymousSession(callback));
    }

    /**
     * Starts sign-in afresh: the user is logged out, the task is cleared and the sign-in screen
     * opens as a reset. The reset and cache helpers are the ones the sign-in flow sets the app up
     * with again.
     */
    public static void restartAppClearStack(Activity activity, boolean intentionalLogout, Lazy<IDBFactoryReset> dbFactoryReset,
                                            ICacheHelper cacheHelper, IActiveTeltaRelHolder activeProfileHolder) {
        if (activity == null) {
            return;
        }
        new LoginHelper(activity, null).logOutUser(activity, intentionalLogout, null);
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.putExtra("extra_is_reset", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Fills the login form with the saved credential the platform handed back.
     */
    public static void prefillCredentials(LoginDialog loginDialog, Credential credential) {
        if (credential == null) {
            return;
        }
        FormsInputView userName = loginDialog.getUserNameFormInputView();
        FormsInputView password = loginDialog.getPasswordFormInputView();
        if (userName != null) {
            userName.setText(credential.getId());
        }
        if (password != null) {
            password.setText(credential.getPassword());
        }
    }

    /**
     * Opens the sign-in screen; the model's runnable runs once the user has signed in.
     */
    public static void startLoginActivity(LoginRunnableModel model) {
        if (model.activity == null) {
            return;
        }
        LoginRunnableHelper.getInstance().setRunnable(model.runnable);
        Intent intent = new Intent(model.activity, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("extra_is_from_settings", model.fromSettings);
        intent.putExtra("extra_relogin", model.relogin);
        intent.putExtra("extra_default_settings_item", model.defaultSettingsItem);
        intent.putExtra("LOGIN_RUNNABLE_ENABLED", model.runnable != null);
        model.activity.startActivity(intent);
        if (model.finishCaller) {
            model.activity.finish();
        }
    }
}

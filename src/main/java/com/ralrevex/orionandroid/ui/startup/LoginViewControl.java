package com.ralrevex.orionandroid.ui.startup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.horizon.ui.base.forms.FormsInputView;
import com.ralrevex.horizon.ui.error.ErrorView;
import com.ralrevex.orionandroid.PackageConstants;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.inAppFlow.ui.InAppFlowLauncher;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.credentials.CredentialsFactory;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;

import java.io.Serializable;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * ILoginViewControl over the dialog's form, as the newer login presenter does for its screen: the
 * login button signs in with the typed account through ILogin, the links open the terms pages, the
 * external forgot-password page or the in-app flow, and errors and progress show in the form.
 */
final class LoginViewControl implements ILoginViewControl, View.OnClickListener {
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final FragmentActivity activity;
    private final ILogin login;
    private final ILoginView loginView;
    private ErrorView errorView;
    private View progressView;
    private boolean fromSettings;

    LoginViewControl(FragmentActivity activity, ILogin login, ILoginView loginView) {
        this.activity = activity;
        this.login = login;
        this.loginView = loginView;
    }

    /** Back from the update page, the form is shown again (guess: the update check's only follow-up). */
    @Override
    public void onResumeAction(boolean updateRequested) {
        if (updateRequested) {
            loginView.setUpdateRequested(false);
            loginView.showView();
        }
    }

    /** Leaving a login opened from settings restarts the listings, as the older login screen does. */
    @Override
    public void onPauseAction() {
        if (fromSettings) {
            bulkListingManager.getValue().start();
        }
    }

    /**
     * 208 cancelled empties the form and shows it again; 301 brings the account typed on the
     * in-app pages; the opt-in pages (any other code but 10) hand back the credentials the login
     * continues with.
     */
    @Override
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (requestCode == 208 && resultCode == Activity.RESULT_CANCELED) {
            loginView.hideProgress();
            loginView.clearInputFields();
            loginView.showView();
        } else if (requestCode == 301) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                loginView.updateBundle(data.getExtras());
                prefill(data.getExtras());
            }
        } else if (requestCode != 10 && data != null && data.getSerializableExtra("credentials") != null) {
            Credentials credentials = (Credentials) data.getSerializableExtra("credentials");
            loginView.continueLoginAfterOptInCheck(HorizonConfig.getInstance().getSession(), credentials);
        }
    }

    @Override
    public void onActivityCreatedTabletAction(View rootView, Bundle arguments) {
        if (rootView != null) {
            errorView = rootView.findViewById(R.id.login_error_view);
        }
        fromSettings = arguments.getBoolean("FROM_SETTINGS", false);
        prefill(arguments);
    }

    /** The username and password the caller handed over go into the form; empty ones leave it. */
    private void prefill(Bundle bundle) {
        FormsInputView userName = loginView.getUserNameFormInputView();
        FormsInputView password = loginView.getPasswordFormInputView();
        if (bundle == null) {
            return;
        }
        String userNameText = bundle.getString("extra_login_username", "");
        String passwordText = bundle.getString("extra_login_password", "");
        if (userName != null && !userNameText.isEmpty()) {
            userName.setText(userNameText);
        }
        if (password != null && !passwordText.isEmpty()) {
            password.setText(passwordText);
        }
    }

    @Override
    public void setProgressAction(View rootView, int visibility) {
        if (progressView == null && rootView != null) {
            progressView = rootView.findViewById(android.R.id.progress);
        }
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    @Override
    public void initButtonAndContainer(View rootView) {
        setVisibleWithClick(rootView.findViewById(R.id.mediabox_relative_container), null);
        View loginButton = loginView.getLoginButtonView();
        setVisibleWithClick(loginButton, this);
        if (loginButton != null) {
            loginButton.requestFocus();
        }
        setVisibleWithClick(rootView.findViewById(R.id.button_cancel), this);
        // An anonymous session is offered only at the start, not from settings.
        if (!fromSettings) {
            setVisibleWithClick(rootView.findViewById(R.id.skip_button), this);
        }
    }

    @Override
    public void initNavigationLinksClickListener(View rootView) {
        setClick(rootView.findViewById(R.id.forgotPassword));
        setClick(rootView.findViewById(R.id.register_button_cl));
        setClick(rootView.findViewById(R.id.terms_and_conditions));
        setClick(rootView.findViewById(R.id.privacyPolicy));
        // The impressum is shown and wired only for DE.
        if (SettingsUtil.isDe()) {
            setVisibleWithClick(rootView.findViewById(R.id.login_impressum), this);
        }
    }

    @Override
    public void initChangeCountryList(View rootView) {
        setClick(rootView.findViewById(R.id.changeCountry));
    }

    /** The in-app flow takes over registration and recovery from the external pages. */
    @Override
    public void initInAppFlowControl(View rootView) {
        View forgotPassword = rootView.findViewById(R.id.forgotPassword);
        View register = rootView.findViewById(R.id.register_button_cl);
        if (forgotPassword != null) {
            forgotPassword.setVisibility(View.GONE);
        }
        if (register != null) {
            register.setVisibility(View.GONE);
        }
        setVisibleWithClick(rootView.findViewById(R.id.login_registration_button), this);
        setVisibleWithClick(rootView.findViewById(R.id.inAppForgotEmail), this);
        setVisibleWithClick(rootView.findViewById(R.id.inAppForgotPassword), this);
    }

    @Override
    public void setIsSettings(boolean isSettings) {
        fromSettings = isSettings;
    }

    @Override
    public void showErrorViewAction(String errorMessage) {
        if (errorView != null) {
            errorView.setMessage(errorMessage);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideErrorViewAction() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** A blocked account hides the error and empties the form. */
    @Override
    public void blockAccountAction(View rootView) {
        hideErrorViewAction();
        loginView.clearInputFields();
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        int id = v.getId();
        if (id == R.id.login_button) {
            loginWithForm();
        } else if (id == R.id.button_cancel) {
            loginView.closeDialog();
        } else if (id == R.id.skip_button) {
            login.attemptAnonLogin(login.getOnAnonLoginCompleteListener());
        } else if (id == R.id.changeCountry) {
            trackAction("change_country");
            ILoginRelatedBehaviour behaviour = loginView.getLoginRelatedBehaviour();
            if (behaviour != null) {
                behaviour.onChangeCountry();
            }
        } else if (id == R.id.forgotPassword || id == R.id.register_button_cl) {
            showExternalLink(activity.getString(R.string.SIGN_IN_FORGOT_URL));
        } else if (id == R.id.login_impressum) {
            trackAction("impressum");
            showContentPage(EnumContentType.IMPRESSUM);
        } else if (id == R.id.terms_and_conditions) {
            trackAction("agb");
            showContentPage(EnumContentType.TERMS_AND_CONDITIONS);
        } else if (id == R.id.privacyPolicy) {
            trackAction("datenshutz");
            showContentPage(EnumContentType.PRIVACY_POLICY);
        } else if (id == R.id.login_registration_button) {
            trackAction("register");
            InAppFlowLauncher.startActivityWithRegistrationFlow(activity);
        } else if (id == R.id.inAppForgotEmail) {
            InAppFlowLauncher.startActivityWithForgotUsernameFlow(activity);
        } else if (id == R.id.inAppForgotPassword) {
            InAppFlowLauncher.startActivityWithForgotPasswordFlow(activity);
        }
    }

    /** Both fields must be filled; the username is trimmed, the password is not. */
    private void loginWithForm() {
        FormsInputView userName = loginView.getUserNameFormInputView();
        FormsInputView password = loginView.getPasswordFormInputView();
        String userNameText = userName != null ? userName.getText().toString().trim() : null;
        String passwordText = password != null ? password.getText().toString() : null;
        if (StringUtil.isEmpty(userNameText) || StringUtil.isEmpty(passwordText)) {
            showErrorViewAction(activity.getString(R.string.login_empty_dialog_message));
            return;
        }
        hideErrorViewAction();
        Credentials credentials = CredentialsFactory.getInstance(userNameText,
                CredentialsFactory.createPassword(passwordText, activity.getString(PackageConstants.RES_STRING_ACCOUNT_TYPE)));
        loginView.showProgress();
        login.getLoginRunnable(activity, credentials).run();
    }

    /** The page opens only after the user confirms leaving the app. */
    private void showExternalLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        IDialogManager manager = IDialogManager.Impl.get();
        ICustomAlertDialog customAlertDialog = manager.getCustomAlertDialog(activity);
        customAlertDialog.setTitleText(R.string.EXTERNAL_LINK_NOTIFICATION_HEADER);
        customAlertDialog.setMessage(R.string.EXTERNAL_LINK_NOTIFICATION_BODY);
        customAlertDialog.setPositiveButton(R.string.YES, v -> activity.startActivity(intent));
        customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
        manager.showAlertDialog(customAlertDialog);
    }

    /** Impressum, terms and privacy open read-only. */
    private void showContentPage(Serializable contentType) {
        Bundle args = new Bundle();
        args.putSerializable("CONTENT_TYPE", contentType);
        args.putBoolean("FOR_READ", true);
        loginView.showPrivacyPolicy(args);
    }

    private void trackAction(String action) {
        if (ConfigOverlaperUtils.isInAppFlowEnabled()) {
            ILgiTracker.Impl.get().trackActionLoginScreen(action);
        }
    }

    private void setClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    private void setVisibleWithClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}

package com.ralrevex.orionandroid.ui.startup;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.companion4.CompanionBaseActivity;
import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.deeplink2.DeepLinkRouter;
import app.login.LoginResultListener;
import app.login.LoginViewModel;
import app.login.SignInStatusCallback;
import app.companion4.PlaybackPositionHost;
import app.functional2.Function0;
import app.kotlin.internal.Reflection;
import app.screens.ScreenLauncher;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.contenttype.EnumContentType;
import com.ralrevex.orionandroid.ui.startup.welcome.WelcomeActivity;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import di.inject.DependencyResolver;
import functional.Lazy;
import loading.ErrorReporter;
import login.LoginBehaviour;
import login.LoginPresenter;
import login.LoginResult;
import login.LoginView;
import welcome.WelcomeFragment;

/**
 * The sign-in screen: hosts LoginFragment, which gets the intent's extras (FROM_SETTINGS,
 * IS_CHANGE_COUNTRY, EXTRA_IS_FORCE_LOGIN, ...) as its arguments. As a LoginView it hands every
 * view call on to that fragment.
 */
public class SignInActivity extends CompanionBaseActivity implements LoginView, LoginBehaviour, PlaybackPositionHost {
    public static final int INIT_MARKER = 0;
    public static final int REQUEST_WELCOME = 12;

    public final Lazy<LoginPresenter> loginFlow = AppUtils.lazyValue(new Function0<LoginPresenter>() {
        @Override
        public final LoginPresenter invoke() {
            return (LoginPresenter) AppUtils.getKoinOf(SignInActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(LoginPresenter.class), null, null);
        }
    });
    public final Lazy<ErrorReporter> errorHandler = AppUtils.lazyValue(new Function0<ErrorReporter>() {
        @Override
        public final ErrorReporter invoke() {
            return (ErrorReporter) AppUtils.getKoinOf(SignInActivity.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null, null);
        }
    });
    public final Lazy<app.login.OptInConfig> optInConfig = AppUtils.lazyValue(new Function0<app.login.OptInConfig>() {
        @Override
        public final app.login.OptInConfig invoke() {
            return new app.login.OptInConfig();
        }
    });
    public int retryCount;
    public boolean updateChecked;

    /** No layout of its own: LoginFragment goes straight into android.R.id.content. */
    public SignInActivity() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginFragment.newInstance(args == null ? new Bundle() : args))
                    .commit();
            // the country settings load first; LoginResultListener then starts the login flow (attachCallback)
            app.errors.text.AppUtils.loadCqContent(new LoginResultListener(this), DependencyResolver.get(CqDataSource.class),
                    DependencyResolver.get(CQ5Store.class), DependencyResolver.get(ConfigProvider.class));
        }
        // the LoginFragment's Smart Lock request may need the user's choice (resolveGmsStatus)
        new ViewModelProvider(this).get(LoginViewModel.class).statusState.observe(this, new SignInStatusCallback(this));
    }

    /** The sign-in screens' container (the country dialog puts its next screen there). */
    @Override
    public int getCurrentIndex() {
        return android.R.id.content;
    }

    @Override
    public void onSelectionChanged() {
    }

    public final LoginFragment getLoginFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof LoginFragment ? (LoginFragment) fragment : null;
    }

    @Override
    public void showProgress() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.showProgress();
    }

    @Override
    public void hideProgress() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.hideProgress();
    }

    @Override
    public void blockAccount() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.blockAccount();
    }

    @Override
    public void showErrorView(String message) {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.showErrorView(message);
    }

    @Override
    public void hideErrorView() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.hideErrorView();
    }

    @Override
    public LoginBehaviour getLoginRelatedBehaviour() {
        return this;
    }

    @Override
    public PrimaryButton getLoginButtonView() {
        LoginFragment fragment = getLoginFragment();
        return fragment == null ? null : fragment.getLoginButtonView();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void showView() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.showView();
    }

    @Override
    public void showPrivacyPolicy(EnumContentType type) {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.showPrivacyPolicy(type);
    }

    @Override
    public void clearInputFields() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.clearInputFields();
    }

    @Override
    public void setSettings(boolean showErrors) {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.setSettings(showErrors);
    }

    @Override
    public void continueLoginAfterOptInCheck(LoginResult result, Credentials credentials) {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.continueLoginAfterOptInCheck(result, credentials);
    }

    @Override
    public void updateBundle(Bundle bundle) {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.updateBundle(bundle);
    }

    @Override
    public FormsInputView getUserNameFormInputView() {
        LoginFragment fragment = getLoginFragment();
        return fragment == null ? null : fragment.getUserNameFormInputView();
    }

    @Override
    public FormsInputView getPasswordFormInputView() {
        LoginFragment fragment = getLoginFragment();
        return fragment == null ? null : fragment.getPasswordFormInputView();
    }

    @Override
    public void fragmentFinishActivity() {
        finish();
    }

    /** The sign-in asks Smart Lock once its window is attached: the fragment asks only while its view has focus, and its own calls may all come before. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().getDecorView().post(this::requestCredentialsAutoFill);
    }

    @Override
    public void requestCredentialsAutoFill() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.requestCredentialsAutoFill();
    }

    /**
     * The sign-in is done (LoginFragment hands this on to its LoginBehaviour host): on a new installation or an
     * update whose country settings hold welcome content the welcome (or what's new) shows first, then the main screen.
     */
    @Override
    public void showOnboardHelp() {
        boolean fresh = getIntent().getBooleanExtra("NEW_INSTALLATION", false);
        if ((fresh || getIntent().getBooleanExtra("APP_UPDATED", false)) && DependencyResolver.get(ConfigProvider.class).hasWelcomeContent()) {
            getIntent().removeExtra("NEW_INSTALLATION");
            getIntent().removeExtra("APP_UPDATED");
            Bundle args = new Bundle();
            args.putBoolean("ARG_IS_WELCOME_FEATURE", fresh);
            startActivityForResult(new Intent(this, WelcomeActivity.class).putExtra("ARG_FRAGMENT_NAME", WelcomeFragment.class.getName())
                    .putExtra("ARG_FRAGMENT_BUNDLE", args), REQUEST_WELCOME);
            return;
        }
        Intent main = DependencyResolver.get(ScreenLauncher.class, null, null, 6).mainIntent(this);
        // the deep link the launcher handed on goes on to the main screen
        DependencyResolver.get(DeepLinkRouter.class).copyIntentData(main, getIntent());
        startActivity(main);
        finish();
    }

    /** The welcome's back-to-login button (result 20) stays on sign-in; any other close goes on to the main screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WELCOME && resultCode != 20) {
            showOnboardHelp();
        } else if ((requestCode == 13 || requestCode >= 207 && requestCode <= 210) && getLoginFragment() != null) {
            // the Smart Lock choice (13) and the opt-in dialogs RecordingUtils opens on this activity answer the login form
            getLoginFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChangeCountry() {
        LoginFragment fragment = getLoginFragment();
        if (fragment != null) fragment.onChangeCountry();
    }
}

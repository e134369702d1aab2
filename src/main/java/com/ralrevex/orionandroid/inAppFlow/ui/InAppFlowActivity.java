/*
 * Hosts the web-based auth flows (registration, username recovery and password recovery) and hands
 * most of the work to a WebFlowPresenterImpl built in onCreate. The presenter calls back into this
 * activity for the fragment container and for its lazily created provider, cryptographer, error
 * handler and analytics service. Each resume passes the current intent to the presenter, first
 * turning a non-web deep link into its redirect URL. When a flow completes, the activity returns a
 * result with the flow type, adding the login and password only for anonymous users.
 */
package com.ralrevex.orionandroid.inAppFlow.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowAnalyticsService;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowCryptographer;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowErrorHandler;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.presenters.WebFlowPresenter;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.presenters.WebFlowPresenterImpl;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.inAppFlow.services.CQ5ProviderImpl;
import com.ralrevex.orionandroid.inAppFlow.services.InAppFlowAnalyticsServiceImpl;
import com.ralrevex.orionandroid.inAppFlow.services.InAppFlowCryptographerImpl;
import com.ralrevex.orionandroid.inAppFlow.services.InAppFlowErrorHandlerImpl;
import com.ralrevex.orionandroid.inAppFlow.utils.LandingUtils;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.ui.activity.BaseActivity;

public class InAppFlowActivity extends BaseActivity implements AuthFlowActivity {
    /**
     * Used as the registration toast-title extra where the other flows put a string resource id.
     */
    public static final int EMPTY_VALUE = 0;

    private WebFlowPresenter presenter;
    private CQ5Provider cq5Provider;
    private InAppFlowCryptographer cryptographer;
    private InAppFlowErrorHandler errorHandler;
    private InAppFlowAnalyticsService analyticsService;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_registration);
        // The presenter receives this activity and reaches the services through the getters below,
        // so those getters must work before the flow starts.
        presenter = new WebFlowPresenterImpl(this);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Marks that verification is needed, then replaces the intent so that the following
        // onResume reads the new link instead of the old one.
        presenter.setNeedVerificationTrue();
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        final WebFlowPresenter presenter = this.presenter;
        final Intent currentIntent = getIntent();
        final Uri uri = currentIntent.getData();
        final CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        if (uri != null && !("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()))
                && !cq5.getInAppParams().useLocalBundle()) {
            final String redirectUri =
                    uri.getQueryParameter(getCQ5Provider().getInAppFlowConfig().getParamRedirectUri());
            if (redirectUri != null) {
                currentIntent.setData(Uri.parse(redirectUri));
            }
        }
        // Runs on every resume, whether or not the data was rewritten.
        presenter.setUpWebFlowFragment(currentIntent);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onRegistered(@NonNull String login, @Nullable String password) {
        final Intent successRegistration = new Intent();
        successRegistration.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", EMPTY_VALUE);
        successRegistration.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", R.string.IAF_SUCCESS_REGISTRATION_TOAST_BODY);
        // Registration returns action "login" and a success toast message; the password may be
        // null.
        finishWithResult(successRegistration, "login", "registration", login, password);
    }

    @Override
    public void onRestoredUsername(@NonNull String login) {
        final Intent successForgotUsername = new Intent();
        // Username recovery sends no toast extras and no password, and returns action "prefield".
        finishWithResult(successForgotUsername, "prefield", "forgot_username", login, null);
    }

    @Override
    public void onRestoredPassword(@NonNull String login, @Nullable String password) {
        final Intent successForgotPassword = new Intent();
        successForgotPassword.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", R.string.IAF_SUCCESS_PASSWORD_TOAST_TITLE);
        successForgotPassword.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", R.string.IAF_SUCCESS_PASSWORD_TOAST_BODY);
        finishWithResult(successForgotPassword, "login", "forgot_password", login, password);
    }

    private void finishWithResult(@NonNull final Intent successFlow, @NonNull String action, @NonNull String flowType,
                                  @NonNull String login, @Nullable String password) {
        // Marks the landing as completed and always sets FLOW_TYPE; the action, login and password
        // extras are added only while the current credentials are anonymous.
        LandingUtils.setLandingCompleted();
        successFlow.putExtra("FLOW_TYPE", flowType);
        if (ICredentialManager.Impl.get().getCredentials().isAnon()) {
            successFlow.putExtra("action", action);
            successFlow.putExtra("response login", login);
            successFlow.putExtra("response password", password);
        }
        setResult(RESULT_OK, successFlow);
        finish();
    }

    @NonNull
    @Override
    public CQ5Provider getCQ5Provider() {
        // Each of these getters creates its object on first use and returns that same instance for
        // the rest of this activity's life.
        if (cq5Provider == null) {
            cq5Provider = new CQ5ProviderImpl();
        }
        return cq5Provider;
    }

    @Override
    public InAppFlowCryptographer getCryptographer() {
        if (cryptographer == null) {
            cryptographer = new InAppFlowCryptographerImpl(this);
        }
        return cryptographer;
    }

    @Override
    public InAppFlowErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = new InAppFlowErrorHandlerImpl();
        }
        return errorHandler;
    }

    @Override
    public InAppFlowAnalyticsService getAnalyticsService() {
        if (analyticsService == null) {
            analyticsService = new InAppFlowAnalyticsServiceImpl();
        }
        return analyticsService;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Sets the same verification flag as onNewIntent before the state is saved.
        presenter.setNeedVerificationTrue();
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getFragmentContainer() {
        // The container id for the presenter's web flow fragment in activity_web_registration.
        return R.id.registration_container;
    }
}

/*
 * Signs a user in along four routes: anonymous, from credentials saved on the device, from the
 * username and password typed into the form, and through an SSO authorization grant. The entry
 * points (bindResultListener, attachCallback, initialize and release) build Credentials or an SSO
 * payload. Most of them go through startLogin, which calls loginWithCredentials; the SSO grant
 * route calls performSsoLogin instead. Both send the request through BackOfficeManager, and
 * listener inner classes handle the result, retries and refresh-token errors. Outcomes reach the
 * view only through the LiveData fields. The shared fragment, loginView, rootView and context are
 * bound by setupLoginButton and must be set first, because several paths read them or skip their
 * work when they are null.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import app.session2.AuthResultCallback;
import app.session2.RequestContext;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.authorization.AuthorizationGrant;
import com.ralrevex.orionandroid.model.authorization.SsoCredentials;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.creadential.CredentialsKt;
import com.ralrevex.orionandroid.model.http.BadRequestTypesEnum;
import com.ralrevex.orionandroid.model.ssoauthorization.SsoSessionPayloadHolder;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.widgets.providers.SelsaLiaWidgetProvider;

import session2.SessionManager;
import app.account.ApiUrls;
import app.authorization.AuthorizationUrlProvider;
import app.cacheloader.CacheControlLoader;
import app.config.url.BuildConfigUrls;
import app.context.ContextHolder;
import app.theme2.CursorUtils;
import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.data.repository.MetadataRepository;
import app.deeplink2.DeepLinkRouter;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.error.ErrorHandlerContract;
import app.home.MainActivity2;
import app.launch.PlayerLauncher;
import app.livedata.SingleEventLiveData;
import app.locale2.LocaleSettingsKt;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import app.offline3.OfflineDownloadsManager;
import app.offline5.OfflineAssetController;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.signin.SignInErrorDialog;
import app.companion4.PlayerBaseActivity;
import app.crashlytics2.CrashReporter;
import app.sso.SsoFlowStore;
import app.sso.SsoFlowStoreImpl;
import app.thirdparty.ThirdPartyLinks;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import app.viewmodel.LiveEvent;
import app.widget.continuewatching.ContinueWatchingWidgetUpdater;
import app.task.Subscriber;
import backoffice.BackOfficeManager;
import callbacks.CountObservable;
import callbacks2.ResultListener;
import capabilities.DeviceFeatures;
import credentials.CredentialStore;
import credentials3.Credentials2;
import credentials3.EncryptedPassword;
import auth.credentials.CredentialsStorage;
import loading.ErrorReporter;
import navigation.Host;
import provider2.Provider2;
import time.ClockService;
import ui.dialog.DialogController;
import util.Consumer;
import login.LoginResult;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import tracking.SessionTracker;
import appsettings.AppSettingsProvider;
import login.LoginBehaviour;
import login.LoginCallback;
import login.LoginView;
import java.net.CookieStore;
import app.fragment.ops.HostActivity;

/**
 * Implements both the login contract and SignInCallbacks. The inner classes are non-static, so
 * they read and change the presenter's fields (ssoRetried, loadingLiveData, fragment, loginView)
 * directly instead of receiving them as arguments.
 */
public class LoginPresenter implements login.LoginPresenter, SignInCallbacks {
    /**
     * Each of these is a kotlin Lazy, so the dependency is only resolved on the first getValue()
     * call. Go by the declared type, not the field name: ssoFlowProvider yields the DeepLinkRouter
     * checked in attachCallback, and authProvider yields the PlayerLauncher opened when
     * refresh-token data is incomplete.
     */
    public final Lazy<DeepLinkRouter> ssoFlowProvider = DependencyResolver.inject(DeepLinkRouter.class, null, null, 6);
    public final Lazy<Host> hlProvider = DependencyResolver.inject(Host.class, null, null, 6);
    public final Lazy<BuildConfigUrls> selsaLiaProvider = DependencyResolver.inject(BuildConfigUrls.class, null, null, 6);
    public final Lazy<PlayerLauncher> authProvider = DependencyResolver.inject(PlayerLauncher.class, null, null, 6);
    public final Lazy<SettingsStore> settingsProvider = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Lazy<AuthorizationUrlProvider> ssoSessionProvider = DependencyResolver.inject(AuthorizationUrlProvider.class, null, null, 6);
    public final Lazy<ApiUrls> authTokenProvider = DependencyResolver.inject(ApiUrls.class, null, null, 6);
    public final Lazy<SessionHelper> onboardingProvider = DependencyResolver.inject(SessionHelper.class, null, null, 6);
    public final Lazy<ContentRepository> watchHistoryProvider = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<MetadataRepository> liveAccountProvider = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    /**
     * startLogin calls removeAll on this store before every credential login, so cookies from an
     * earlier session are not sent with the new request.
     */
    public final Lazy<CookieStore> cookieStoreProvider = DependencyResolver.inject(CookieStore.class, null, null, 6);
    /**
     * Progress state, exposed by getProgressState. It is raised when a login starts and lowered by
     * each result, error or finish path. setupLoginButton posts null to reset it for a newly bound
     * view.
     */
    public final LiveEvent<Boolean> loadingLiveData = new LiveEvent<>();
    /**
     * Exposed to the view by getButtonEnabledState. release sets it to false while an SSO grant is
     * being exchanged.
     */
    public final LiveEvent<Boolean> anonymousLoadingLiveData = new LiveEvent<>();
    /**
     * Emits each LoginResult from loginCallback and RefreshTokenCallback, once per observer event.
     * loginCallback passes a null result on as well.
     */
    public final SingleEventLiveData<LoginResult> credentialsLiveData = new SingleEventLiveData<>();
    /**
     * Close event. finishLogin posts to it only when the finishing activity is not a
     * LoginBehaviour.
     */
    public final SingleEventLiveData<Void> navigateLiveData = new SingleEventLiveData<>();
    /**
     * In this class it is only reset to null, by setupLoginButton.
     */
    public final LiveEvent<String> errorLiveData = new LiveEvent<>();
    /**
     * The confirmed switch-account login: the view's observer runs the listener (true goes on to
     * startLogin with the entered credentials, CredentialLoginConsumer).
     */
    public final SingleEventLiveData<callbacks2.ResultListener<Boolean>> loginActionLiveData = new SingleEventLiveData<>();
    /**
     * Allows one retry. It is set to true before a retry that follows a 403 token error, so a
     * second such 403 goes to onError3. It is reset on success and by bindResultListener. While it
     * is true, loginWithCredentials takes the credential branch even for anonymous users.
     */
    public boolean ssoRetried;
    /**
     * Process-wide SessionState. Its stateHolder is created on demand by release and
     * handleSsoFailure, so it may still be null when first read.
     */
    public final SessionState sessionHolder = SessionState.getInstance();
    public final AppSettingsProvider countryRepository;
    public final CqDataSource ssoConfig;
    public final PlaybackCallback ssoTracker;
    public final DeviceFeatures deviceFeatures;
    public final ConfigProvider ssoSupport;
    public final CQ5Store accountRepository;
    public final CredentialsStorage credentialsStore;
    public final ErrorHandlerContract deviceInfo;
    public final ErrorReporter loginAnalytics;
    public final Provider2 tokenApi;
    public final TrackingReporter loadingIndicator;
    public final OfflineAssetController settingsHelper;
    public final OfflineDownloadsManager sessionCleaner;
    public final CountObservable taskExecutor;
    public final ClockService clockSource;
    public final CredentialStore switchAccountDialog;
    public final DialogController dialogManager;
    public final AppSettings2 trackingHelper;
    public final SettingsStore settingsSharedPreferences;
    /**
     * These four are bound by setupLoginButton. attachView clears loginView, fragment and
     * rootView, but context is the application context and is kept.
     */
    public LoginView loginView;
    public FragmentActivity fragment;
    public View rootView;
    public Context context;
    public final AccountCapabilities featureSwitch;
    public final PlayerControl ssoPauser;

    /**
     * Only stores the collaborators; no work is started. The executorService argument is stored as
     * taskExecutor.
     */
    public LoginPresenter(AccountCapabilities featureSwitch, AppSettingsProvider countryRepository, PlayerControl ssoPauser, CqDataSource ssoConfig, PlaybackCallback ssoTracker, DeviceFeatures deviceFeatures, ConfigProvider ssoSupport, CQ5Store accountRepository, CredentialsStorage credentialsStore,
            ErrorHandlerContract deviceInfo, Provider2 tokenApi, TrackingReporter loadingIndicator, OfflineAssetController settingsHelper, OfflineDownloadsManager sessionCleaner, CountObservable executorService, ClockService clockSource,
            CredentialStore switchAccountDialog, DialogController dialogManager, AppSettings2 trackingHelper, SettingsStore settingsSharedPreferences, ErrorReporter loginAnalytics) {
        this.featureSwitch = featureSwitch;
        this.countryRepository = countryRepository;
        this.ssoPauser = ssoPauser;
        this.ssoConfig = ssoConfig;
        this.ssoTracker = ssoTracker;
        this.deviceFeatures = deviceFeatures;
        this.ssoSupport = ssoSupport;
        this.accountRepository = accountRepository;
        this.credentialsStore = credentialsStore;
        this.loginAnalytics = loginAnalytics;
        this.deviceInfo = deviceInfo;
        this.tokenApi = tokenApi;
        this.loadingIndicator = loadingIndicator;
        this.settingsHelper = settingsHelper;
        this.sessionCleaner = sessionCleaner;
        taskExecutor = executorService;
        this.clockSource = clockSource;
        this.switchAccountDialog = switchAccountDialog;
        this.dialogManager = dialogManager;
        this.trackingHelper = trackingHelper;
        this.settingsSharedPreferences = settingsSharedPreferences;
    }

    @Override
    public void bindResultListener(FragmentActivity fragment, LoginCallback listener) {
        // Progress is raised before any work starts. The callback and error paths of startLogin
        // lower it again.
        loadingLiveData.setValue(Boolean.TRUE);
        // Clears the stored region code and offline downloads before the anonymous session begins.
        settingsSharedPreferences.setRegionCode("");
        sessionCleaner.clearDownloads();
        Credentials credentials = Credentials.Factory.anonInstance();
        // Persists the anonymous credentials so that later loadCredentials calls, for example in
        // attachCallback or LoginRunnable, see an anonymous user.
        RecordingUtils.saveCredentialsAsync(credentials, credentialsStore, settingsSharedPreferences);
        // Reset so that a 403 token error in this new attempt still gets its single retry.
        ssoRetried = false;
        startLogin(credentials, listener, anonymousHandler);
    }

    @Override
    public Runnable createLoginAction(Activity loginActivity, Credentials credentials) {
        // Null credentials are replaced by the stored ones when the LoginRunnable is built, not
        // when it runs.
        return new LoginRunnable(loginActivity, credentials, credentialsStore);
    }

    @Override
    public Runnable createOptInAction(Activity activity) {
        return new FinishRunnable(activity);
    }

    @Override
    public void attachCallback(FragmentActivity fragment) {
        Credentials credentials = credentialsStore.loadCredentials();
        // Anonymous stored credentials go here when SSO is off, or when the subscription holds no
        // stored username. Anything else logs in again with the loaded credentials in the else
        // branch.
        if (credentials.isAnon() && (!isSsoEnabled() || StringUtils.isEmptyValue(sessionHolder.getSubscription().storedUsername))) {
            LoginResult subscription = sessionHolder.getSubscription();
            // dl is true when the activity was opened by a deep link. Together with anon it picks
            // between showing the form and starting an anonymous login when no password can be
            // recovered.
            boolean dl = ssoFlowProvider.getValue().isDeepLink(fragment.getIntent());
            boolean anon = credentialsStore.loadCredentials().isAnon();
            String username = subscription.getUsername();
            EncryptedPassword encryptedPassword;
            if (!StringUtils.isEmptyValue(username)) {
                String storedPassword = subscription.getEncryptedPassword();
                // A failure to decrypt the stored password is treated as having no password, so
                // the code falls through to the form or anonymous branch instead of throwing.
                try {
                    encryptedPassword = new EncryptedPassword(CursorUtils.decrypt(storedPassword));
                } catch (Exception e) {
                    encryptedPassword = null;
                }
            } else {
                encryptedPassword = null;
            }
            // With a recovered password, logs in with the stored username, password and refresh
            // token. AnonymousSessionCallback keeps any refresh token given on opt-in and shows
            // the form on error.
            if (encryptedPassword != null) {
                Credentials storedCredentials = Credentials.Factory.instance(username, encryptedPassword, subscription.getRefreshToken(), subscription.getRefreshTokenExpiry());
                startLogin(storedCredentials, new AnonymousSessionCallback(storedCredentials, credentialsStore), ssoErrorHandler);
            } else if (!anon && !dl) loginView.showView();
            else startAnonymousLogin(loginCallback);
        } else {
            // Logs in again with the loaded credentials and uses ssoErrorHandler for sign-in error
            // types.
            final LoginCallback listener = new AnonymousSessionCallback(credentials, credentialsStore);
            startLogin(credentials, listener, ssoErrorHandler);
        }
    }

    @Override
    public void initialize(FragmentActivity fragment, LoginView loginView) {
        if (isSsoEnabled()) {
            // Without a network, shows the no-internet dialog, whose retry action calls
            // requestSsoLogin again. With a network, the SSO request starts directly.
            if (!CommonExtensionsKt.isNetworkConnected(fragment)) showNoInternetDialog(fragment, () -> requestSsoLogin(fragment, loginView));
            else requestSsoLogin(fragment, loginView);
        } else {
            FormsInputView userNameFormInputView = loginView.getUserNameFormInputView();
            FormsInputView passwordFormInputView = loginView.getPasswordFormInputView();
            String userName = null;
            String password = null;
            loginView.hideErrorView();
            // The username is trimmed and written back, so the field shows exactly what will be
            // sent. The password is taken as typed, without trimming.
            if (userNameFormInputView != null && userNameFormInputView.getText() != null) {
                userName = userNameFormInputView.getText().toString().trim();
                userNameFormInputView.setText(userName);
            }
            if (passwordFormInputView != null && passwordFormInputView.getText() != null) {
                password = passwordFormInputView.getText().toString();
            }
            // If StringUtils.isEmptyValue rejects either value, the empty-login message is shown
            // and nothing is saved or requested.
            if (StringUtils.isEmptyValue(userName) || StringUtils.isEmptyValue(password)) {
                loginView.showErrorView(fragment.getResources().getString(R.string.SIGN_IN_ERROR_EMPTY_LOGIN_DESCRIPTION));
                return;
            }

            // The language value from trackingHelper serves as the region for the canDownload
            // check below.
            String region = trackingHelper.getLanguage2();
            EncryptedPassword encryptedPassword = new EncryptedPassword(password);
            final Credentials credentials = Credentials.Factory.instance(userName, encryptedPassword, null, null);
            // Done before the request: a differing stored session id triggers a Host refresh, and
            // the name is stored for later.
            saveLastUsername(userName);

            // When the feature is on and canDownload accepts this user and region, the user must
            // confirm the account switch. OK hands the credentials to LoginClickListener2; Cancel
            // goes to LoginClickListener. No login starts from this method on that path.
            if (featureSwitch.isEnabled() && sessionCleaner.canDownload(userName, region)) {
                ModalDialog dialog = new DialogFactory().createModalWithTwoListeners(
                        "OV_SWITCH_ACCOUNT_ALERT_DIALOG",
                        "", fragment.getString(R.string.OV_SWITCH_ACCOUNT_ALERT),
                        fragment.getString(R.string.BUTTON_OK),
                        new LoginClickListener2(this, credentials),
                        fragment.getString(R.string.BUTTON_CANCEL),
                        new LoginClickListener(this));
                // Not shown on a finishing activity, because the dialog would be attached to an
                // activity that is being torn down. The tag passed to showIfNotShown keeps a
                // second copy from stacking.
                if (!fragment.isFinishing())
                    dialogManager.showIfNotShown("OV_SWITCH_ACCOUNT_ALERT_DIALOG", fragment.getSupportFragmentManager(), dialog);
            } else {
                loadingLiveData.setValue(Boolean.TRUE);
                // RefreshTokenCallback copies the refresh token returned by the server into these
                // credentials and saves them.
                startLogin(credentials, new RefreshTokenCallback(credentials), ssoErrorHandler);
            }
        }
    }

    @Override
    public void performLogin(Activity activity, LoginView loginView, String errorCode) {
        // An invalid-credentials error shows the message, reports the "Login" location, and
        // deletes the credential saved in the CredentialStore, if one exists.
        if (BadRequestTypesEnum.INVALID_CREDENTIALS.value().equals(errorCode)) {
            loginView.showErrorView(activity.getResources().getString(R.string.SIGN_IN_ERROR_LOGIN_DESCRIPTION_ANDROID));
            loadingIndicator.reportLocation("Login");
            CredentialStore credentialStore = switchAccountDialog;
            if (credentialStore.hasSavedCredential()) credentialStore.deleteCredential(activity, null);
        } else if (BadRequestTypesEnum.ACCOUNT_LOCKED.value().equals(errorCode)) {
            loginView.blockAccount();
            loadingIndicator.reportReferrer("Login");
        }
    }

    @Override
    public void setupLoginButton(FragmentActivity fragment, View rootView, LoginView loginView) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.loginView = loginView;
        // postValue delivers on the main thread later, so the resets reach the new view's
        // observers after this method returns.
        loadingLiveData.postValue(null);
        anonymousLoadingLiveData.postValue(null);
        errorLiveData.postValue(null);
        // Stores the application context rather than the activity. Widget updates and toasts use
        // it even after attachView drops the activity.
        context = this.fragment.getApplicationContext();
    }

    @Override
    public void startAutoFill(LoginView loginView) {
        LoginBehaviour loginRelatedBehaviour = loginView.getLoginRelatedBehaviour();
        if (loginRelatedBehaviour != null) {
            loginRelatedBehaviour.onChangeCountry();
        }
    }

    @Override
    public void attachView(LoginView loginView) {
        // References are cleared only when the same view is passed in, so a late call from an old
        // view does not unbind a newer one. context is not cleared.
        if (this.loginView == loginView) {
            fragment = null;
            this.loginView = null;
            rootView = null;
        }
    }

    @Override
    public void onSkipClick(View view) {
        // Only records the view. finishLogin later clears focus on it and hides the keyboard.
        this.rootView = view;
    }

    @Override
    public void onViewClick(View view) {
    }

    public final void performSsoLogin(SsoSessionPayloadHolder ssoPayloadHolder, LoginCallback loginCallback) {
        String url = authTokenProvider.getValue().getSessionTokenUrl();
        String payload = ssoPayloadHolder.getPayload();
        // Captures the activity at call time. The listener and dialogs keep using it even if
        // attachView clears the fragment field during the request.
        final FragmentActivity localCooontext = fragment;

        // The opt-in result goes straight to the callback. The last lambda lets BackOfficeManager
        // send the same payload again through this method.
        new BackOfficeManager(localCooontext, "Login")
                .request(
                        url,
                        payload,
                        false,
                        new SsoLoginListener(ssoPayloadHolder, loginCallback, localCooontext),
                        loginCallback::onOptInRequired,
                        () -> performSsoLogin(ssoPayloadHolder, loginCallback));
    }

    public final void startAnonymousLogin(LoginCallback listener) {
        // Does nothing while no activity is bound, for example after attachView has cleared it.
        if (fragment != null) {
            bindResultListener(fragment, listener);
        }
    }

    public final void retryLogin() {
        // Runs the form or SSO flow again, but only while both the activity and the view are
        // bound.
        if (fragment != null && loginView != null) {
            initialize(fragment, loginView);
        }
    }

    public final boolean isSsoEnabled() {
        return ssoSupport.isUseSsoAvailable();
    }

    public final void startLogin(Credentials credentials, final LoginCallback callback, final ResultListener<SignInErrorDialog.SignInErrorType> errorListener) {
        // Built before the request so that onError3 below can pass the error to its
        // handleAuthError.
        final SessionManager.SessionHandler sessionHandler = new LoginErrorHandler(credentialsStore, tokenApi, loadingIndicator, dialogManager, trackingHelper);

        // Playback is paused before the session changes.
        ssoPauser.pause();

        cookieStoreProvider.getValue().removeAll();

        // Null credentials mean "use what is stored", so callers can restart a login without
        // loading the credentials themselves.
        if (credentials == null) credentials = credentialsStore.loadCredentials();

        // Region settings are applied before the request is built.
        LocaleSettingsKt.applyRegionSettings(trackingHelper, settingsSharedPreferences);

        // forceOnlyRt is false, so loginWithCredentials decides from the refresh-token expiry
        // which URL and body to use.
        loginWithCredentials(credentials, new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult credentials) {
                // The caller's callback runs first; the static onLoginSuccess then does the
                // post-login work for purchased sessions.
                LoginPresenter.onLoginSuccess(LoginPresenter.this, credentials, callback);
            }

            @Override
            public void onError3(Throwable error) {
                FragmentActivity f = fragment;
                // With no bound activity the error is dropped: no toast and no error handling.
                // sessionHandler is a LoginErrorHandler here, because it is created at the top of
                // startLogin.
                if (f != null) {
                    Intent intent = f.getIntent();
                    // The intent may carry title and message resource ids for a one-off
                    // notification. A value of 0 means none is set.
                    int title = intent.getIntExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0);
                    int message = intent.getIntExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0);
                    // The notification is shown only when both ids are positive. For example,
                    // title 0 with a valid message shows nothing.
                    if (title > 0 && message > 0) {
                        NotificationModel notificationModel = new NotificationModel(1, 2, title, null, message, null, 5000,
                                null, 0, null, 0, null, null, false, null, 32680);
                        NotificationFeedbackView feedbackView = new NotificationFeedbackView(f, null, 0, 6);
                        feedbackView.setNotificationModel(notificationModel);
                        DownloadSettingsUtils.getNotificationManager(f).show(notificationModel, feedbackView);
                        // Both extras are set back to 0 after showing, so a later error in the
                        // same activity does not repeat the notification.
                        intent.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0);
                        intent.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0);
                    }
                    ((LoginErrorHandler) sessionHandler).handleAuthError(
                            f,
                            error,
                            errorListener,
                            ssoRetryListener,
                            callback,
                            LoginPresenter.this);
                }
            }

            @Override
            public void onOptInRequired(LoginResult credentials) {
                callback.onOptInRequired(credentials);
            }
        }, false);
    }

    @Override
    public LiveData<Void> getCloseEvent() {
        return navigateLiveData;
    }

    @Override
    public LiveData<Boolean> getProgressState() {
        return loadingLiveData;
    }

    public SingleEventLiveData<Void> retryLiveData = new SingleEventLiveData<>();

    @Override
    public LiveData<Void> getLoginSuccessEvent() {
        // Each call replaces the LiveData, so only the latest caller receives the posts from
        // CredentialsCallback. Subscribe before the login starts, or the posts go to the older
        // instance.
        retryLiveData = new SingleEventLiveData<>();
        return retryLiveData;
    }

    /**
     * Default listener, returned by getResultListener and used for the anonymous fallback in
     * attachCallback. Opt-in results are ignored.
     */
    public final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(LoginResult credentials) {
            // Tracking events are flushed only for a real result. Progress is lowered and the
            // credentials event is emitted even when the result is null.
            if (credentials != null) {
                loadingIndicator.flushEvents();
            }

            loadingLiveData.setValue(Boolean.FALSE);
            credentialsLiveData.setValue(credentials);
        }

        @Override
        public void onError3(Throwable error) {
            loadingLiveData.setValue(Boolean.FALSE);
        }

        @Override
        public void onOptInRequired(LoginResult credentials) {
        }
    };

    @Override
    public void showInfoPopup(Context remoteSettingsDialog, View view) {
        // Fills the form from the stored credentials. The first and second checks below need both
        // fields empty and both fields present respectively, so at most one of them runs.
        final Credentials credentials = credentialsStore.loadCredentials();
        final String userName = credentials.getUsername();
        final String password = credentials.getPassword();
        final boolean isEmptyCredentials = StringUtils.isEmptyValue(userName) && StringUtils.isEmptyValue(password);
        // Fully empty stored credentials, with personalized ads off and the downloaded flag set,
        // end the tracking session and switch night mode on.
        if (isEmptyCredentials && !settingsSharedPreferences.isPersonalizedAds() && settingsSharedPreferences.isDownloaded()) {
            loadingIndicator.onSessionEnd();
            settingsSharedPreferences.setNightMode(true);
        }
        // The fields are prefilled only when both values are present and personalized ads are off.
        // A missing field view is skipped.
        if (!StringUtils.isEmptyValue(userName) && !StringUtils.isEmptyValue(password) && !settingsSharedPreferences.isPersonalizedAds()) {
            final FormsInputView userNameFormInputView = view.findViewById(R.id.userNameEntry);
            if (userNameFormInputView != null) {
                userNameFormInputView.setText(userName);
            }
            final FormsInputView passwordFormInputView = view.findViewById(R.id.passwordEntry);
            if (passwordFormInputView != null) {
                passwordFormInputView.setText(password);
            }
        }
    }

    /**
     * Sign-in error listeners: ssoErrorHandler serves stored and typed credential logins,
     * anonymousHandler serves bindResultListener, and ssoRetryListener is passed to
     * handleAuthError and the sign-in error dialogs.
     */
    public final ResultListener<SignInErrorDialog.SignInErrorType> ssoErrorHandler = new StateCheckConsumer(this);
    public final ResultListener<SignInErrorDialog.SignInErrorType> anonymousHandler = new LoadStateObserver(this);
    public final ResultListener<SignInErrorDialog.SignInErrorType> ssoRetryListener = new ResultListener<SignInErrorDialog.SignInErrorType>() {
        @Override
        public void onResult(SignInErrorDialog.SignInErrorType type) {
            // Does nothing while no view is bound.
            if (loginView != null) {
                // error types are told apart by their declaration order
                switch (type.ordinal()) {
                    // The branch depends on the ordinal alone, so adding or reordering
                    // SignInErrorType constants changes which branch runs. After any branch,
                    // setSettings(false) is applied.
                    case 2:
                    case 8:
                    case 11:
                        loginView.showView();
                        break;
                    case 6:
                        loginView.fragmentFinishActivity();
                        break;
                    default:
                        loadingLiveData.setValue(Boolean.FALSE);
                        break;
                }
                loginView.setSettings(false);
            }
        }
    };

    public class FinishRunnable implements Runnable {
        public final Activity activity;

        public FinishRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Opt-in action. It does nothing without an activity.
            if (activity == null) return;
            // Flushing tracking events is posted to the activity's UI thread. The steps below run
            // on the calling thread.
            activity.runOnUiThread(loadingIndicator::flushEvents);
            ssoTracker.onPlayingChanged(false);
            loadingLiveData.setValue(Boolean.FALSE);
            // Ends like LoginRunnable: focus and keyboard are cleared, then onboarding help or the
            // close event follows.
            finishLogin(LoginPresenter.this, activity);
        }
    }

    public class LoginRunnable implements Runnable {
        // The outer presenter, read by the runnables this one hands work to.
        public final LoginPresenter this$0 = LoginPresenter.this;
        public final Activity loginActivity;
        public final Credentials credentials;

        public LoginRunnable(Activity activity, Credentials c, CredentialsStorage credentialsStore) {
            loginActivity = activity;
            // Null credentials are loaded from storage when the runnable is built, so they reflect
            // the state at creation, not at run.
            if (c == null) credentials = credentialsStore.loadCredentials();
            else credentials = c;
        }

        @Override
        public void run() {
            if (loginActivity == null) return;
            // The offline navigation step is posted to the UI thread; the remaining steps continue
            // here.
            loginActivity.runOnUiThread(new OfflineNavigationRunnable(this));
            // The credential is saved only when there is a username. Anonymous credentials skip
            // this save.
            if (!StringUtils.isEmptyValue(credentials.getUsername()))
                switchAccountDialog.saveCredential(loginActivity, 12, credentials.getUsername(), credentials.getPassword(), NoOpBooleanHandler.INSTANCE);
            loadingLiveData.setValue(Boolean.FALSE);
            finishLogin(LoginPresenter.this, loginActivity);
        }
    }

    public class SsoLoginListener implements Subscriber<LoginResult> {
        public final LoginPresenter loginPresenter = LoginPresenter.this;

        public final SsoSessionPayloadHolder payloadHolder;
        public final LoginCallback loginCallback;
        public final FragmentActivity localCooontext;

        public SsoLoginListener(SsoSessionPayloadHolder payloadHolder, LoginCallback loginCallback, FragmentActivity localCooontext) {
            this.localCooontext = localCooontext;
            this.payloadHolder = payloadHolder;
            this.loginCallback = loginCallback;
        }

        @Override
        public void onResult(LoginResult credentials) {
            // A success that came from the 403 retry flushes the tracking events. The flag is then
            // reset so the next failure may retry again.
            if (ssoRetried) loadingIndicator.flushEvents();
            ssoRetried = false;

            String serverTimeKey = credentials.serverTimeKey;
            // With no server time key, the last sync time becomes the last-seen time. With a key,
            // fetchTime resolves it and its two callbacks take over.
            if (StringUtils.isEmptyValue(serverTimeKey)) {
                long dataMillis = clockSource.getLastSyncTime();
                settingsSharedPreferences.setLastSeenTime(dataMillis);
            } else {
                clockSource.fetchTime(serverTimeKey, new ServerTimeCallback(this, credentials, serverTimeKey), new LoginErrorCallback2(this, credentials, serverTimeKey));
            }
            // Reached in both branches, so success is reported whether or not a server time key
            // was present.
            if (loginCallback != null) loginCallback.onLoginSuccess(credentials);
        }

        @Override
        public void onError(Throwable error) {
            // Every failure is sent to CrashReporter before it is classified.
            CrashReporter.recordException(new Exception("login " + error, error));
            if (error instanceof IOStatusException) {
                IOStatusException ioError = (IOStatusException) error;
                final int statusCode = ioError.statusCode;
                final String message = ioError.statusMessage;
                // An invalid or expired refresh token clears the stored token and the web cookies,
                // lowers progress, and shows the sign-in error dialog. onError3 is not called on
                // this path.
                if (message.contains("invalidRefreshToken") || message.contains("refreshTokenExpired")) {
                    credentialsStore.saveString(null, null);
                    CookieManager cookieManager = CookieManager.getInstance();
                    CommonExtensionsKt.takeCookie(cookieManager, null);
                    loadingLiveData.setValue(Boolean.FALSE);
                    SignInErrorDialog.showSignInError((HostActivity) localCooontext, dialogManager, loadingIndicator, statusCode, ioError, new LoginSuccessCallback(this), new SignInFinishCallback(this));
                    return;
                }
                // For these two 403 messages, the first failure resends the SSO payload once. The
                // second arrives with ssoRetried true and goes to onError3. For example: first
                // 403, flag false, so it is set true and the request is resent; second 403 becomes
                // an error.
                if (statusCode == 403 && (message.contains("Invalid: token is not valid") || message.contains("Invalid: token and languageCode do not match"))) {
                    boolean isRetried = ssoRetried;
                    if (isRetried) {
                        if (loginCallback != null) loginCallback.onError3(error);
                    } else {
                        ssoRetried = true;
                        performSsoLogin(payloadHolder, loginCallback);
                    }
                    return;
                }
            }
            if (loginCallback != null) loginCallback.onError3(error);
        }

        public void handleSsoFailure(Exception e, LoginResult credentials, String serverTimeKey) {
            // Only a session start of 0 with no SSO flow details leads to the error dialog, whose
            // retry goes to ServerTimeCheckCallback. Every other case stores the last sync time.
            if (settingsSharedPreferences.getSessionStart() == 0L) {
                SessionState sessionState = sessionHolder;
                // Creates the store on demand, because SessionState may not hold one yet.
                if (sessionState.stateHolder == null) sessionState.stateHolder = new SsoFlowStoreImpl();
                if (sessionState.stateHolder.getFlowDetails() == null) {
                    FragmentActivity activity = localCooontext;
                    // Without an activity the failure is dropped, and no time is stored.
                    if (activity == null) return;
                    SignInErrorDialog.showSignInError((HostActivity) activity, dialogManager, loadingIndicator, -1, e, new ServerTimeCheckCallback(this, credentials, serverTimeKey), ssoRetryListener);
                    return;
                }
            }
            long dataMillis = clockSource.getLastSyncTime();
            settingsSharedPreferences.setLastSeenTime(dataMillis);
        }
    }

    /**
     * Callback for the SSO grant login started in release.
     */
    public class CredentialsCallback implements LoginCallback {
        public final LoginPresenter loginPresenter = LoginPresenter.this;

        public final FragmentActivity fragment;

        public CredentialsCallback(FragmentActivity fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoginSuccess(LoginResult credentials) {
            // A null result means the login gave no account: progress is lowered, a
            // check-credentials toast is shown, playback is marked stopped, and retryLiveData is
            // posted.
            if (credentials == null) {
                loadingLiveData.setValue(Boolean.FALSE);
                CommonExtensionsKt.showToastResource(fragment, R.string.SIGN_IN_CHECK_CREDENTIALS_HEADER);
                ssoTracker.onPlayingChanged(false);
                retryLiveData.postValue(null);
            } else {
                // For a real result, the max bitrate is reset and ConsentResultHandler waits for
                // taskExecutor's count change. The username is then saved through
                // saveLastUsername.
                settingsSharedPreferences.setMaxBitrate(0);
                taskExecutor.setOnCountChanged(new ConsentResultHandler(this));
                saveLastUsername(credentials.getUsername());
            }
        }

        @Override
        public void onError3(Throwable error) {
            loadingLiveData.setValue(Boolean.FALSE);
        }

        @Override
        public void onOptInRequired(LoginResult result) {
            // The sync time is read first and written as the last-seen time at the end, whichever
            // storage branch runs.
            if (result == null) return;
            long dataMillis = clockSource.getLastSyncTime();
            CredentialsStorage credentialsStore = LoginPresenter.this.credentialsStore;
            // When the downloaded flag is set and personalized ads are off, only the refresh token
            // and its expiry are kept. Otherwise full credentials are saved, with an empty
            // password and the refresh token.
            if (settingsSharedPreferences.isDownloaded() && !settingsSharedPreferences.isPersonalizedAds()) {
                credentialsStore.saveString(result.getRefreshToken(), result.getRefreshTokenExpiry());
            } else {
                Credentials credentials2 = Credentials.Factory.instance(result.getUsername(), new EncryptedPassword(""), result.getRefreshToken(), result.getRefreshTokenExpiry());
                RecordingUtils.saveCredentialsAndSettings(credentials2, credentialsStore, settingsSharedPreferences);
            }
            settingsSharedPreferences.setLastSeenTime(dataMillis);
        }
    }

    public class CredentialsLoginListener implements Subscriber<LoginResult> {
        public final LoginPresenter this$0 = LoginPresenter.this;

        public final Credentials credentials;
        public final LoginCallback callback;

        public CredentialsLoginListener(Credentials credentials, LoginCallback callback) {
            this.credentials = credentials;
            this.callback = callback;
        }

        @Override
        public void onResult(LoginResult credentials) {
            // Widgets are updated only while an application context is bound.
            if (context != null) {
                SettingsStore settings = settingsSharedPreferences;
                // the widget state is guarded by both the provider class and its companion
                synchronized (SelsaLiaWidgetProvider.class) {
                    // Both the provider class and its companion are locked, in that order. Any
                    // other code that takes both locks must use the same order, or the two can
                    // deadlock.
                    SelsaLiaWidgetProvider.Companion companion = SelsaLiaWidgetProvider.companion;
                    synchronized (companion) {
                        // An age-verified state turns remember-me off before notifying. Otherwise
                        // a notification goes out only when the widget is enabled.
                        if (settings.isAgeVerified()) {
                            settings.setRememberMe(false);
                            SelsaLiaWidgetProvider.Companion.notifyDataChanged(companion, context, null, 2);
                        } else if (settings.isWidgetEnabled()) {
                            SelsaLiaWidgetProvider.Companion.notifyDataChanged(companion, context, null, 2);
                        }
                    }
                }

                ContinueWatchingWidgetUpdater.notifyWidgetUpdate(context);
            }

            // A purchased session whose result has no subscription reports null first. The
            // callback then also gets the result further down, so it can run twice.
            if (sessionHolder.isPurchased() && credentials.subscription == null) callback.onLoginSuccess(null);

            if (ssoRetried) loadingIndicator.flushEvents();

            ssoRetried = false;

            // The result carries the encrypted form of the password from the request credentials.
            credentials.setEncryptedPassword(new EncryptedPassword(this.credentials.getPassword()).getEncryptedValue());

            String serverTimeKey = credentials.serverTimeKey;

            // Night mode is switched off and the content cache is cleared, so nothing from the
            // previous session's content is reused.
            settingsSharedPreferences.setNightMode(false);

            watchHistoryProvider.getValue().clearCache();

            // Same time handling as in SsoLoginListener: no key stores the last sync time, and a
            // key is resolved through fetchTime.
            if (StringUtils.isEmptyValue(serverTimeKey)) {
                long dataMillis = clockSource.getLastSyncTime();
                settingsSharedPreferences.setLastSeenTime(dataMillis);
            } else {
                clockSource.fetchTime(serverTimeKey, new ServerTimeObserver(this, credentials, serverTimeKey), new LoginErrorObserver(this, credentials, serverTimeKey));
            }
            // Success is reported whichever time branch ran.
            if (callback != null) callback.onLoginSuccess(credentials);
        }

        @Override
        public void onError(Throwable error) {
            if (error instanceof IOStatusException) {
                IOStatusException ioError = (IOStatusException) error;
                final int statusCode = ioError.statusCode;
                final String message = ioError.statusMessage;
                // A rejected refresh token is removed from storage and from these credentials. The
                // login is then retried with forceOnlyRt true, which sends username and password
                // to the session token URL when both are present. This retry does not use
                // ssoRetried.
                if (message.contains("invalidRefreshToken") || message.contains("refreshTokenExpired")) {
                    credentialsStore.saveString(null, null);
                    credentials.setRefreshToken(null);
                    credentials.setRefreshTokenExpiry(null);
                    loginWithCredentials(credentials, callback, true);
                    return;
                }
                // These 403 messages get one plain retry with forceOnlyRt false. A second such
                // error with the flag set goes to the callback.
                if (statusCode == 403 && (message.contains("Invalid: token is not valid") || message.contains("Invalid: token and languageCode do not match"))) {
                    boolean isRetried = ssoRetried;
                    if (isRetried) {
                        if (callback != null) callback.onError3(error);
                    } else {
                        ssoRetried = true;
                        loginWithCredentials(credentials, callback, false);
                    }
                    return;
                }
            }
            // Any other failure, including IOStatusException with another message, goes to
            // onError3.
            if (callback != null) callback.onError3(error);
        }

        public void handleCredentialsFailure(Exception e, LoginResult credentials, String serverTimeKey) {
            // With a session start of 0, a sign-in error dialog is shown if an activity is bound;
            // without one, nothing happens. Otherwise the last sync time is stored as the
            // last-seen time.
            if (settingsSharedPreferences.getSessionStart() == 0L) {
                if (fragment != null)
                    SignInErrorDialog.showSignInError((HostActivity) fragment, dialogManager, loadingIndicator, -1, e, new ServerLoginObserver(this, credentials, serverTimeKey), ssoRetryListener);
            } else {
                long dataMillis = clockSource.getLastSyncTime();
                settingsSharedPreferences.setLastSeenTime(dataMillis);
            }
        }
    }

    public class RefreshTokenCallback implements LoginCallback {

        public final Credentials credentials;

        public RefreshTokenCallback(Credentials credentials) {
            this.credentials = credentials;
        }

        @Override
        public void onLoginSuccess(LoginResult credentials) {
            // Callback for typed credentials. A null result lowers progress and shows the
            // check-credentials toast through the application context.
            if (credentials == null) {
                loadingLiveData.setValue(Boolean.FALSE);
                CommonExtensionsKt.showToastResource(LoginPresenter.this.context, R.string.SIGN_IN_CHECK_CREDENTIALS_HEADER);
            } else {
                // The refresh token and expiry from the server are copied into the typed
                // credentials, which are then saved and emitted.
                this.credentials.setRefreshToken(credentials.getRefreshToken());
                this.credentials.setRefreshTokenExpiry(credentials.getRefreshTokenExpiry());
                RecordingUtils.saveCredentialsAsync(this.credentials, LoginPresenter.this.credentialsStore, LoginPresenter.this.settingsSharedPreferences);
                credentialsLiveData.setValue(credentials);
            }
        }

        @Override
        public void onError3(Throwable error) {
            loadingLiveData.setValue(Boolean.FALSE);
        }

        @Override public void onOptInRequired(LoginResult credentials) {
            // On opt-in, the typed credentials and settings are saved as they are.
            RecordingUtils.saveCredentialsAndSettings(this.credentials, credentialsStore, settingsSharedPreferences);
        }
    }

    public class AnonymousSessionCallback implements LoginCallback {
        public final LoginPresenter this$0 = LoginPresenter.this;

        public final Credentials credentials;
        public final CredentialsStorage storage;

        public AnonymousSessionCallback(Credentials credentials, CredentialsStorage storage) {
            this.credentials = credentials;
            this.storage = storage;
        }

        @Override
        public void onLoginSuccess(LoginResult result) {
            // Ignored once the activity has been detached.
            if (fragment == null) return;
            // A null result shows the form and marks playback as playing. A real result resets the
            // max bitrate and waits for taskExecutor's count change in LoginResponseHandler.
            if (result == null) {
                loginView.showView();
                ssoTracker.onPlayingChanged(true);
            } else {
                settingsSharedPreferences.setMaxBitrate(0);
                taskExecutor.setOnCountChanged(new LoginResponseHandler(this));
            }
        }

        @Override
        public void onError3(Throwable error) {
            // On error, progress is lowered and the form is shown, so the user can sign in
            // manually.
            loadingLiveData.setValue(Boolean.FALSE);
            loginView.showView();
        }

        @Override
        public void onOptInRequired(LoginResult result) {
            // Only a non-empty refresh token is stored; otherwise the opt-in result is ignored.
            if (result != null && StringUtils.hasLength(result.getRefreshToken())) {
                storage.saveString(result.getRefreshToken(), result.getRefreshTokenExpiry());
            }
        }
    }

    @Override
    public void handleLoginResult(FragmentActivity fragment, LoginView loginView, LoginResult loginResult) {
        // Works from the stored credentials; LoginResultHandler runs after taskExecutor's count
        // changes.
        Credentials credentials = credentialsStore.loadCredentials();
        settingsSharedPreferences.setMaxBitrate(0);
        taskExecutor.setOnCountChanged(new LoginResultHandler(this, fragment, credentials));
    }

    public static void finishLogin(LoginPresenter presenter, Activity loginActivity) {
        // Focus is cleared on the root view. The keyboard is hidden only if a child actually had
        // focus.
        if (presenter.rootView != null) {
            View v = presenter.rootView.findFocus();
            presenter.rootView.clearFocus();
            if (v != null) {
                v.clearFocus();
                CommonExtensionsKt.hideKeyboardFromActivity(presenter.rootView);
            }
        }

        // A LoginBehaviour activity shows onboarding help. Any other activity gets the close event
        // instead.
        if (loginActivity instanceof LoginBehaviour) {
            LoginBehaviour loginBehaviour = (LoginBehaviour) loginActivity;
            loginBehaviour.showOnboardHelp();
        } else {
            presenter.navigateLiveData.postValue(null);
        }

        // Subtitles are turned off and the region is stored for this activity after either branch.
        presenter.settingsSharedPreferences.setSubtitlesEnabled(false);
        presenter.onboardingProvider.getValue().storeRegion(loginActivity);
    }

    public static void onLoginSuccess(LoginPresenter presenter, LoginResult loginResult, LoginCallback loginCallback) {
        // The caller's callback runs before any post-login work.
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(loginResult);
        }

        // Only purchased sessions start the cache-control setup, session tracking and the download
        // flow. The SSO cache reload and top-content restart have their own extra conditions.
        if (presenter.sessionHolder.isPurchased()) {
            Context context = presenter.context;

            ThirdPartyLinks.configureCacheControl(presenter.selsaLiaProvider.getValue(), new SettingsObserver(presenter, context));

            new SessionTracker().start();

            RecordingUtils.startDownloadFlow(presenter.fragment, presenter.ssoConfig, presenter.accountRepository, presenter.ssoSupport, presenter.trackingHelper, presenter.loginAnalytics);

            if (presenter.ssoSupport.isUseSsoAvailable()) CacheControlLoader.load(ContextHolder.getContext(), true, new AuthResultCallback(new AuthCallbackSimple(presenter)));

            if (presenter.sessionHolder.isRalriTecActive()) presenter.liveAccountProvider.getValue().getTopContent().restart();
        }

        // When the bound activity is MainActivity2 with a left menu, the menu's error state and
        // mini player are updated.
        if (presenter.fragment instanceof MainActivity2) {
            MainActivity2 activity = (MainActivity2) presenter.fragment;

            PlayerBaseActivity menuView = activity.leftMenu;
            if (menuView != null) {
                menuView.showError();
                menuView.hideMiniPlayer();
            }
        }
    }

    public final void showNoInternetDialog(FragmentActivity fragment, Runnable retry) {
        // SafeClickListener wraps the retry action. The "NO_INTERNET" tag keeps repeated calls
        // from stacking dialogs.
        ModalDialog dialog = new DialogFactory()
                .createNoInternet(fragment, new SafeClickListener(this, (HostActivity) fragment, retry), null);
        dialogManager.showIfNotShown("NO_INTERNET", fragment.getSupportFragmentManager(), dialog);
    }

    public final void saveLastUsername(String lastUserName) {
        final SettingsStore sp = settingsProvider.getValue();
        String sessionId = sp.getSessionId();
        // Compares the new name with the stored session id, ignoring case. For example, stored
        // "USER1" and new "user1" cause no refresh, while "user2" refreshes Host. An empty stored
        // id never triggers a refresh.
        if (!sessionId.isEmpty() && !StringUtils.equalsIgnoreCaseNullSafe(lastUserName, sessionId)) {
            hlProvider.getValue().refresh();
        }
        // A null name is stored as an empty string.
        if (lastUserName == null) {
            sp.setTheme("");
        } else {
            sp.setTheme(lastUserName);
        }
    }

    public final void requestSsoLogin(FragmentActivity activity, LoginView view) {
        Button button = view.getLoginButtonView();

        // The login button is disabled before the SSO configuration loads, so repeated taps do not
        // start parallel requests.
        if (button != null) {
            button.setEnabled(false);
        }

        SsoDetailsConsumer consumer = new SsoDetailsConsumer(this,
                button,
                (HostActivity) activity);

        // The configuration is loaded through CacheControlLoader. AuthCallback then passes the SSO
        // details to the consumer built above.
        CacheControlLoader.load(activity,
                true,
                new AuthResultCallback(
                        new AuthCallback(this,
                                consumer,
                                activity)));
    }

    public final void loginWithCredentials(Credentials credentials, LoginCallback loginCallback, boolean forceOnlyRt) {
        String sessionUrl;
        String sessionToken;
        boolean anonymous;
        Credentials2 tokenCredentials;

        // By operator precedence the test reads (not anonymous and no stored username) or
        // ssoRetried. The first branch builds an authenticated request; the else branch sends no
        // body.
        final String currentUserName = sessionHolder.getSubscription().storedUsername;
        if (!credentials.isAnon() && StringUtils.isEmptyValue(currentUserName) || ssoRetried) {
            String username = credentials.getUsername();
            String password = credentials.getPassword();
            String refreshToken = credentials.getRefreshToken();
            String refreshTokenExpiry = credentials.getRefreshTokenExpiry();
            ApiUrls config = authTokenProvider.getValue();
            // A forced refresh, or a refresh token expired at the last sync time, uses the session
            // token URL. A still-valid token uses the session URL with username and refresh token.
            if (forceOnlyRt || CredentialsKt.isRefreshTokenExpired(credentials, clockSource.getLastSyncTime())) {
                sessionUrl = config.getSessionTokenUrl();
                // With username and password, those two make up the body. For example, typed "u"
                // and "p" with an expired token post {u, p} to the session token URL.
                if (StringUtils.hasLength(username) && StringUtils.hasLength(password)) {
                    tokenCredentials = new Credentials2(username, password, null);
                    sessionToken = tokenApi.get().toJson(tokenCredentials);
                } else {
                    // Without a password, the request needs a username, an empty password, a
                    // refresh token and an expiry. If any is missing, the player is opened and no
                    // request is sent.
                    if (!StringUtils.hasLength(username) || !StringUtils.isEmptyValue(password) || !StringUtils.hasLength(refreshToken)
                            || !StringUtils.hasLength(refreshTokenExpiry)) {
                        authProvider.getValue().openPlayer(fragment, true);
                        return;
                    }
                    tokenCredentials = new Credentials2(username, null, refreshToken);
                    sessionToken = tokenApi.get().toJson(tokenCredentials);
                }
            } else {
                sessionUrl = config.getSessionUrl();
                tokenCredentials = new Credentials2(username, null, refreshToken);
                sessionToken = tokenApi.get().toJson(tokenCredentials);
            }
            anonymous = false;
        } else {
            // The anonymous flag comes from the credentials. With ssoRetried false, a
            // non-anonymous user with a stored username also lands here.
            anonymous = credentials.isAnon();
            sessionUrl = authTokenProvider.getValue().getSessionUrl();
            sessionToken = null;
            tokenCredentials = null;
        }
        FragmentActivity app = fragment;
        BackOfficeManager backOfficeManager = new BackOfficeManager(app, "Login");
        // CredentialsLoginListener handles the result, including the refresh-token and 403
        // retries, which call this method again.
        CredentialsLoginListener listener = new CredentialsLoginListener(credentials, loginCallback);
        Consumer<LoginResult> optInHandler = loginCallback::onOptInRequired;
        Runnable retry;
        // With SSO on, the retry uses a copy without the password. Otherwise it resends the
        // original credentials.
        if (isSsoEnabled()) {
            retry = new LoginRetryRunnable(this, new Credentials(credentials.getUsername(), null, credentials.getRefreshToken(), credentials.getRefreshTokenExpiry()), loginCallback);
        } else {
            retry = new CredentialsLoginRunnable(this, credentials, loginCallback);
        }
        backOfficeManager.requestWithBackOffice(
                sessionUrl,
                sessionToken,
                anonymous,
                listener,
                optInHandler,
                retry,
                tokenCredentials);
    }

    public final void showCheckCredentialsError(Context context, FragmentManager fm) {
        // Tagged dialog: Try again goes to RetryClickListener, and Cancel has no listener.
        ModalDialog dialog = new DialogFactory().createModalWithSecondary(
                "SIGN_IN_CHECK_CREDENTIALS_ERROR_DIALOG",
                context.getString(R.string.SIGN_IN_UNKNOWN_HEADER),
                context.getString(R.string.SIGN_IN_CHECK_CREDENTIALS_BODY),
                context.getString(R.string.BUTTON_TRY_AGAIN), new RetryClickListener(this),
                context.getString(R.string.BUTTON_CANCEL));
        dialogManager.showIfNotShown("SIGN_IN_CHECK_CREDENTIALS_ERROR_DIALOG", fm, dialog);
    }

    @Override
    public LoginCallback getResultListener() {
        return loginCallback;
    }

    @Override
    public LiveData<LoginResult> getCredentialsEvent() {
        return credentialsLiveData;
    }

    @Override
    public LiveData<String> getErrorMessage() {
        return errorLiveData;
    }

    @Override public LiveData<Boolean> getButtonEnabledState() {
        // The view's button state is anonymousLoadingLiveData, which release sets to false during
        // the SSO exchange.
        return anonymousLoadingLiveData;
    }

    @Override
    public void release(FragmentActivity activity) {
        SessionState sessionState = sessionHolder;
        // Creates the store on demand, so the checks below always have a stateHolder.
        if (sessionState.stateHolder == null) sessionState.stateHolder = new SsoFlowStoreImpl();
        SsoFlowStore stateHolder = sessionState.stateHolder;
        if (stateHolder == null) return;
        String state = stateHolder.getState();
        String code = stateHolder.getToken();
        // A pending SSO flow that came back without state or code shows the check-credentials
        // error and clears the pending flag, so the error is not shown again.
        if (stateHolder.isPending() && (state == null || code == null)) {
            showCheckCredentialsError(context, fragment.getSupportFragmentManager());
            stateHolder.setPending(false);
        }
        // The bound fragment and context are used here, not the activity argument, so
        // setupLoginButton must have run. Flow details must also be present once state and code
        // are set.
        if (state != null && code != null) {
            String hash = stateHolder.getFlowDetails().getValidityToken();
            final AuthorizationGrant grant = new AuthorizationGrant(code, state, hash);
            // The token is cleared before the exchange, so a second release call cannot reuse the
            // same grant.
            stateHolder.clearToken();
            final SsoCredentials ssoCredentials = new SsoCredentials(grant);
            final CredentialsCallback credentialsCallback = new CredentialsCallback(activity);
            // Progress is shown and the button state is lowered, then playback is paused before
            // the grant is exchanged.
            loadingLiveData.setValue(Boolean.TRUE);
            anonymousLoadingLiveData.setValue(Boolean.FALSE);
            final LoginErrorHandler loginErrorHandler = new LoginErrorHandler(credentialsStore, tokenApi, loadingIndicator, dialogManager, trackingHelper);
            ssoPauser.pause();
            LoginErrorCallback errorCallback = new LoginErrorCallback(this, credentialsCallback, loginErrorHandler);
            // Builds the request from the bound fragment, the token API, the grant and the
            // authorization URL provider.
            RequestContext requestContext = new RequestContext(fragment, tokenApi, ssoCredentials, ssoSessionProvider.getValue());
            SsoSessionPayloadHolder payload;
            // A failure in execute is passed to handleAuthError with CredentialsCallback, and the
            // SSO login request is skipped.
            try {
                payload = requestContext.execute();
            } catch (Exception e) {
                loginErrorHandler.handleAuthError(fragment, e, ssoErrorHandler, ssoRetryListener, credentialsCallback, this);
                payload = null;
            }
            // With a payload, the SSO login request runs, and LoginErrorCallback receives its
            // results.
            if (payload != null) {
                performSsoLogin(payload, errorCallback);
            }
            // After a grant is processed, the dialog manager is reset and MainActivity2's left
            // menu is updated, as in onLoginSuccess.
            dialogManager.reset();

            if (fragment instanceof MainActivity2) {
                MainActivity2 activity1 = (MainActivity2) fragment;

                PlayerBaseActivity menuView = activity1.leftMenu;
                if (menuView != null) {
                    menuView.showError();
                    menuView.hideMiniPlayer();
                }
            }
        }
    }
}

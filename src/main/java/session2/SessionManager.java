/*
 * Implements AdultContentGate by tearing down the current session and chaining follow-up work
 * through listener objects. signIn resets local state. When SessionState has a subscription with
 * an account, it also sends DeleteRequests through DataSourceService: first to the refresh-token
 * URL when a token exists, then to the session URL, ending in SignOutSuccessListener.
 * requestAdultAccess, confirmAdultAccess and dismiss each call signIn with a different final
 * listener, and showDialog reaches requestAdultAccess through a SignInRunnable, optionally after
 * an SSO authorization step.
 */
package session2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adult.AdultContentGate;
import app.account.ApiUrls;
import app.settings3.AppSettings2;
import auth.credentials.CredentialsStorage;
import app.session2.AuthResultCallback;
import backoffice.BackOfficeManager;
import callbacks2.ResultListener;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq.remote.CqDataSource;
import app.drm.LicenseCache;
import loading.ErrorReporter;
import app.events2.ContextStateListener;
import app.http3.SessionRequestExecutor;
import app.cacheloader.CacheControlLoader;
import login.LoginResult;
import app.offline3.OfflineDownloadsManager;
import app.permission.PermissionChecker;
import app.profiles2.ProfileManager;
import appsettings.AppSettingsProvider;
import recording.state.RecordingStateController;
import app.permission3.PermissionsRefresher;
import app.data.repository.ContentRepository;
import request.cache.DeleteRequest;
import app.settings.SettingsStore;
import app.sso.AuthorizationFlowHandler;
import app.sso.SsoFlowStore;
import app.sso.SsoFlowType;
import app.session5.SessionState;
import app.tracking.TrackingReporter;
import app.query.util.StringUtils;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginWebView;

import java.net.CookieStore;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class SessionManager implements AdultContentGate {
    public final ProfileManager profileManager;
    public final ApiUrls apiUrls;
    public final AppSettings2 appSettings;
    public final AppSettingsProvider appSettingsProvider;
    /**
     * Used only by SessionRefreshListener, which calls updatePermissions on it after a
     * dismiss-triggered teardown.
     */
    public final Lazy<PermissionsRefresher> credentialsLoader = lh0.b_2.B(PermissionsRefresher.class, null, null, 6);
    public final CredentialsStorage credentialsStorage;
    public final CqDataSource cqDataSource;
    public final ConfigProvider configProvider;
    public final ContextStateListener contextStateListener;
    /**
     * Used only in showDialog's SSO onAuthorized path, where removeAll clears every stored cookie.
     */
    public final Lazy<CookieStore> cookieStore = lh0.b_2.B(CookieStore.class, null, null, 6);
    public final ErrorReporter errorReporter;
    public final LicenseCache licenseCache;
    public final OfflineDownloadsManager offlineDownloadsManager;
    public final PermissionChecker permissionChecker;
    public final RecordingStateController recordingStateController;
    public final ContentRepository contentRepository;
    public final Context context;
    /**
     * Built in the constructor from the context instead of being injected; SignInSuccessListener
     * reloads through its loadWithRetry.
     */
    public final BackOfficeManager backOfficeManager;
    public final CQ5Store cq5Store;
    public final SettingsStore settingsStore;
    public final TrackingReporter trackingReporter;

    public interface SessionOptions {
    }

    /**
     * Handles a failed sign-in request (LoginErrorHandler; LoginPresenter builds one per login).
     */
    public interface SessionHandler {
        void handleAuthError(Context context, Throwable throwable,
                ResultListener<app.signin.SignInErrorDialog.SignInErrorType> resultListener,
                ResultListener<app.signin.SignInErrorDialog.SignInErrorType> resultListener2,
                login.LoginCallback loginCallback, app.login.SignInCallbacks signInCallbacks);
    }

    public SessionManager(Context context2, ProfileManager profileManager2, AppSettingsProvider appSettingsProvider2, CqDataSource cqDataSource2, ConfigProvider configProvider2, CQ5Store cQ5Store, CredentialsStorage credentialsStorage2, ContextStateListener contextStateListener2, TrackingReporter trackingReporter2, OfflineDownloadsManager offlineDownloadsManager2, PermissionChecker permissionChecker2, RecordingStateController recordingStateController2, ContentRepository contentRepository2, AppSettings2 appSettings2, SettingsStore settingsStore2, ApiUrls apiUrls2, LicenseCache licenseCache2, ErrorReporter errorReporter2) {
        this.context = context2;
        this.profileManager = profileManager2;
        this.appSettingsProvider = appSettingsProvider2;
        this.cqDataSource = cqDataSource2;
        this.configProvider = configProvider2;
        this.cq5Store = cQ5Store;
        this.credentialsStorage = credentialsStorage2;
        this.contextStateListener = contextStateListener2;
        this.trackingReporter = trackingReporter2;
        this.offlineDownloadsManager = offlineDownloadsManager2;
        this.permissionChecker = permissionChecker2;
        this.recordingStateController = recordingStateController2;
        this.contentRepository = contentRepository2;
        this.appSettings = appSettings2;
        this.backOfficeManager = new BackOfficeManager(context2, null);
        this.settingsStore = settingsStore2;
        this.apiUrls = apiUrls2;
        this.licenseCache = licenseCache2;
        this.errorReporter = errorReporter2;
    }

    /**
     * Tears down the session. resultListener is reached only through SignOutSuccessListener, and
     * only when the session has a customer (a signed-in account); otherwise no request is sent and
     * it is never called.
     */
    public final void signIn(ResultListener<Void> resultListener) {
        // These two clears run on every call before the account check, so they happen even when no
        // account is found.
        this.trackingReporter.clearSession();
        this.contentRepository.clearCache();
        SignOutSuccessListener signOutSuccessListener = new SignOutSuccessListener(this, resultListener);
        LoginResult subscription = SessionState.getInstance().getSubscription();
        // Continues only when both the subscription and its account are non-null; a null
        // subscription is never dereferenced.
        if (!(subscription == null || subscription.account == null)) {
            // Credentials are read here, before clearCredentials at the end of this method, so the
            // refresh token is captured before storage is wiped.
            Credentials loadCredentials = this.credentialsStorage.loadCredentials();
            SessionState.getInstance().setPurchased(false);
            // When the refresh token is empty, the refresh-token delete is skipped and the chain
            // starts directly at the session delete.
            if (!StringUtils.isEmptyValue(loadCredentials.getRefreshToken())) {
                String refreshTokenUrl = this.apiUrls.getRefreshTokenUrl(loadCredentials.getRefreshToken());
                DeleteRequest deleteRequest = new DeleteRequest(refreshTokenUrl);
                // Chain when a token exists: refresh-token DeleteRequest, then
                // SessionLoadCallback, loadSession, the session DeleteRequest,
                // SuccessHandlerCallback, SignOutSuccessListener and finally resultListener.
                DataSourceService.B(this.context, deleteRequest, l4.d_2.class, SessionRequestExecutor.class, new SessionLoadCallback(this, new Handler(Looper.getMainLooper()), signOutSuccessListener));
            } else {
                loadSession(signOutSuccessListener);
            }
        }
        // These four steps run at once on every call, without waiting for either request, and
        // regardless of the account check.
        this.settingsStore.setRegionCode("");
        this.offlineDownloadsManager.sync();
        this.licenseCache.clear();
        this.credentialsStorage.clearCredentials();
    }

    /**
     * resultListener must be non-null, because SuccessHandlerCallback calls it without a check and
     * passes null as the result on both of its paths.
     */
    public final void loadSession(ResultListener<Void> resultListener) {
        DeleteRequest deleteRequest = new DeleteRequest(this.apiUrls.getSessionUrl());
        DataSourceService.B(this.context, deleteRequest, l4.d_2.class, SessionRequestExecutor.class, new SuccessHandlerCallback(new Handler(Looper.getMainLooper()), resultListener));
    }

    @Override
    public void requestAdultAccess(boolean z, Function1<? super Boolean, Unit> function1, boolean z2) {
        // With parental lock on, the recording state controller is stopped before teardown begins.
        if (this.permissionChecker.isParentalLocked()) {
            this.recordingStateController.stop();
        }
        // z becomes resetSettings and z2 becomes adultAccess. Example: requestAdultAccess(true, f,
        // true) leads, after sign-out, to the back-office reload, then CredentialsSuccessListener,
        // then f(true), a cleared session, night mode on, secure mode off and a saved profile.
        // When no account is found, f gets no answer.
        SignInResultCallback signInResultCallback = new SignInResultCallback(this, function1, z);
        signIn(new SignInSuccessListener(this, z2, signInResultCallback));
    }

    @Override
    public void confirmAdultAccess(Function1<? super Boolean, Unit> function1, boolean z) {
        // The listener carries no callback: with z true, sign-out is followed by the back-office
        // reload and the credential save; with z false, nothing more happens after
        // SignOutSuccessListener.
        signIn(new SignInSuccessListener(this, z, null));
    }

    @Override
    public void dismiss() {
        // After sign-out, SessionRefreshListener clears credentials and the subscription again and
        // refreshes permissions.
        signIn(new SessionRefreshListener(this));
    }

    @Override
    public void showDialog(final Activity activity, boolean z, Function1<? super Boolean, Unit> function1, Function1<? super Boolean, Unit> function12) {
        // Arguments are reordered: function12 becomes the pre-callback and is invoked with true
        // first, while function1 goes on to requestAdultAccess together with z and adultAccess
        // true.
        final Runnable signInRunnable = new SignInRunnable(this, function12, z, function1);
        // With SSO the runnable is handed to the SSO flow store, or run here when authorization
        // fails. Without SSO it runs at once on the calling thread.
        if (this.configProvider.isUseSsoAvailable()) {
            CacheControlLoader.load(this.context, true, new AuthResultCallback(new AuthResultCallback.AuthListener() {
                @Override
                public void onAuthorized(AuthorizationDetails authorizationDetails) {
                    AuthorizationFlowHandler cache = SessionState.getInstance().getCache();
                    // Updates the AuthorizationFlowHandler from the details and records the
                    // session part in its SsoFlowStore.
                    cache.updateFromDetails(authorizationDetails);
                    SsoFlowStore ssoFlowStore = cache.sessionStore;
                    ssoFlowStore.setFlowDetails(authorizationDetails.getSession());
                    ssoFlowStore.setCallback(signInRunnable);
                    String deleteSessionUri = authorizationDetails.getSession().getDeleteSessionUri();
                    SsoFlowType ssoFlowType = SsoFlowType.SESSION;
                    // Without a delete-session URI, or when the decor root view is not a
                    // ViewGroup, no web view is attached or started, yet the runnable is still
                    // left in the store.
                    if (deleteSessionUri != null) {
                        SsoLoginWebView ssoLoginWebView = new SsoLoginWebView(activity);
                        View rootView = activity.getWindow().getDecorView().getRootView();
                        if (rootView instanceof ViewGroup) {
                            ((ViewGroup) rootView).addView(ssoLoginWebView);
                            ssoLoginWebView.startLogin(ssoFlowType, deleteSessionUri);
                        }
                    }
                    // Runs on every onAuthorized call, after the store setup, whether or not a web
                    // view was started.
                    SessionManager.this.cookieStore.getValue().removeAll();
                }

                @Override
                public void onAuthorizationFailed(DataSourceRequest dataSourceRequest, Exception exc, AuthResultCallback authResultCallback) {
                    signInRunnable.run();
                }
            }));
        } else {
            signInRunnable.run();
        }
    }
}

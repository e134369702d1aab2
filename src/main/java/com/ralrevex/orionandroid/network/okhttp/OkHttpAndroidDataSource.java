/*
 * Supplies response streams for data source requests and restores the user session when the server
 * rejects a call. getSource calls getResponse, which waits out any session recovery and then calls
 * getResponseInternal; that method adds headers, runs the call through the injected IHttp, checks
 * for an outage, and passes the response to the status handler. When the handler throws a 400 or
 * 403 whose body names a token problem, one thread takes the static recovery lock, logs in again
 * through BackOfficeManager, and repeats the call. Other threads block on that lock and then
 * retry. The lock and the list of pending requests are static, so every instance shares them, and
 * clearing the list cancels requests still waiting.
 */
package com.ralrevex.orionandroid.network.okhttp;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.Holder;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.executors.CallInterruptedException;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.network.api.Api;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.network.util.SessionRequestValidator;

import app.http4.HttpTypeRequestFactory;
import app.http4.RequestBuilderFactory;
import app.session.request.SessionRequestModel;
import backoffice.BackOfficeManager;
import credentials3.Credentials2;
import httpcallback.ResponseCallback;
import login.LoginResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.koin.java.KoinJavaComponent;

@SuppressWarnings({"SpellCheckingInspection", "deprecation", "UnusedReturnValue"})
public class OkHttpAndroidDataSource implements IDataSource<InputStream> {

    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    public static final String SYSTEM_SERVICE_KEY = "xcore:okhttpdatasource";
    private static final String ACCEPT_KEY = "Accept";
    private static final String ACCEPT_DEFAULT_VALUE = "*/*";
    // Held by whichever thread runs a session request or a recovery; waitForSession makes every
    // other request block until it is released.
    private static final java.util.concurrent.locks.ReentrantLock SESSION_RECOVERY_LOCK = new java.util.concurrent.locks.ReentrantLock();
    // A request is added on entry and removed once it may run; if the list is cleared while the
    // request waits, getResponse returns null instead of sending it.
    private static volatile List<DataSourceRequest> mRunnedDataSourceRequestsList = new CopyOnWriteArrayList<>();
    private final RequestBuilderFactory mRequestBuilder;
    private final IOkHttpResponseStatusHandler mResponseStatusHandler;
    private final kotlin.Lazy<IHttp> mHttp = KoinJavaComponent.inject(IHttp.class);
    private ResponseCallback mOptInManager;
    // Set only by the three-argument constructor; otherwise it stays null and the SSO failure
    // paths skip running it.
    private Runnable mSessionRestoreFailedHandler;

    public OkHttpAndroidDataSource(RequestBuilderFactory requestBuilder, IOkHttpResponseStatusHandler responseStatusHandler, Runnable sessionRestoreFailedHandler) {
        mRequestBuilder = requestBuilder;
        mResponseStatusHandler = responseStatusHandler;
        mSessionRestoreFailedHandler = sessionRestoreFailedHandler;
    }

    public OkHttpAndroidDataSource(RequestBuilderFactory requestBuilder, IOkHttpResponseStatusHandler responseStatusHandler) {
        mRequestBuilder = requestBuilder;
        mResponseStatusHandler = responseStatusHandler;
    }

    public OkHttpAndroidDataSource() {
        this(new HttpTypeRequestFactory(), new DefaultResponseStatusHandler());
    }

    protected Response getResponseInternal(DataSourceRequest dataSourceRequest, Request.Builder requestBuilder, Holder<Boolean> proceedWithPreviousVersionFlagHolder) throws IllegalStateException, IOException {
        // Every request accepts any content type, and an If-Modified-Since header is added only
        // when the request carries a non-empty If-Modified-Since-value param.
        requestBuilder.addHeader(ACCEPT_KEY, ACCEPT_DEFAULT_VALUE);
        String ifModifiedSince = dataSourceRequest.getParam("If-Modified-Since-value");
        if (StringUtil.isNotEmpty(ifModifiedSince)) {
            requestBuilder.addHeader("If-Modified-Since", ifModifiedSince);
        }
        Request request = requestBuilder.build();
        Response response = mHttp.getValue().newCall(dataSourceRequest, request, true);

        int code = response.code();

        // On an outage the response is closed, the outage dialog broadcast is sent and null is
        // returned without consulting the status handler.
        if (IOutage.Impl.get().isNeedToCheckOutage(code) && IOutage.Impl.get().checkOutageSync()) {
            response.close();
            LocalBroadcastManager.getInstance(ContextHolder.get())
                    .sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
            return null;
        }

        // Runs before the status handler, so the opt-in callback and the Location capture also see
        // responses that the handler will reject.
        processHeaders(response, dataSourceRequest);

        if (mResponseStatusHandler != null) {
            response = mResponseStatusHandler.statusHandle(this, dataSourceRequest, request, response, proceedWithPreviousVersionFlagHolder);
            // Since && binds tighter than ||, this returns null either when the holder is present,
            // set and true, or when the handler returned null.
            if (proceedWithPreviousVersionFlagHolder != null && !proceedWithPreviousVersionFlagHolder.isNull() && proceedWithPreviousVersionFlagHolder.get() || response == null) {
                return null;
            }
        }
        return response;
    }

    public Response getResponse(DataSourceRequest dataSourceRequest, Holder<Boolean> proceedWithPreviousVersionFlagHolder) throws IOException {
        final String uri = dataSourceRequest.getUri();
        boolean isSessionRequest = SessionRequestValidator.isSessionRequest(uri);
        // Registered before waiting so that a recovery which clears the list also cancels this
        // request.
        mRunnedDataSourceRequestsList.add(dataSourceRequest);

        // A session request arriving while another thread recovers the session is interrupted at
        // once instead of waiting behind it.
        if (isSessionRequest && SESSION_RECOVERY_LOCK.isLocked() && !SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
            throw new CallInterruptedException();
        }
        waitForSession();
        if (!mRunnedDataSourceRequestsList.contains(dataSourceRequest)) {
            String message = "dataSourceRequest " + uri + " stopped";
            return null;
        }
        mRunnedDataSourceRequestsList.remove(dataSourceRequest);

        try {
            // A session request keeps the lock for its whole call, so other requests wait at
            // waitForSession until it has finished.
            if (isSessionRequest && !trySessionLock()) {
                throw new CallInterruptedException();
            }

            Response response = getResponseInternal(dataSourceRequest, createRequest(dataSourceRequest), proceedWithPreviousVersionFlagHolder);
            if (SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
                unlockSessionRecovery();
            }
            return response;
        } catch (IOStatusException e) {
            // Subclasses can override this to skip recovery; the default returns false, so
            // recovery is always attempted.
            if (isSessionRecoveryDisabled()) {
                if (SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
                    unlockSessionRecovery();
                }

                throw e;
            }

            int statusCode = e.getStatusCode();
            // Only 400 and 403 start recovery; any other status goes straight back to the caller.
            if (statusCode != HttpURLConnection.HTTP_BAD_REQUEST && statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
                throw e;
            }
            // Another thread is already recovering, so this one waits for it and retries once
            // through getResponseInternal; an error from that retry is not recovered again.
            if (SESSION_RECOVERY_LOCK.isLocked() && !SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
                waitForSession();
                return getResponseInternal(dataSourceRequest, createRequest(dataSourceRequest), proceedWithPreviousVersionFlagHolder);
            }

            // tryLock can also lose a race to another thread between the checks above; then this
            // thread waits and retries the same way.
            if (!SESSION_RECOVERY_LOCK.isHeldByCurrentThread() && !trySessionLock()) {
                waitForSession();
                return getResponseInternal(dataSourceRequest, createRequest(dataSourceRequest), proceedWithPreviousVersionFlagHolder);
            }
            try {
                String error = e.getEntityValue();
                // Without a logged-in user there is no session to restore, so the original error
                // is rethrown.
                if (!HorizonConfig.getInstance().isLoggedIn()) {
                    throw e;
                }
                // Token errors first try a refresh-token login. If that fails with a status error,
                // SSO runs the restore-failed handler, cancels pending requests and returns null,
                // while other setups log in with the stored username and password.
                if (error.contains("Invalid: token and languageCode do not match") || error.contains("Invalid: token is not valid")) {
                    try {
                        try {
                            userLogin(getRefreshTokenRequest());
                        } catch (BackOfficeChangedException exc) {
                            // handleReloginException logs in again and then throws
                            // BackOfficeChangedException, so the request is not retried here.
                            handleReloginException();
                        }
                    } catch (IOStatusException exRT) {
                        if (HorizonConfig.getInstance().isUseSso()) {
                            if (mSessionRestoreFailedHandler != null) {
                                mSessionRestoreFailedHandler.run();
                            }
                            mRunnedDataSourceRequestsList.clear();
                            return null;
                        }
                        try {
                            userLogin(getAuthDataSourceRequest());
                        } catch (BackOfficeChangedException excRT) {
                            handleReloginException();
                        }

                    }
                    return getResponseInternal(dataSourceRequest, createRequest(dataSourceRequest), proceedWithPreviousVersionFlagHolder);
                } else if (error.contains("invalidRefreshToken")) {
                    // An invalid refresh token is cleared from the stored account before the same
                    // SSO check and password login.
                    ICredentialManager.Impl.get().updateAccount(ContextHolder.get(), null, null);
                    if (HorizonConfig.getInstance().isUseSso()) {
                        if (mSessionRestoreFailedHandler != null) {
                            mSessionRestoreFailedHandler.run();
                        }
                        mRunnedDataSourceRequestsList.clear();
                        return null;
                    }

                    try {
                        userLogin(getAuthDataSourceRequest());
                    } catch (BackOfficeChangedException e1) {
                        handleReloginException();
                    }
                    return getResponseInternal(dataSourceRequest, createRequest(dataSourceRequest), proceedWithPreviousVersionFlagHolder);
                } else {
                    throw e;
                }
            } finally {
                // Releases the lock on every exit from recovery, including returns and exceptions.
                if (SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
                    unlockSessionRecovery();
                }
            }
        } catch (Exception e) {
            if (SESSION_RECOVERY_LOCK.isHeldByCurrentThread()) {
                unlockSessionRecovery();
            }

            throw e;
        }
    }

    // Logs in again with the stored credentials, then reports the back office change
    protected void handleReloginException() throws IOException {
        userLogin(getAuthDataSourceRequest());
        throw new BackOfficeChangedException();
    }

    protected boolean isSessionRecoveryDisabled() {
        return false;
    }

    @Override
    public InputStream getSource(DataSourceRequest dataSourceRequest, Holder<Boolean> errorNotificationShowed) throws IOException {
        Response response = getResponse(dataSourceRequest, errorNotificationShowed);

        // A 304 is closed and reported as null; otherwise the caller receives the open body stream
        // and must close it.
        if (response != null && response.code() != HttpURLConnection.HTTP_NOT_MODIFIED) {

            return response.body().byteStream();

        } else {
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    protected Request.Builder createRequest(DataSourceRequest dataSourceRequest) throws IOException {
        return mRequestBuilder.createRequestBuilder(dataSourceRequest);
    }

    protected void processHeaders(Response response, DataSourceRequest dataSourceRequest) {
        getOptInManager().onResponse(response, dataSourceRequest);
        String locationHeader = response.header("Location");
        // Location is copied into the request params only when the request asks for it with a
        // non-empty LOCATION_REQUIRED param and the header is present.
        if (!StringUtil.isEmpty(dataSourceRequest.getParam("LOCATION_REQUIRED"))) {
            if (!StringUtil.isEmpty(locationHeader)) {
                dataSourceRequest.putParam("LOCATION", locationHeader);
            }
        }
    }

    private ResponseCallback getOptInManager() {
        // Resolved from Koin on first use and cached without synchronisation.
        if (mOptInManager == null) {
            mOptInManager = KoinJavaComponent.get(ResponseCallback.class);
        }
        return mOptInManager;
    }

    private void userLogin(SessionRequestModel requestModel) throws IOException {
        try {
            Context context = ContextHolder.get();
            BackOfficeManager sessionManager = createSessionManager(context);
            // The callback clears the pending requests and releases the recovery lock if
            // BackOfficeManager runs it.
            BackOfficeManager.BackOfficeResult sessionResult = sessionManager.fetchSynchronously(requestModel.url, requestModel.body, requestModel.isAnonymus, new Runnable() {
                @Override
                public void run() {
                    mRunnedDataSourceRequestsList.clear();
                    unlockSessionRecovery();
                }
            });
            // status 1 signals that the back office has changed
            if (sessionResult.resultCode == 1) {
                throw new BackOfficeChangedException();
            }

            final LoginResult webSession = sessionResult.response;
            // A missing session ends up wrapped in an IOException by the last catch block below.
            if (webSession == null) {
                throw new Exception("WebSession is empty");
            }

            // Records the server time of this session update and stores the new refresh token and
            // its expiry.
            PreferenceHelper.set("last_session_update", IServerTime.Impl.get().getServerTime());
            ICredentialManager.Impl.get().updateAccount(context, webSession.getRefreshToken(), webSession.getRefreshTokenExpiry());
            if (webSession.termsOptedIn && FeatureSwitcher.isTermsOptedInEnabled()) {
                getOptInManager().onCompleted();
            }
        } catch (BackOfficeChangedException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }

    }

    @NonNull
    @VisibleForTesting
    public BackOfficeManager createSessionManager(Context context) {
        // Public for tests so that a subclass can supply its own manager.
        return new BackOfficeManager(context, null);
    }

    @NonNull
    private SessionRequestModel getRefreshTokenRequest() {
        SessionRequestModel requestModel = new SessionRequestModel();

        Credentials credentials = ICredentialManager.Impl.get().getCredentials();
        // Anonymous users get the session URI with no body. Other users send a JSON body with
        // username, password and refresh token, to the session URI when the token is non-empty and
        // to the token URI otherwise.
        if (credentials.isAnon()) {
            requestModel.url = Api.User.getSessionURI();
            requestModel.isAnonymus = true;
        } else {
            String username = credentials.getUsername();
            String token = credentials.getRefreshToken();
            String pass = credentials.getPassword();

            Credentials2 authCredential = new Credentials2(username, pass, token);
            String authData = new Gson().toJson(authCredential);

            boolean isRefreshTokenValid = !StringUtil.isEmpty(token);
            String url = isRefreshTokenValid ? Api.User.getSessionURI() : Api.User.getSessionURIWithToken();
            requestModel.url = url;
            requestModel.body = authData;
        }
        return requestModel;
    }

    @NonNull
    private SessionRequestModel getAuthDataSourceRequest() {
        SessionRequestModel requestModel = new SessionRequestModel();

        Credentials credentials = ICredentialManager.Impl.get().getCredentials();
        // Anonymous users get the session URI without a body, and SSO users also get it but not
        // marked anonymous. Other users post their username and password as JSON to the token URI.
        if (credentials.isAnon()) {
            requestModel.url = Api.User.getSessionURI();
            requestModel.isAnonymus = true;

        } else if (!HorizonConfig.getInstance().isUseSso()) {
            String username = credentials.getUsername();
            String pass = credentials.getPassword();
            Credentials2 authCredential = new Credentials2(username, pass);
            String authData = new Gson().toJson(authCredential);
            requestModel.url = Api.User.getSessionURIWithToken();
            requestModel.body = authData;
        } else {
            requestModel.url = Api.User.getSessionURI();
        }
        return requestModel;
    }

    protected void waitForSession() {
        // Lock then unlock returns only once no other thread holds the lock; because the lock is
        // reentrant, a thread that already holds it does not block here.
        lockSessionRecovery();
        unlockSessionRecovery();
    }

    protected void lockSessionRecovery() {
        SESSION_RECOVERY_LOCK.lock();
    }

    protected void unlockSessionRecovery() {
        SESSION_RECOVERY_LOCK.unlock();
    }

    protected boolean trySessionLock() {
        // Non-blocking: returns false at once when another thread holds the lock, and true when
        // this thread already holds it.
        return SESSION_RECOVERY_LOCK.tryLock();
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

}

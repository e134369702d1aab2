/*
 * Runs data-source requests over HTTP and renews the session across threads, using the static
 * SESSION_LOCK and the shared pendingRequests list. getSource calls fetch, which waits out any
 * renewal in progress, builds the call through requestFactory and runs it in executeRequest.
 * executeRequest adds headers, handles outage status codes, records Location headers and applies
 * the optional ResponseValidator. On a 400 or 403 one thread takes the lock, renews the session
 * through openWebSession with a refresh or login request, and replays its request. Other threads
 * wait on the lock and then replay their own requests.
 */
package app.http3;

import static org.koin.java.KoinJavaComponent.inject;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.ApiUrls;
import app.alerts.Notification2;
import app.cq5.ConfigProvider;
import app.http4.RequestBuilderFactory;
import app.json.JsonUtils;
import app.query.util.StringUtils;
import app.session.request.SessionRequestModel;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import auth.credentials.CredentialsStorage;
import backoffice.BackOfficeManager;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.executors.CallInterruptedException;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.creadential.CredentialsKt;
import credentials3.Credentials2;
import app.kotlin.internal.f;
import database2.Holder;
import httpcallback.ResponseCallback;
import kotlin.Lazy;
import login.LoginResult;
import network2.BaseTrackingFactory;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import time.ClockService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class SessionRequestExecutor implements IDataSource {

    /**
     * Builds the OkHttp Request.Builder for each DataSourceRequest; it is called again before
     * every replay so the rebuilt call is made after the stored session changed.
     */
    public final RequestBuilderFactory requestFactory;
    public final ResponseValidator responseInterceptor;
    public final Lazy<ConfigProvider> profileSettings = inject(ConfigProvider.class);
    public final Lazy<CredentialsStorage> credentialsHolder = inject(CredentialsStorage.class);
    public final Lazy<HttpClientProvider> networkClient = inject(HttpClientProvider.class);
    public final Lazy<ResponseCallback> responseHandler = inject(ResponseCallback.class);
    public final Lazy<Notification2> outageChecker = inject(Notification2.class);
    public final Lazy<ClockService> clock = inject(ClockService.class);
    public final Lazy<SettingsStore> sessionStore = inject(SettingsStore.class);
    public final Lazy<ApiUrls> tokenManager = inject(ApiUrls.class);

    /**
     * Runs in place of a login when SSO is available and renewal cannot continue; only the
     * three-argument constructor sets it.
     */
    public Runnable onSessionExpired;

    public SessionRequestExecutor(RequestBuilderFactory factory, ResponseValidator interceptor) {
        requestFactory = factory;
        responseInterceptor = interceptor;
    }

    public SessionRequestExecutor(RequestBuilderFactory factory, ResponseValidator interceptor, Runnable sessionExpired) {
        requestFactory = factory;
        responseInterceptor = interceptor;
        onSessionExpired = sessionExpired;
    }

    public Response fetch(DataSourceRequest request, Holder<Boolean> holder) throws IOException {
        // Worked out before the request is queued; the session endpoint needs stricter locking
        // than other calls.
        boolean isSessionRequest = isSessionUrl(request.getUrl());

        // The request is queued, then the thread blocks until no renewal holds SESSION_LOCK. If a
        // renewal cleared pendingRequests in the meantime, the request is abandoned with null and
        // is not sent with the old session.
        pendingRequests.add(request);
        waitForLock();
        if (!pendingRequests.contains(request))
            return null;
        else
            pendingRequests.remove(request);

        try {
            // Only one session call may run at a time, so a session call that cannot take the lock
            // at once is interrupted, not queued. On success the lock stays held until the
            // subscription is saved, so other requests wait in waitForLock.
            if (isSessionRequest && !tryAcquireLock())
                throw new CallInterruptedException();

            Request.Builder requestBuilder = requestFactory.createRequestBuilder(request);
            Response response = executeRequest(request, requestBuilder, holder);

            // Session responses carry the subscription; it is stored before the lock is released
            // so waiting requests see it.
            if (isSessionRequest && response != null)
                saveSessionFromResponse(response);

            if (SESSION_LOCK.isHeldByCurrentThread())
                SESSION_LOCK.unlock();
            return response;
        } catch (final IOStatusException e) {
            // Subclasses of BaseTrackingFactory get no renewal and only see the status error,
            // after any held lock is released.
            if (isRetryDisabled()) {
                if (SESSION_LOCK.isHeldByCurrentThread())
                    SESSION_LOCK.unlock();
                throw e;
            }

            switch (e.statusCode) {
                case 400:
                case 403:
                    // Another thread is already renewing the session: wait for it and repeat the request
                    if (SESSION_LOCK.isLocked() && !SESSION_LOCK.isHeldByCurrentThread()) {
                        waitForLock();
                        Request.Builder requestBuilder = requestFactory.createRequestBuilder(request);
                        return executeRequest(request, requestBuilder, holder);
                    } else if (!SESSION_LOCK.isHeldByCurrentThread() && !tryAcquireLock()) {
                        waitForLock();
                        Request.Builder requestBuilder = requestFactory.createRequestBuilder(request);
                        return executeRequest(request, requestBuilder, holder);
                    }

                    // From here on this thread holds SESSION_LOCK, either from the session-call
                    // check or from tryAcquireLock just above.
                    try {
                        String statusMessage = e.statusMessage;
                        // Only purchased sessions are renewed; otherwise the original error is
                        // rethrown and the finally still releases the lock.
                        if (!SessionState.getInstance().isPurchased()) {
                            throw e;
                        }
                        // Token messages try a refresh first. For example, an expired refresh
                        // token makes buildRefreshRequest send the username and password to the
                        // token URL instead.
                        if (statusMessage.contains("Invalid: token and languageCode do not match")
                                || statusMessage.contains("Invalid: token is not valid")
                                || statusMessage.contains("Mandatory: token")) {
                            try {
                                try {
                                    openWebSession(buildRefreshRequest());
                                } catch (BackOfficeChangedException stateException) {
                                    // A changed back office leads to a full login, and
                                    // refreshSessionAndFail then always throws, so this request is
                                    // not replayed.
                                    refreshSessionAndFail();
                                }
                            } catch (IOStatusException error) {
                                // If the refresh itself is rejected with a status error, SSO
                                // setups hand over to onSessionExpired and drop every queued
                                // request. Other setups fall back to a full login.
                                if (profileSettings.getValue().isUseSsoAvailable()) {
                                    onSessionExpired.run();
                                    pendingRequests.clear();
                                    return null;
                                }

                                try {
                                    openWebSession(buildLoginRequest());
                                } catch (BackOfficeChangedException stateException) {
                                    refreshSessionAndFail();
                                }
                            }
                            // The request is replayed once with a builder made after the new
                            // session was stored.
                            return executeRequest(request, requestFactory.createRequestBuilder(request), holder);
                        } else if (statusMessage.contains("invalidRefreshToken") || statusMessage.contains("refreshTokenExpired")) {
                            credentialsHolder.getValue().saveString(null, null);
                            if (profileSettings.getValue().isUseSsoAvailable()) {
                                onSessionExpired.run();
                                pendingRequests.clear();
                                return null;
                            }
                            try {
                                openWebSession(buildLoginRequest());
                            } catch (BackOfficeChangedException stateException) {
                                refreshSessionAndFail();
                            }
                            return executeRequest(request, requestFactory.createRequestBuilder(request), holder);
                        }
                    } finally {
                        // The renewal callback may already have released the lock, so it is only
                        // released here while this thread still holds it.
                        if (SESSION_LOCK.isHeldByCurrentThread())
                            SESSION_LOCK.unlock();
                    }
                // A 400 or 403 whose message matches neither group falls through to here after the
                // finally and rethrows the original error.
                default:
                    throw e;
            }
        } catch (final Exception e) {
            // Any other failure, from the first call or a session save, releases a lock this
            // thread holds so waiting threads are not blocked.
            if (SESSION_LOCK.isHeldByCurrentThread())
                SESSION_LOCK.unlock();
            throw e;
        }
    }

    public Response executeRequest(DataSourceRequest originalRequest, Request.Builder requestBuilder,
                                   final Holder<Boolean> holder) throws IllegalStateException, IOException {
        requestBuilder = requestBuilder.addHeader("Accept", "*/*");
        // A request parameter named If-Modified-Since-value becomes a conditional header;
        // getSource then treats a 304 answer as no content.
        String ifModifiedSinceValue = originalRequest.getString("If-Modified-Since-value");
        if (StringUtils.hasLength(ifModifiedSinceValue)) {
            requestBuilder = requestBuilder.addHeader("If-Modified-Since", ifModifiedSinceValue);
        }
        Request request = requestBuilder.build();
        Response response = networkClient.getValue().execute(originalRequest, request, true);
        int statusCode = response.code();

        Notification2 checker = outageChecker.getValue();
        // When Notification2 reports the status as an outage type and its notice was dismissed, a
        // dialog broadcast is sent and the response is closed. Null is returned, which skips
        // Location handling and validation.
        if (checker.matchesType(statusCode) && checker.isDismissed()) {
            Intent intent = new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG");
            LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(intent);
            CommonExtensionsKt.closeQuietly(response);
            return null;
        }

        // Runs before the validator so a Location header is recorded even when the validator later
        // drops the response.
        storeLocation(response, originalRequest);

        if (responseInterceptor != null) {
            response = responseInterceptor.validate(this, originalRequest, request, response, holder);
            // The validator sets holder.value to true to mark the response as consumed; null is
            // then returned whatever it gave back.
            if (holder != null && holder.value != null && holder.value) {
                return null;
            }
            return response != null ? response : null;
        } else {
            return response;
        }
    }

    public boolean isSessionUrl(String url) {
        // Matches a path ending in /session, with or without a query. For example
        // ".../api/session" and ".../api/session?lang=en" match, but ".../api/sessions" and
        // ".../session/token" do not.
        Pattern pattern = Pattern.compile(".*/session($|\\?.*)");
        return pattern.matcher(url).matches();
    }

    public boolean isRetryDisabled() {
        return this instanceof BaseTrackingFactory;
    }

    public void storeLocation(Response response, DataSourceRequest request) {
        // Every response that reaches here goes to ResponseCallback first, whatever its status.
        responseHandler.getValue().onResponse(response, request);

        String location = response.header("Location");
        boolean isRequired = !StringUtils.isEmptyValue(request.getString("LOCATION_REQUIRED"));

        // This only happens when the request asked for it with a non-empty LOCATION_REQUIRED
        // parameter and the header is present. The old LOCATION parameter is removed first so a
        // single value remains.
        if (isRequired && !StringUtils.isEmptyValue(location)) {
            request.removeParameter("LOCATION");
            request.params.putString("LOCATION", location);
        }
    }

    public SessionRequestModel buildLoginRequest() {
        SessionRequestModel model = new SessionRequestModel();
        Credentials credentials = credentialsHolder.getValue().loadCredentials();
        ApiUrls tokenManager = this.tokenManager.getValue();

        // There are three cases: an anonymous user gets the session URL with the anonymous flag
        // and no body. Without SSO, username and password are sent as JSON to the token URL. With
        // SSO, the session URL is used with no body.
        if (credentials.isAnon()) {
            model.url = tokenManager.getSessionUrl();
            model.isAnonymus = true;
        } else if (!profileSettings.getValue().isUseSsoAvailable()) {
            String body = new Gson().toJson(new Credentials2(credentials.getUsername(), credentials.getPassword()));
            model.url = tokenManager.getSessionTokenUrl();
            model.body = body;
        } else {
            model.url = tokenManager.getSessionUrl();
        }

        return model;
    }

    public SessionRequestModel buildRefreshRequest() {
        SessionRequestModel model = new SessionRequestModel();
        CredentialsStorage credentialsStorage = credentialsHolder.getValue();
        Credentials credentials = credentialsStorage.loadCredentials();
        ApiUrls tokenManager = this.tokenManager.getValue();

        if (credentials.isAnon()) {
            model.url = tokenManager.getSessionUrl();
            model.isAnonymus = true;
        } else {
            String user = credentials.getUsername();
            // The refresh token counts as absent once it has expired relative to the clock's last
            // sync time.
            String refreshToken = CredentialsKt.isRefreshTokenExpired(credentials, clock.getValue().getLastSyncTime())
                    ? null
                    : credentials.getRefreshToken();
            // The password is only sent when there is no usable refresh token
            String pass = refreshToken == null || refreshToken.length() == 0
                    ? credentials.getPassword()
                    : null;
            String body = new Gson().toJson(new Credentials2(user, pass, refreshToken, (f) null));
            // Example: with no usable refresh token the body carries the password and goes to the
            // token URL. With a refresh token the body carries that token instead and goes to the
            // session URL.
            if (StringUtils.isEmptyValue(refreshToken)) {
                model.url = tokenManager.getSessionTokenUrl();
            } else {
                model.url = tokenManager.getSessionUrl();
            }
            model.body = body;
        }
        return model;
    }

    public void refreshSessionAndFail() throws IOException {
        // Logs in again, then always signals the change, so callers abandon the current request
        // instead of replaying it.
        openWebSession(buildLoginRequest());
        throw new BackOfficeChangedException();
    }

    public final void saveSessionFromResponse(Response response) {
        if (response.code() == 200 && response.body() != null) {
            try {
                // peekBody copies the body without consuming it, so the caller can still read the
                // original response. Parse failures are ignored and the subscription stays
                // unchanged.
                String result = response.peekBody(Long.MAX_VALUE).string();
                LoginResult subscription = JsonUtils.fromJsonString(LoginResult.class, result);
                SessionState.getInstance().setSubscription(subscription);
            } catch (Exception ignored) {
            }
        }
    }

    public boolean tryAcquireLock() {
        // Does not block; it fails when another thread holds the lock and succeeds again for a
        // thread that already holds it.
        return SESSION_LOCK.tryLock();
    }

    public final void openWebSession(SessionRequestModel model) throws IOException {

        try {
            Context context = CursorUtils.getContext();
            BackOfficeManager.BackOfficeResult fetchResult = new BackOfficeManager(context, null)
                    .fetchSynchronously(model.url, model.body, model.isAnonymus, new Runnable() {
                        @Override
                        public void run() {
                            pendingRequests.clear();
                            SESSION_LOCK.unlock();
                        }
                    });

            // Result code 1 signals a changed back office; callers answer it with a full login
            // through refreshSessionAndFail.
            if (fetchResult.resultCode == 1) {
                throw new BackOfficeChangedException();
            }

            LoginResult loginResult = fetchResult.response;
            if (loginResult == null) {
                throw new Exception("WebSession is empty");
            }

            // The renewal time is stored, then the new session token and id replace the old ones
            // that later requests use.
            long lastSyncTime = clock.getValue().getLastSyncTime();
            sessionStore.getValue().setLastSeenTime(lastSyncTime);

            credentialsHolder.getValue().saveString(loginResult.getSessionToken(), loginResult.getSessionId());
            // Opting in to terms notifies ResponseCallback only when the terms feature switch is
            // on.
            boolean isFirstLogin = loginResult.termsOptedIn && FeatureSwitcher.isTermsOptedInEnabled();
            if (isFirstLogin) {
                responseHandler.getValue().onCompleted();
            }

        } catch (BackOfficeChangedException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public void waitForLock() {
        // Taking and at once releasing the lock blocks until any renewal holding it finishes,
        // without keeping it.
        SESSION_LOCK.lock();
        SESSION_LOCK.unlock();
    }

    @Override
    public Object getSource(DataSourceRequest sourceRequest, by.eltafen.android.xcore.utils.Holder holder) throws IOException {
        Response response = fetch(sourceRequest, holder);
        // A 304 Not Modified is closed and reported as null so cached data stays in use.
        if (response != null && response.code() == 304) {
            CommonExtensionsKt.closeQuietly(response);
            return null;
        }
        // The caller receives the open body stream and is responsible for closing it.
        return response == null ? null : response.body().byteStream();
    }

    public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Static, so one lock coordinates renewal across every instance of this class.
     */
    public static final ReentrantLock SESSION_LOCK = new ReentrantLock();
    /**
     * Copy-on-write, so threads can add, remove and clear entries without extra locking; clearing
     * it is how a renewal cancels queued requests.
     */
    public static volatile List<DataSourceRequest> pendingRequests = new CopyOnWriteArrayList<>();
}

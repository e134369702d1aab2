/*
 * Fetches HTTP resources for the data layer through OkHttp and hands back the response body as a
 * stream, recovering the login session when the server rejects the token. A pluggable request
 * builder turns each DataSourceRequest into an OkHttp request, which is sent through the shared
 * IHttp client and then passes an outage check, redirect following, a header hook and a status
 * handler that throws IOStatusException for failing codes. For certain 400 or 403 token errors,
 * one thread takes the lock, logs in again through a session request and the login processor, and
 * retries. Every call first waits on the same lock, so no request is sent while recovery runs.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Holder;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.UriUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.model.credentials.AuthCredential;
import com.ralrevex.orionandroid.model.credentials.CredentialLoginPassword;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.outage.IOutage;
import com.ralrevex.orionandroid.xcore.impl.processor.LoginProcessor;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpAndroidDataSource implements IDataSource<InputStream> {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
            .parse("text/x-markdown; charset=utf-8");
    /**
     * Log tag, also used by the nested status handler.
     */
    static final String TAG = OkHttpAndroidDataSource.class.getSimpleName();
    public static final String SYSTEM_SERVICE_KEY = "xcore:okhttpdatasource";
    private static final String UTF_8 = "UTF-8";
    private static final String ACCEPT_KEY = "Accept";
    private static final String ACCEPT_DEFAULT_VALUE = "*/*";
    /**
     * Held by the single thread that is re-logging in; waitIfSessionRecovering locks and unlocks
     * it to block other callers until that login ends.
     */
    private final Lock mLock = new ReentrantLock();
    private final IOkHttpRequestBuilder mRequestBuilder;
    private final IOkHttpResponseStatusHandler mResponseStatusHandler;

    /**
     * When responseStatusHandler is null, getResponseInternal returns responses of any status code
     * and the recovery path in getResponse is never triggered by a status.
     */
    public OkHttpAndroidDataSource(IOkHttpRequestBuilder requestBuilder, IOkHttpResponseStatusHandler responseStatusHandler) {
        mRequestBuilder = requestBuilder;
        mResponseStatusHandler = responseStatusHandler;
    }

    public OkHttpAndroidDataSource() {
        this(new DefaultHttpRequestBuilder(), new DefaultResponseStatusHandler());
    }

    /**
     * Returns null when an outage is detected or the status handler marks the request handled. A
     * retry after recovery is not guarded, so a second failure propagates to the caller. For
     * example, a 403 whose body contains "Invalid: token is not valid" first tries a refresh-token
     * login. If that login fails with a status error, it falls back to a full login, then sends
     * the original request once more.
     */
    public Response getResponse(final DataSourceRequest request, Holder<Boolean> isHandledHolder) throws IOException {
        waitIfSessionRecovering();
        try {
            Request.Builder requestBuilder = createRequest(request);
            return getResponseInternal(request, requestBuilder, isHandledHolder);
        } catch (IOStatusException e) {
            // Subclasses that return true get the raw status exception with no recovery attempt.
            if (isSessionRecoveryDisabled()) {
                throw e;
            }
            Log.xe(OkHttpAndroidDataSource.class, "getSource error: uri: " + request.getUri(), e);
            int statusCode = e.getStatusCode();
            // Only 400 and 403 are treated as possible session problems; every other status is
            // rethrown.
            if (statusCode != HttpURLConnection.HTTP_BAD_REQUEST && statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
                throw e;
            } else if (mLock.tryLock()) {
                try {
                    String entityValue = e.getEntityValue();
                    if (entityValue.contains("Invalid: token and languageCode do not match")
                            || entityValue.contains("Invalid: token is not valid")) {
                        try {
                            // An IOStatusException from the refresh-token login is caught here,
                            // but any other IOException escapes and skips the retry.
                            userLogin(getRefreshTokenRequest());
                        } catch (IOStatusException e2) {
                            Log.xe(OkHttpAndroidDataSource.class, "getSource refresh token error", e2);
                            userLogin(getAuthDataSourceRequest());
                        }
                    } else if (entityValue.contains("invalidRefreshToken")) {
                        // Clears the stored refresh token and expiry before logging in with the
                        // saved username and password.
                        ICredentialManager credentialManager = ICredentialManager.Impl.get();
                        credentialManager.updateAccount(ContextHolder.get(), null, null);
                        userLogin(getAuthDataSourceRequest());
                        return getResponseInternal(request, createRequest(request), isHandledHolder);
                    } else {
                        // A 400 or 403 with any other body is not a session problem and reaches
                        // the caller unchanged.
                        throw e;
                    }
                    // createRequest supplies a fresh builder, because getResponseInternal adds the
                    // Accept header to whichever builder it receives.
                    return getResponseInternal(request, createRequest(request), isHandledHolder);
                } finally {
                    // Released in finally so waiting threads resume even when login throws.
                    mLock.unlock();
                }
            } else {
                // Another thread is recovering; block until it finishes, then retry once. This
                // happens for any 400 or 403, whatever its body says.
                waitIfSessionRecovering();
                return getResponseInternal(request, createRequest(request), isHandledHolder);
            }
        }
    }

    @Override
    public InputStream getSource(final DataSourceRequest request, final Holder<Boolean> isHandledHolder) throws IOException {
        Response response = getResponse(request, isHandledHolder);
        // Null means the response was consumed elsewhere (outage dialog or handled status), so
        // callers must check for it.
        return response != null ? response.body().byteStream() : null;
    }

    /**
     * Sends one request and applies the outage check, redirect following, the header hook and the
     * status handler. Redirects recurse back into this method, so chains of 301/302 are followed
     * hop by hop.
     */
    private Response getResponseInternal(DataSourceRequest request, Request.Builder requestBuilder, Holder<Boolean> isHandledHolder) throws IOException {
        requestBuilder.addHeader(ACCEPT_KEY, ACCEPT_DEFAULT_VALUE);
        Request okHttpRequest = requestBuilder.build();
        Response response = IHttp$Impl.get().newCall(okHttpRequest, true);
        int responseCode = response.code();
        // The outage service decides which codes warrant a synchronous outage check. A confirmed
        // outage closes the response, broadcasts a local intent to show the dialog, and yields
        // null.
        boolean needToCheckOutage = IOutage.Impl.get().isNeedToCheckOutage(responseCode);
        if (needToCheckOutage) {
            if (IOutage.Impl.get().checkOutageSync()) {
                response.close();
                Context context = ContextHolder.get();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
                return null;
            }
        }
        if (isRedirect(responseCode)) {
            String location = response.header("Location");
            // A Location equal to the current URL is not followed, which stops a redirect to
            // itself from recursing forever; that response then goes to the status handler.
            if (!StringUtil.isEmpty(location) && !location.equals(okHttpRequest.url().toString())) {
                response.close();
                return createRedirectRequest(request, okHttpRequest, location, isHandledHolder);
            }
        }
        // Runs before status handling, so subclasses see headers of error responses too.
        processHeaders(response, request);
        if (mResponseStatusHandler != null) {
            response = mResponseStatusHandler.statusHandle(this, request, okHttpRequest, response, isHandledHolder);
            // The handler may set the holder to true to say it consumed the response; only then is
            // null returned. A null, unset or false holder returns the response.
            if (isHandledHolder == null || isHandledHolder.isNull() || !isHandledHolder.get()) {
                return response;
            }
            return null;
        }
        return response;
    }

    /**
     * Hook for subclasses; returning true turns off token recovery in getResponse.
     */
    protected boolean isSessionRecoveryDisabled() {
        return false;
    }

    /**
     * Hook for subclasses to read response headers; the default does nothing.
     */
    protected void processHeaders(Response response, DataSourceRequest request) {

    }

    private Request.Builder createRequest(DataSourceRequest request) {
        return mRequestBuilder.build(request);
    }

    private Response createRedirectRequest(final DataSourceRequest request, Request okHttpRequest, String location, Holder<Boolean> isHandledHolder) throws IOException {
        Log.xd(this, "redirect " + location);
        if (!URLUtil.isNetworkUrl(location)) {
            location = okHttpRequest.url().scheme() + "://" + okHttpRequest.url().host() + ":" + okHttpRequest.url().port() + location;
            Log.xd(this, "redirect current request " + location);
        }
        Request.Builder builder = new Request.Builder();
        builder.get().url(location);
        return getResponseInternal(request, builder, isHandledHolder);
    }

    /**
     * Only 302 and 301 are followed; other redirect codes go to the status handler like any other
     * status.
     */
    private boolean isRedirect(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM;
    }

    /**
     * Key under which this data source is looked up as an app service.
     */
    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    /**
     * Sends the session request through getResponseInternal rather than getResponse, so a failing
     * login does not start another recovery. The result is parsed by the login processor
     * registered as an app service. The server time of the update is saved under
     * "last_session_update", and the new refresh token and expiry are stored with the credential
     * manager.
     */
    private void userLogin(DataSourceRequest request) throws IOException {
        try {
            Context context = ContextHolder.get();
            LoginProcessor processor = (LoginProcessor) AppUtils.get(context, "xcore:login:processor");
            Response response = getResponseInternal(request, createRequest(request), new Holder<>(false));
            InputStream is = response.body().byteStream();
            WebSession webSession = processor.execute(request, this, is);
            long lastSessionUpdate = IServerTime.Impl.get().getServerTime();
            PreferenceHelper.set("last_session_update", lastSessionUpdate);
            final ICredentialManager credentialManager = ICredentialManager.Impl.get();
            credentialManager.updateAccount(context, webSession.getRefreshToken(), webSession.getRefreshTokenExpiry());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a parsing error in the processor, is wrapped so callers
            // handle a single exception type.
            throw new IOException(e);
        }
    }

    @NonNull
    private DataSourceRequest getRefreshTokenRequest() {
        final ICredentialManager credentialManager = ICredentialManager.Impl.get();
        final Credentials credentials = credentialManager.getCredentials();
        DataSourceRequest webSessionDataSourceRequest;
        if (credentials.isAnon()) {
            webSessionDataSourceRequest = getAnonDataSourceRequest();
        } else {
            final String login = credentials.getUsername();
            final String refreshToken = credentials.getRefreshToken();
            final AuthCredential authCredential = new AuthCredential(login, refreshToken, credentials.getPassword());
            String json = GsonFactory.getInstance().toJson(authCredential);
            // An empty refresh token selects the token session URI, a present one the plain
            // session URI.
            webSessionDataSourceRequest = new PostDataSourceRequest(StringUtil.isEmpty(refreshToken) ? Api.User.getSessionURIWithToken() : Api.User.getSessionURI(), json);
        }
        // Forced and non-cacheable so a new session is never answered from cached data.
        webSessionDataSourceRequest.setForceUpdateData(true);
        webSessionDataSourceRequest.setCacheable(false);
        return webSessionDataSourceRequest;
    }

    @NonNull
    private DataSourceRequest getAnonDataSourceRequest() {
        final DataSourceRequest webSessionDataSourceRequest;
        webSessionDataSourceRequest = new DataSourceRequest(Api.User.getSessionURI());
        webSessionDataSourceRequest.putParam("is_anonimus", "true");
        return webSessionDataSourceRequest;
    }

    @NonNull
    private DataSourceRequest getAuthDataSourceRequest() {
        final ICredentialManager credentialManager = ICredentialManager.Impl.get();
        final Credentials credentials = credentialManager.getCredentials();
        DataSourceRequest webSessionDataSourceRequest;
        if (credentials.isAnon()) {
            webSessionDataSourceRequest = getAnonDataSourceRequest();
        } else if (!HorizonConfig.getInstance().getCq5().isUseSso()) {
            String login = credentials.getUsername();
            String password = credentials.getPassword();
            CredentialLoginPassword loginPasswordCredential = new CredentialLoginPassword(login, password);
            String json = GsonFactory.getInstance().toJson(loginPasswordCredential);

            webSessionDataSourceRequest = new PostDataSourceRequest(Api.User.getSessionURIWithToken(), json);
        } else {
            webSessionDataSourceRequest = new DataSourceRequest(Api.User.getSessionURI());
        }
        webSessionDataSourceRequest.setForceUpdateData(true);
        webSessionDataSourceRequest.setCacheable(false);
        return webSessionDataSourceRequest;
    }

    /**
     * Blocks while another thread holds mLock. The recovering thread itself passes at once because
     * ReentrantLock is reentrant, which lets userLogin and the retry run under the lock.
     */
    private void waitIfSessionRecovering() {
        mLock.lock();
        mLock.unlock();
    }

    /**
     * Carries the HTTP method inside the URL as the "_httptype" query parameter; other query
     * parameters become the form body for POST and PUT.
     */
    public static class DefaultHttpRequestBuilder implements IOkHttpRequestBuilder {

        private static final String PLUS = "+";
        public static final String TYPE = "_httptype";
        @SuppressWarnings("all")
        protected static final String Q = "\\?";

        public static enum Type {
            GET,
            PUT,
            POST,
            DELETE
        }

        public static String getUrl(String url, Type type) {
            return (url.indexOf("?") > 0) ? url + "&" + TYPE + "=" + type.name() : url + "?" + TYPE + "=" + type.name();
        }

        @Override
        public Request.Builder build(DataSourceRequest request) {
            String uriAsString = prepare(request.getUri(), request);
            Uri uri = Uri.parse(uriAsString);
            String queryParameter = uri.getQueryParameter(TYPE);
            Type type = Type.GET;
            if (!TextUtils.isEmpty(queryParameter)) {
                type = Type.valueOf(queryParameter.toUpperCase());
            }
            Request.Builder requestBuilder = null;
            switch (type) {
                case GET:
                    requestBuilder = creteGetRequest(request, uriAsString, uri);
                    break;
                case POST:
                    requestBuilder = createPostRequest(request, uriAsString, uri);
                    break;
                case PUT:
                    requestBuilder = createPutRequest(request, uriAsString, uri);
                    break;
                case DELETE:
                    requestBuilder = createDeleteRequest(request, uriAsString, uri);
                    break;
            }
            return requestBuilder;
        }

        /**
         * Hook for subclasses to rewrite the URI before its method and parameters are read; the
         * default returns it unchanged.
         */
        protected String prepare(String uri, DataSourceRequest request) {
            return uri;
        }

        public Request.Builder createDeleteRequest(DataSourceRequest request, String uriAsString, Uri uri) {
            // DELETE keeps the full URI, query and "_httptype" included, and sends no body.
            return new Request.Builder().delete().url(uriAsString);
        }

        public Request.Builder createPutRequest(DataSourceRequest request, String uriAsString, Uri uri) {
            // The URL is cut at the first "?" because the query parameters travel as the form body
            // instead.
            String[] split = uriAsString.split(Q);
            Request.Builder requestBuilder = new Request.Builder().url(split[0]);
            initEntity(uri, requestBuilder, Type.PUT);
            return requestBuilder;
        }

        public Request.Builder createPostRequest(DataSourceRequest request, String uriAsString, Uri uri) {
            String[] split = uriAsString.split(Q);
            Request.Builder requestBuilder = new Request.Builder().url(split[0]);
            initEntity(uri, requestBuilder, Type.POST);
            return requestBuilder;
        }

        protected Request.Builder creteGetRequest(DataSourceRequest request, String uriAsString, Uri uri) {
            // GET sends the URI as given, including the "_httptype" parameter.
            return new Request.Builder().get().url(uriAsString);
        }

        private void initEntity(Uri uri, Request.Builder requestBuilder, Type type) {
            if (type == Type.POST || type == Type.PUT) {
                Set<String> parameters = UriUtils.getQueryParameters(uri);
                ExFormEncodingBuilder builder = new ExFormEncodingBuilder(UTF_8);
                for (String key : parameters) {
                    if (!key.equals(TYPE)) {
                        String value = uri.getQueryParameter(key);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && value != null) {
                            // before Jelly Bean '+' is turned into a space by hand
                            value = value.replace(PLUS, " ");
                        }
                        builder.add(key, value);
                    }
                }
                if (type == Type.POST) {
                    requestBuilder.post(builder.build());
                } else {
                    requestBuilder.put(builder.build());
                }
            } else {
                // Reached only if a caller passes GET or DELETE; the shown callers pass POST or
                // PUT.
                throw new IllegalStateException("type of request must be POST or PUT");
            }
        }

    }

    /**
     * Treats every code other than 200, including other 2xx codes, as a failure. It never sets the
     * handled holder.
     */
    public static class DefaultResponseStatusHandler implements IOkHttpResponseStatusHandler {

        @Override
        public Response statusHandle(OkHttpAndroidDataSource dataSource, DataSourceRequest request, Request okHttpRequest, Response response, Holder<Boolean> isHandledHolder) throws IOException {
            int statusCode = response.code();
            if (statusCode != 200) {
                Log.xd(this, okHttpRequest);
                // Reads the body to text so it can be logged and carried in the exception, where
                // getResponse searches it for token error messages.
                String entity = EntityUtils.toString(response);
                Log.e(TAG, response.message() + " " + entity);
                throw new IOStatusException(response.message(), statusCode, entity, response);
            }
            return response;
        }
    }
}

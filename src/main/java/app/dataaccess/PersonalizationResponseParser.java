/*
 * Turns a login-style HTTP response body into a LoginResponse and updates the shared session state
 * along the way. The status code comes from the request's RESPONSE_STATUS_CODE value. A 403 yields
 * a response with no result. Any other code has its UTF-8 JSON body read as a LoginResult and
 * stored as the subscription, after which the purchased flag is reloaded and permissions are
 * refreshed. The streams are closed whichever branch runs.
 */
package app.dataaccess;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import app.json.JsonUtils;
import app.permission3.PermissionsRefresher;
import app.session5.SessionState;
import app.util.text.StringHelper;
import callback.ResponseCallback;
import by.eltafen.android.xcore.source.DataSourceRequest;
import login.LoginResponse;
import login.LoginResult;

public final class PersonalizationResponseParser implements ResponseCallback {
    public final PermissionsRefresher permissionResolver;

    public PersonalizationResponseParser(PermissionsRefresher permissionResolver) {
        this.permissionResolver = permissionResolver;
    }

    @Override
    public void onResult(Context context, DataSourceRequest dataSourceRequest, Object result) {
        // The parsed result needs no further handling.
    }

    @Override
    public Object parseResponse(DataSourceRequest dataSourceRequest, Object inputStream) {
        try {
            // A non-InputStream argument fails the cast with ClassCastException, and every
            // throwable, checked or not, leaves through rethrow unchanged.
            return parseResponse(dataSourceRequest, (InputStream) inputStream);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public LoginResponse parseResponse(DataSourceRequest dataSourceRequest, InputStream inputStream)
            throws Exception {
        InputStreamReader streamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader reader = new BufferedReader(streamReader, 8192);
        // A missing or non-numeric status value makes parseInt throw NumberFormatException.
        int responseCode = Integer.parseInt(dataSourceRequest.getString("RESPONSE_STATUS_CODE"));
        LoginResponse response;
        try {
            SessionState sessionState = SessionState.getInstance();
            // On 403 the body is never read.
            if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                response = new LoginResponse(null, responseCode);
            } else {
                LoginResult result = JsonUtils.fromJsonReader(LoginResult.class, reader);
                sessionState.setSubscription(result);
                boolean isPurchased = sessionState.loadPurchased();
                sessionState.setPurchased(isPurchased);
                permissionResolver.updatePermissions();
                // Without a purchase the returned result always carries the name Anonymous,
                // whatever name the server sent.
                if (!isPurchased) {
                    result.userName = "Anonymous";
                }
                response = new LoginResponse(result, responseCode);
            }
        } finally {
            // closeQuietly receives the stream and both readers, so they are closed even when JSON
            // parsing or the session calls throw.
            StringHelper.closeQuietly(inputStream, streamReader, reader);
        }
        return response;
    }

    // Throws a checked exception through a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

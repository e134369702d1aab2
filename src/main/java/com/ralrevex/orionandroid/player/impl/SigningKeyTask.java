/*
 * Fetches a DRM signing key from the license-info endpoint, unpacks it, and stores the key and the
 * heartbeat interval in preferences, guarded by a validity flag. Control runs from
 * requestSigningKey to requestLicenseInfo, which makes the HTTP call with session headers. It then
 * goes to readLicenseInfo for the outage and redirect checks, to parseLicenseInfo to turn the JSON
 * into a payload string, and to storeSigningKey to decode and save it. The fetch runs
 * synchronously through syncSigningKey or as an AsyncTask, whose onPostExecute records success in
 * the same flag. removeSigningKeyAndLicense resets all three preferences and deletes the player's
 * licenses, so the next sync fetches again.
 */
package com.ralrevex.orionandroid.player.impl;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.extensions.util.IOUtils;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.network.api.Api;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import com.ralrevex.orionandroid.network.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.EntityUtils;
import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.xcore.impl.model.LicenseInfoResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import okhttp3.Response;

public class SigningKeyTask extends AsyncTask<Void, Void, Exception> {

    /**
     * Fetches only when the validity flag is false. The flag is set true only after
     * requestSigningKey returns, so any exception leaves it false and the next call tries again.
     */
    public static void syncSigningKey() throws PlaybackException, IOException {
        if (!PreferenceHelper.getBoolean("PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID", false)) {
            new SigningKeyTask().requestSigningKey();
            PreferenceHelper.set("PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID", true);
        }
    }

    /**
     * Setting the flag back to false is what makes the next syncSigningKey or task run fetch a new
     * key. The interval is set to 0 rather than removed.
     */
    public static void removeSigningKeyAndLicense() {
        PreferenceHelper.set("PREFERENCES_PLAYER_SIGNING_KEY", "");
        PreferenceHelper.set("PREFERENCES_HEARTBEAT_INTERVAL", 0L);
        PreferenceHelper.set("PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID", false);
        OrionPlayerFactory.getOrionPlayer().deleteLicenses();
    }

    /**
     * Runs on the background thread and returns the failure instead of throwing it, so
     * onPostExecute can tell success (null) from failure.
     */
    @Override
    protected Exception doInBackground(Void... params) {
        try {
            requestSigningKey();
            return null;
        } catch (BackOfficeChangedException e) {
            return e;
        } catch (IOException e) {
            return e;
        } catch (PlaybackException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        super.onPostExecute(exception);
        // Runs on the main thread, and the flag becomes true only when doInBackground returned
        // null.
        PreferenceHelper.set("PREFERENCES_PLAYER_SIGNING_KEY_IS_VALID", exception == null);
    }

    private void requestSigningKey() throws IOException, PlaybackException {
        String licenseInfo = readLicenseInfo(requestLicenseInfo(HorizonConfig.getInstance()));
        // An empty payload is rejected with code 146 before any decoding is attempted.
        if (StringUtil.isEmpty(licenseInfo)) {
            throw new ExternalPlaybackException(146);
        }
        storeSigningKey(licenseInfo);
    }

    /**
     * Builds the request with a client id and a JSON content type. The OESP token and username
     * headers are added only when both are non-empty; otherwise the request goes out without them.
     * A socket timeout becomes code 344, and other IOExceptions propagate unchanged.
     */
    private static Response requestLicenseInfo(HorizonConfig config) throws IOException, PlaybackException {
        try {
            DataSourceRequest request = new DataSourceRequest(Api.DRM.getLicenseInfoURI());
            request.putParam("X-Client-Id", Constants.HTTP_CLIENT);
            request.putParam("Content-Type", "application/json");
            WebSession session = config.getSession();
            String oespToken = session.getOespToken();
            String username = session.getUsername();
            if (!StringUtil.isEmpty(oespToken) && !StringUtil.isEmpty(username)) {
                request.putParam("X-OESP-Token", oespToken);
                request.putParam("X-OESP-Username", username);
            }
            // The data source is looked up by its registered key at call time and cast, so the
            // registry must hold an OkHttpAndroidDataSource under that key.
            return ((OkHttpAndroidDataSource) AppUtils.get(ContextHolder.get(), "xcore:okhttpdatasource"))
                    .getResponse(request, null);
        } catch (SocketTimeoutException e) {
            throw new ExternalPlaybackException(344);
        }
    }

    private String readLicenseInfo(Response response) throws IOException, PlaybackException {
        int responseCode = response.code();
        // Outage is checked first. When the status code calls for a check and the synchronous
        // check confirms an outage, the UI is told through a local broadcast, the unread body is
        // closed, and an IOException ends the request.
        if (IOutage.Impl.get().isNeedToCheckOutage(responseCode) && IOutage.Impl.get().checkOutageSync()) {
            LocalBroadcastManager
                    .getInstance(ContextHolder.get())
                    .sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
            response.body().close();
            throw new IOException("System outage observed.");
        }
        // A 302 is not followed here; its body is read into the exception as the error command.
        // Every other status, 4xx and 5xx included, goes to the JSON parser.
        if (responseCode == 302) {
            String errorCommand = EntityUtils.toString(response);
            throw new IOStatusException(response.message(), responseCode, errorCommand, response);
        } else {
            return parseLicenseInfo(response.body().byteStream());
        }
    }

    /**
     * Maps the JSON reply to the payload string or to a coded exception. A null document, an
     * unknown OESP reason, an empty response field or malformed JSON give 343; the invalid-token
     * reason gives 141 and the no-license reason gives 341. A read timeout wrapped in
     * JsonIOException gives 344, and any other read failure becomes an IOException.
     */
    private static String parseLicenseInfo(InputStream inputStream) throws IOException, PlaybackException {
        InputStreamReader stream = new InputStreamReader(inputStream);
        try {
            LicenseInfoResponse licenseInfoResponse = IGsonFactory.Impl.get().getInstance()
                    .fromJson(stream, LicenseInfoResponse.class);
            if (licenseInfoResponse == null) {
                throw new ExternalPlaybackException(343);
            }
            String system = licenseInfoResponse.getSystem();
            String reason = licenseInfoResponse.getReason();
            // Any reply whose system field is OESP is treated as an error, whatever its response
            // field holds.
            if ("OESP".equals(system)) {
                if ("Invalid: token is not valid".equals(reason)) {
                    throw new ExternalPlaybackException(141);
                } else if ("No valid license key".equals(reason)) {
                    throw new ExternalPlaybackException(341);
                } else {
                    throw new ExternalPlaybackException(343);
                }
            }
            String response = licenseInfoResponse.getResponse();
            if (StringUtil.isEmpty(response)) {
                throw new ExternalPlaybackException(343);
            }
            return response;
        } catch (JsonSyntaxException e) {
            throw new ExternalPlaybackException(343, e);
        } catch (JsonIOException e) {
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ExternalPlaybackException(344);
            } else {
                throw new IOException(e);
            }
        } finally {
            // The reader and the underlying stream are both closed on every path, thrown
            // exceptions included, so the response body is released.
            IOUtils.close(stream);
            IOUtils.close(inputStream);
        }
    }

    // The response wraps a Base64 payload in 8 padding chars on each side; the decoded payload
    // ends with the heartbeat interval as 8 hex chars.
    private static void storeSigningKey(String signingKeyResponse) throws PlaybackException {
        try {
            // A reply shorter than 16 characters, invalid Base64, or a decoded string shorter than
            // 8 characters throws inside this block and is reported as code 146.
            String s = signingKeyResponse.substring(8, signingKeyResponse.length() - 8);
            String signingKey = new String(Base64.decode(s, Base64.DEFAULT));
            String key = signingKey.substring(0, signingKey.length() - 8);
            // For example, if the decoded string ends in "00007530", the key is everything before
            // those 8 characters and the interval parses as hex 0x7530 = 30000 ms.
            String heartbeatHex = signingKey.substring(signingKey.length() - 8, signingKey.length()).trim();
            Long heartbeatInterval = ConvertUtils.parseLong(heartbeatHex, 30000L, 16);
            // Both values are written only after both have been parsed, so a failure above leaves
            // the previously stored key and interval in place.
            PreferenceHelper.set("PREFERENCES_PLAYER_SIGNING_KEY", key);
            PreferenceHelper.set("PREFERENCES_HEARTBEAT_INTERVAL", heartbeatInterval.longValue());
        } catch (Exception e) {
            throw new ExternalPlaybackException(146, e);
        }
    }
}

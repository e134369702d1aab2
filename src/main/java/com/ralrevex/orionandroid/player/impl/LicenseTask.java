/*
 * Fetches one DRM license as a Callable. It syncs the signing key, builds a signed JSON body
 * holding the Base64 challenge and one content identifier, and posts it with the client id and,
 * when logged in, the OESP headers. Any X-DRM-Device-ID header in the response is stored. A 200
 * response is decoded into license bytes. A 403 raises a LicenseAcquisitionException at once. Any
 * other status is parsed into PlayerErrorMetadata and passed to the listener before an exception
 * is thrown. Timeouts and outage-related status codes can also broadcast a request to show the
 * outage dialog.
 */
package com.ralrevex.orionandroid.player.impl;

import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.google.gson.GsonBuilder;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.license.AutoValueModelGsonFactory;
import com.ralrevex.orionandroid.model.license.LicenseModel;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.network.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.InternalPlaybackException;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.player.model.PlayerErrors;
import com.ralrevex.orionandroid.utils.CodecUtils;
import com.ralrevex.orionandroid.utils.JSONUtils;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseTask implements Callable<byte[]> {

    private final String deviceId;
    private final byte[] challenge;
    private final IPlaybackItem playbackItem;
    private final LicenseProvider.IOnLicenseAcquireErrorListener errorListener;

    public LicenseTask(byte[] challenge, String deviceId, IPlaybackItem playbackItem, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        // The copy keeps later changes to the caller's array out of the request body.
        this.challenge = challenge.clone();
        this.deviceId = deviceId;
        this.playbackItem = playbackItem;
        this.errorListener = errorListener;
    }

    @Override
    public byte[] call() throws LicenseProvider.LicenseAcquisitionException, PlaybackException, IOException {
        // Runs before createLicenseModel, which hashes the stored key into the signature.
        SigningKeyTask.syncSigningKey();

        Response response = sendLicenseRequest(createLicenseModel());

        if (response == null) {
            throw new IOException("Unknown license request exception");
        }

        String newDeviceId;
        Headers headers = response.headers();
        // The device id header is saved before the status is checked, so error responses can also
        // update it.
        if (headers != null) {
            newDeviceId = headers.get("X-DRM-Device-ID");
            if (newDeviceId != null) {
                XDeviceIdHelper.setDeviceIdValue(deviceId, newDeviceId);
            }
        }

        // A 403 is not parsed and not reported to the listener here. It is thrown straight to the
        // caller as an error-code failure.
        if (response.code() == 403) {
            throw new LicenseProvider.LicenseAcquisitionException(new IOStatusException("", response.code()), LicenseProvider.LicenseAcquisitionException.Type.NETWORK_RESPONDED_WITH_ERROR_CODE);
        } else if (response.code() == HttpURLConnection.HTTP_OK) {
            return extractLicense(response);
        } else {
            // For other statuses the error body is parsed and reported. If parsing fails,
            // LICENSE_ACQUIRE_UNEXPECTED_RESPONSE with the HTTP status is reported instead.
            int errorCode = response.code();
            try {
                PlayerErrorMetadata errorMetadata = parseErrorMetadata(response);
                reportError(errorMetadata);
            } catch (PlaybackException exception) {
                reportError(new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_UNEXPECTED_RESPONSE, errorCode));
            }
        }
        // Reached for every status other than 200 and 403, after any report to the listener.
        throw new LicenseProvider.LicenseAcquisitionException(LicenseProvider.LicenseAcquisitionException.Type.NETWORK_RESPONDED_WITH_ERROR_CODE);
    }

    /**
     * Nothing is sent when there is no listener or no metadata.
     */
    private void reportError(PlayerErrorMetadata playerErrorMetadata) {
        if (errorListener == null || playerErrorMetadata == null) {
            return;
        }

        errorListener.setError(playerErrorMetadata);
    }

    @NonNull
    protected LicenseModel.Builder createLicenseModel() {
        // The signature is the SHA-256 hex of the prefix followed by the stored key. Java string
        // concatenation turns a missing key into the text "null".
        String signature = CodecUtils.sha256Hex(Constants.signingKeyPrefix + DefaultLicenseProvider.acquireSigningKey());
        // NO_WRAP keeps line breaks out of the encoded challenge inside the JSON string.
        String encodedChallenge = Base64.encodeToString(challenge, Base64.NO_WRAP);

        LicenseModel.Builder licenseModelBuilder = LicenseModel.builder()
                .setDeviceId(deviceId)
                .setSignature(signature)
                .setChallenge(encodedChallenge);

        // Only one identifier is set, in the order channel, listing, nDVR recording, then media
        // item. This differs from the heartbeat, where VOD is checked first. For example, an item
        // with both a listing id and a media item id sends only the listing id here.
        if (playbackItem != null) {
            licenseModelBuilder.setContentId(playbackItem.getVideoModel().getProtection());
            if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
                licenseModelBuilder.setChannelId(playbackItem.getChannelId());
            } else if (!StringUtil.isEmpty(playbackItem.getListingId())) {
                licenseModelBuilder.setListingId(playbackItem.getListingId());
            } else if (!StringUtil.isEmpty(playbackItem.getNdvrRecordingId())) {
                licenseModelBuilder.setNdvrRecordingId(playbackItem.getNdvrRecordingId());
            } else {
                licenseModelBuilder.setMediaItemId(playbackItem.getMediaItemId());
            }
        }
        return licenseModelBuilder;
    }

    private static PlayerErrorMetadata parseErrorMetadata(Response response) throws PlaybackException {
        PlayerErrorMetadata playerErrorMetadata;
        try {
            // On a 403, an OESP "token is not valid" reason becomes
            // InternalPlaybackException(403). Any other reason is logged and thrown as
            // ExternalPlaybackException with code 146.
            if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                JSONObject errorObject = JSONUtils.extractJSON(response);
                String system = errorObject.getString("system");
                String reason = errorObject.getString("reason");
                if ("OESP".equalsIgnoreCase(system)
                        && "Invalid: token is not valid".equalsIgnoreCase(reason)) {
                    throw new InternalPlaybackException(HttpURLConnection.HTTP_FORBIDDEN);
                } else {
                    Exception unexpectedResponseException = new Exception(PlayerErrors.LICENSE_ACQUIRE_UNEXPECTED_RESPONSE.name() + ": " + errorObject);
                    ExternalPlaybackException externalPlaybackException = new ExternalPlaybackException(146, unexpectedResponseException);
                    CrashSender.logException(externalPlaybackException);
                    throw externalPlaybackException;
                }
            } else {
                int errorCode = response.code();

                // Other statuses are expected to carry a JSON array of errors. An empty array
                // yields PlayerErrors.NONE with the HTTP status.
                JSONArray errorsObject = JSONUtils.extractJSONArray(response);
                if (errorsObject.length() == 0) {
                    return new PlayerErrorMetadata(PlayerErrors.NONE, errorCode);
                }

                JSONObject errorObject = errorsObject.getJSONObject(0);
                // org.json's getString throws JSONException when the key is missing, and that
                // exception is turned into code 146 below.
                if(errorObject.getString("code") == null){
                    return new PlayerErrorMetadata(PlayerErrors.NONE, errorCode);
                }


                String code = errorObject.getString("code");

                int errResponseCode = response.code();

                if(code == null){
                    return new PlayerErrorMetadata(PlayerErrors.NONE, errResponseCode);
                }

                // The server's code string is mapped to a PlayerErrors value. A few values are
                // then refined by their extra fields.
                PlayerErrors playerError = PlayerErrors.safeValueOf(code);

                if (playerError == PlayerErrors.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED) {
                    long nextDeviceChange = errorObject.getLong("nextDeviceChange");
                    // A non-positive time until the next device change, for example 0, is stored
                    // as -1.
                    if (nextDeviceChange <=0) {
                        nextDeviceChange = -1;
                    }
                    playerErrorMetadata = new PlayerErrorMetadata(playerError, errResponseCode, nextDeviceChange);
                } else if (playerError == PlayerErrors.LICENSE) {
                    playerErrorMetadata = new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_LICENSE_INVALID, errResponseCode);
                } else if (playerError == PlayerErrors.SIGNATURE) {
                    playerErrorMetadata = new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_SIGNATURE_INVALID, errResponseCode);
                } else if (playerError == PlayerErrors.CONTENT_ID) {
                    // For content id errors, the reason "invalid" or "prohibited" selects a more
                    // specific error. Any other reason keeps CONTENT_ID.
                    String details = errorObject.getString("reason");
                    if ("invalid".equals(details)) {
                        playerErrorMetadata = new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_CONTENT_ID, errResponseCode);
                    } else if ("prohibited".equals(details)) {
                        playerErrorMetadata = new PlayerErrorMetadata(PlayerErrors.LICENSE_ACQUIRE_PROHIBITED, errResponseCode);
                    } else {
                        playerErrorMetadata = new PlayerErrorMetadata(playerError, errResponseCode);
                    }
                } else if (playerError == PlayerErrors.PARENTAL_PIN) {
                    String details = errorObject.getString("reason");
                    if ("invalid".equals(details)) {
                        playerErrorMetadata = new PlayerErrorMetadata(PlayerErrors.PARENTAL_PIN, errResponseCode);
                    } else {
                        playerErrorMetadata = new PlayerErrorMetadata(playerError, errResponseCode);
                    }
                } else {
                    playerErrorMetadata = new PlayerErrorMetadata(playerError, errResponseCode);
                }

            }
        } catch (JSONException | IOException exception) {
            // A malformed or unreadable error body is reported as ExternalPlaybackException with
            // code 146.
            throw new ExternalPlaybackException(146, exception);
        }
        return playerErrorMetadata;
    }

    private static byte[] extractLicense(Response response) throws PlaybackException {
        try {
            // The license is the Base64 text in the "response" field of the JSON body. Invalid
            // Base64 throws IllegalArgumentException, which is also mapped to code 146.
            return Base64.decode(JSONUtils.extractJSON(response).getString(Constants.RESPONSE).getBytes(), Base64.DEFAULT);
        } catch (JSONException | IOException | IllegalArgumentException exception) {
            throw new ExternalPlaybackException(146, exception);
        }
    }

    private static Response sendLicenseRequest(LicenseModel.Builder licenseModelBuilder) throws IOException, PlaybackException {
        // The AutoValue type adapter factory is registered so Gson can serialise the built
        // LicenseModel.
        String requestBody = new GsonBuilder()
                .registerTypeAdapterFactory(AutoValueModelGsonFactory.create())
                .create()
                .toJson(licenseModelBuilder.build());

        DataSourceRequest request = new PostDataSourceRequest(Api.DRM.getLicenceURI(), requestBody);
        HorizonConfig config = HorizonConfig.getInstance();
        // OESP headers are added only when the user is logged in and the token is not empty.
        // Otherwise the request is sent with only the client id.
        if (config.isLoggedIn()) {
            WebSession session = config.getSession();
            String oespToken = session.getOespToken();
            String oespUserName = session.getUsername();

            if (!StringUtil.isEmpty(oespToken)) {
                request.putParam("X-OESP-Token", oespToken);
                request.putParam("X-OESP-Username", oespUserName);
            }
        }
        request.putParam("X-Client-Id", Constants.HTTP_CLIENT);
        Response response;

        try {
            OkHttpAndroidDataSource okHttpAndroidDataSource = (OkHttpAndroidDataSource) AppUtils.get(ContextHolder.get(),
                    "xcore:okhttpdatasource");
            response = okHttpAndroidDataSource.getResponse(request, null);
        } catch (IOStatusException ioException) {
            // An error HTTP status arrives as IOStatusException, and its response is returned so
            // call() can handle the status.
            response = ioException.getResponse();
        } catch (SocketTimeoutException socketTimeoutException) {
            // On a timeout, the outage service is checked synchronously and the dialog may be
            // requested before code 145 is thrown. DefaultLicenseProvider maps that code to
            // LICENSE_ACQUIRE_FAILED_BY_TIMEOUT.
            if (IOutage.Impl.get().checkOutageSync()) {
                LocalBroadcastManager.getInstance(ContextHolder.get())
                        .sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
            }
            throw new ExternalPlaybackException(145);
        }

        if (response != null) {
            // The outage service decides which status codes need a check. Only a confirmed outage
            // triggers the dialog broadcast.
            if(IOutage.Impl.get().isNeedToCheckOutage(response.code()) && IOutage.Impl.get().checkOutageSync()) {
                LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(new Intent("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG"));
            }
        }

        return response;
    }

}

/*
 * Runs one heartbeat round for the current playback. It syncs the signing key, builds a fresh
 * request token, encrypts it with the stored key and posts a VOD, live, nDVR or linear heartbeat
 * body with OESP session headers. The response code and body are given to HearthBeatErrorHandler,
 * which shares this task's counter. Any failure is posted through the handler as an
 * ErrorHandlingRunnable together with the status holder. The status holder is set only after a
 * round completes.
 */
package com.ralrevex.orionandroid.player.impl;

import android.os.Handler;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.Holder;

import com.google.gson.JsonIOException;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.StringKt;
import com.ralrevex.orionandroid.extensions.util.IOUtils;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.PlayState;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.network.api.Api;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.network.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;
import com.ralrevex.orionandroid.utils.CodecUtils;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.xcore.impl.model.requests.HeartbeatRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import okhttp3.Response;

@SuppressWarnings("nls")
public class HeartbeatTask implements Runnable{

    private final IPlaybackItem playbackItem;
    private final Handler handler;
    /**
     * Rebuilt on every run. verifyToken compares against the value from the latest
     * constructRequestToken call.
     */
    private String requestToken;
    private final HeartbeatPlayerEventListener playerEventListener;

    /**
     * Null until the first round completes, then a holder of 0. An error therefore carries the
     * status left by the previous round.
     */
    private Holder<Integer> status;
    /**
     * The same counter is given to errorHandler, and constructRequestToken increments it once per
     * run, so it numbers the tokens.
     */
    private final HearthBeatErrorHandler.Counter errorCounter;
    private final HearthBeatErrorHandler errorHandler;

    public HeartbeatTask(final IPlaybackItem playbackItem, final HeartbeatPlayerEventListener playerEventListener, final Handler handler) {
        this.playerEventListener = playerEventListener;
        this.playbackItem = playbackItem;

        errorCounter = new HearthBeatErrorHandler.Counter();
        errorHandler = new HearthBeatErrorHandler(this, errorCounter);
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            try {
                if (playbackItem != null) {
                    new StringBuilder("run heartbeat ").append(playbackItem.getVideoModel().getProtection())
                            .append(playbackItem.getChannelId());
                }
                // Must come before the request is built, because getResponse reads the signing key
                // from preferences to encrypt the token.
                SigningKeyTask.syncSigningKey();
                constructRequestToken();
                InputStreamReader responseReader = null;
                InputStream responseStream = null;
                Integer responseCode = null;
                try {
                    HeartBeatResponse heartBeatResponse = getResponse();
                    responseStream = heartBeatResponse.getStream();
                    responseCode = heartBeatResponse.getCode();
                    // The response is handed on only when both the body stream and the status code
                    // are present.
                    if (responseStream != null && responseCode != null) {
                        responseReader = new InputStreamReader(responseStream, Charset.defaultCharset());
                        errorHandler.processResponse(responseCode, responseReader);
                    }
                } finally {
                    // Closes the reader before its underlying stream. Both closes run even when
                    // processResponse throws.
                    IOUtils.close(responseReader);
                    IOUtils.close(responseStream);
                }
            } catch (PlaybackException exception) {
                throw exception;
            } catch (HeartbeatException exception) {
                throw exception;
            } catch (JsonIOException exception) {
                // Unwraps a Gson I/O failure to its underlying cause, so the outer handler reports
                // the real error.
                if (exception.getCause() != null) {
                    throw exception.getCause();
                } else {
                    throw exception;
                }
            } catch(BackOfficeChangedException exception){
                // passthrough to post result
            }
            status = new Holder<>(0);
        } catch (Throwable e) {
            // Without a handler, errors are dropped and the status is left unchanged.
            if(handler == null){
                return;
            }
            handler.post(new ErrorHandlingRunnable(playerEventListener, status, e));
        }
    }

    /**
     * VOD means a media item id is present and no listing id is set. An item with both a media
     * item id and a listing id is therefore not VOD.
     */
    protected boolean isVod(){
        return playbackItem.getMediaItemId() != null
                && StringUtil.isEmpty(playbackItem.getListingId());
    }

    protected HeartBeatResponse getResponse() throws IOException, GeneralSecurityException {
        // Defaults to an empty string when no key has been stored.
        String signing_key = PreferenceHelper.getString(Constants.PREFERENCES_PLAYER_SIGNING_KEY, "");
        String encryptedToken = CodecUtils.encrypt(requestToken, signing_key);

        String deviceId = XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
        HeartbeatRequest model;
        // Order of choice: VOD, then live (a channel id is set), then nDVR (a recording id is
        // set), and otherwise linear with the listing id. Live requests do not include the player
        // position.
        if (isVod()) {
            model = new HeartbeatRequest.Vod(deviceId,
                    playbackItem.getVideoModel().getProtection(),
                    PlayState.PLAYING.value(),
                    encryptedToken,
                    playbackItem.getMediaItemId(),
                    playerEventListener.getHeartbeatPosition());
        } else if (!StringUtil.isEmpty(playbackItem.getChannelId())) {
            model = new HeartbeatRequest.Live(deviceId,
                    playbackItem.getVideoModel().getProtection(),
                    PlayState.PLAYING.value(),
                    encryptedToken,
                    playbackItem.getChannelId());
        } else if (!StringUtil.isEmpty(playbackItem.getNdvrRecordingId())) {
            model = new HeartbeatRequest.NdvrRecording(deviceId,
                    playbackItem.getVideoModel().getProtection(),
                    PlayState.PLAYING.value(),
                    encryptedToken,
                    playbackItem.getNdvrRecordingId(),
                    playerEventListener.getHeartbeatPosition());
        } else {
            model = new HeartbeatRequest.Linear(deviceId,
                    playbackItem.getVideoModel().getProtection(),
                    PlayState.PLAYING.value(),
                    encryptedToken,
                    playbackItem.getListingId(),
                    playerEventListener.getHeartbeatPosition());
        }
        // The model is serialised with the app's shared Gson instance and posted to the DRM
        // heartbeat URL.
        DataSourceRequest postDataSourceRequest = new PostDataSourceRequest(Api.DRM.getHeartbeatUrl(),
                IGsonFactory.Impl.get().getInstance().toJson(model));
        WebSession session = HorizonConfig.getInstance().getSession();
        postDataSourceRequest.putParam("X-OESP-Token", session.getOespToken());
        postDataSourceRequest.putParam("X-OESP-Username", session.getUsername());
        postDataSourceRequest.putParam("X-Client-Id", Constants.HTTP_CLIENT);

        postDataSourceRequest.putParam("Content-Type", "application/json");

        OkHttpAndroidDataSource okHttpAndroidDataSource = (OkHttpAndroidDataSource) AppUtils.get(ContextHolder.get(),
                "xcore:okhttpdatasource");

        Response response;
        InputStream inputStream;
        try {
            response = okHttpAndroidDataSource.getResponse(postDataSourceRequest, null);
            inputStream = response.body().byteStream();
        } catch (IOStatusException exception) {
            response = exception.getResponse();
            inputStream = response.body().byteStream();
        }

        return new HeartBeatResponse(inputStream, response.code());
    }

    /**
     * Verification that response comes from the server by checking the sha256 hash of the request token
     *
     * @param hearthBeatResponseToken from Horizon server
     */
    protected void verifyToken(String hearthBeatResponseToken) throws PlaybackException {
        // Compares the server's value with the SHA-256 hex digest of this run's token. A mismatch
        // raises ExternalPlaybackException with code 245.
        if (!CodecUtils.sha256Hex(requestToken).equals(hearthBeatResponseToken)) {
            throw new ExternalPlaybackException(245);
        }
    }

    /**
     * Builds the request token from the counter, the server time in seconds and a random suffix
     */
    protected void constructRequestToken() {
        // Example: a counter value of 3 and a server time of 5000 ms give "3|5|" followed by 16
        // random characters. The division by 1000 turns milliseconds into whole seconds.
        int num = errorCounter.increment();
        requestToken = num + "|" + IServerTime.Impl.get().getServerTime() / 1000 + "|" + StringKt.getRandomString(16);
    }

    @SuppressWarnings("PMD.AvoidRethrowingException")
    protected void verifyInterval(Long interval) throws PlaybackException {}

}

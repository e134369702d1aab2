/*
 * Performs one playback heartbeat request and turns its outcome into a Result for
 * HeartbeatManager. heartBeat gathers the content locator, DRM scheme and token, plus a VOD offset
 * from the recording API for items without a channel id, then sends a "playing" request through
 * DiscardedStreamTokenFlow, keeping an IOStatusException's response instead of failing. call
 * passes the status and body to a lazily built ReaderManifestParser and returns Success with the
 * token interval on status 200, otherwise Failure. Thrown errors are reported through
 * PlaybackErrorReporter and also become Failure.
 */
package app.heartbeat;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.util.PlaybackErrorReporter;
import app.util.PlaybackStateAccess;
import app.util.ReaderManifestParser;

import com.google.gson.JsonIOException;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import app.playback3.PlaybackItem;

import app.playback5.PlaybackPresenter;

import app.player.PlaybackController;

import app.auth2.BaseTokenFlow;
import app.auth2.DiscardedStreamTokenFlow;
import app.auth2.TokenModel;

import app.license.error.PlaybackError;

import app.cursor2.Result;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;

import app.functional2.Function0;

import app.playback8.VideoModel;

import functional.Lazy;
import functional.Unit;

import app.util2.AppUtils;

import app.heartbeat.response.HeartbeatResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HeartbeatCallable implements Callable {
    /**
     * Built on the first parse, with this callable and the item's watershed flag, so no parser
     * exists until a body has arrived.
     */
    public final Lazy replayRecorder;
    public final PlaybackStateAccess playbackDataHolder;
    public final PlaybackItem playbackItem;
    /**
     * May be null; then no VOD offset lookup happens and the discarded-token error is not passed
     * to a presenter.
     */
    public final PlaybackPresenter listener;

    public HeartbeatCallable(PlaybackStateAccess playbackDataHolder,
                             PlaybackItem playbackItemForHeartBeat,
                             PlaybackPresenter playbackListener) {
        Intrinsics.checkNotNullParameter(playbackDataHolder, "playbackDataHolder");
        Intrinsics.checkNotNullParameter(playbackItemForHeartBeat, "playbackItemForHeartBeat");
        this.playbackDataHolder = playbackDataHolder;
        this.playbackItem = playbackItemForHeartBeat;
        this.listener = playbackListener;
        final class ReplayRecorderInitializer extends Lambda<ReaderManifestParser> implements Function0<ReaderManifestParser> {
            ReplayRecorderInitializer() {
                super(0);
            }

            @Override
            public ReaderManifestParser invoke() {
                return new ReaderManifestParser(HeartbeatCallable.this, HeartbeatCallable.this.playbackItem.isWatershedCompliantChannel);
            }
        }
        this.replayRecorder = AppUtils.lazyValue(new ReplayRecorderInitializer());
    }

    public final HeartbeatResponse heartBeat() {
        InputStream inputStream;
        Intrinsics.areEqual(this.playbackItem, this.playbackDataHolder.getPlaybackItem());

        VideoModel videoModel = playbackItem.videoModel;

        String contentId;
        // A missing model or locator falls back to an empty string, so the request is still sent.
        if (videoModel == null || (contentId = videoModel.getContentLocator()) == null) {
            contentId = "";
        }
        String drmScheme;
        if (videoModel == null || (drmScheme = videoModel.drmScheme) == null) {
            drmScheme = "";
        }

        TokenModel token = playbackDataHolder.getToken();
        String channelId = playbackItem.channelId;

        Long vodOffset;
        // Items with no channel id get an offset from the recording, fetched synchronously, and a
        // missing value leaves 0; items with a channel id send null.
        if ((channelId == null || channelId.length() == 0) && this.listener != null) {
            // Assumes the listener is a PlaybackController.Listener; any other presenter throws
            // ClassCastException here, which call() turns into a reported Failure.
            PlaybackController controller = ((PlaybackController.Listener) listener).this$0;
            Objects.requireNonNull(controller);
            long offset = 0L;
            try {
                PlaybackRecording recording = (PlaybackRecording) controller.recordingApi.getValue()
                        .getRecording(controller.recordingId, controller.getCustomerId(), controller.getProfileId()).execute();
                if (recording != null) {
                    Long recordingOffset = recording.getVodOffset();
                    if (recordingOffset != null) {
                        offset = recordingOffset;
                    }
                }
            } catch (Exception ignored) {
            }
            vodOffset = offset;
        } else {
            vodOffset = null;
        }
        Response response;
        IOStatusException exception = null;

        try {
            // the token flow rethrows the server's refusal unchecked; this lets the catch clause below declare it
            if (false) {
                throw (IOStatusException) null;
            }
            final String accessToken = token.token;
            final String accountId = token.tokenType;

            final class DiscardedTokenErrorListener extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                DiscardedTokenErrorListener() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    PlaybackPresenter playbackPresenter = listener;
                    // Runs when the token flow reports a discarded stream token, and notifies the
                    // presenter with the heartbeat token-flow error if one is attached.
                    if (playbackPresenter != null) {
                        playbackPresenter.notifyError(PlaybackError.DISCARDED_STREAM_HEARTBEAT_TOKEN_FLOW, true);
                    }
                    return Unit.INSTANCE;
                }
            }
            kotlin.jvm.functions.Function0<Unit> errorListener = new DiscardedTokenErrorListener();

            // In Kotlin default-argument helpers the int is a bitmask of parameters that take
            // their defaults; 6 sets the bits for the second and third parameters, which are
            // passed as null here.
            DiscardedStreamTokenFlow tokenFlow = new DiscardedStreamTokenFlow(token, null, null, errorListener, 6);
            // Mask 8 marks the fourth argument, false, as defaulted; "playing" is the state
            // reported for this beat.
            response = BaseTokenFlow.getTokenWithRecovery$default(tokenFlow, contentId, drmScheme, accessToken, false, vodOffset, "playing", accountId, 8, null);
        } catch (IOStatusException ex) {
            exception = ex;
            response = ex.response;
        }

        ResponseBody body;
        if (response != null && (body = response.body()) != null) {
            inputStream = body.byteStream();
        } else {
            inputStream = null;
        }
        // The status is null when there is no response, which call() treats as failure.
        return new HeartbeatResponse(inputStream, response != null ? response.code() : null, exception);
    }

    @Override
    public Object call() {
        try {
            InputStream stream = null;
            HeartbeatResponse heartbeatReponse = heartBeat();
            stream = heartbeatReponse.stream;
            if (stream != null) {
                // The body is decoded with the platform default charset.
                final InputStreamReader reader = new InputStreamReader(stream, Charset.defaultCharset());
                Throwable failure = null;
                try {
                    InputStreamReader inputStreamReader = reader;
                    Integer status = heartbeatReponse.statusCode;
                    // The body is parsed whenever a status exists, not only for 200, so error
                    // bodies reach the parser too.
                    if (status != null) {
                        int statusCode = status;
                        ((ReaderManifestParser) replayRecorder.getValue()).parse(statusCode, inputStreamReader, ReplaySource.UNKNOWN);
                    }
                } catch (Throwable error) {
                    // The failure is recorded so that closing the reader can attach any close
                    // error to it instead of hiding it.
                    failure = error;
                    throw error;
                } finally {
                    AppUtils.closeWithSuppressed(reader, failure);
                }
            }
            Integer responseCode = heartbeatReponse.statusCode;
            // Any status other than exactly 200, including a missing one, gives Failure, carrying
            // the captured exception or a plain Exception.
            if (responseCode == null || responseCode != 200) {
                Exception exception = heartbeatReponse.exception;
                if (exception == null) {
                    exception = new Exception();
                }
                return new Result.Failure(exception);
            } else {
                // The interval is read again after the request, so a token replaced during the
                // request sets the next delay.
                return new Result.Success<>(Long.valueOf(playbackDataHolder.getToken().interval));
            }
        } catch (JsonIOException ex) {
            // Only the cause of a JSON error is reported to the presenter.
            Throwable cause = ex.getCause();
            if (cause != null) {
                new PlaybackErrorReporter(listener, cause, null, false).run();
            }
            return new Result.Failure(ex);
        } catch (InterruptedException e) {
            // Interruption, as cancel(true) can cause, becomes Failure without a report.
            return new Result.Failure(e);
        } catch (Throwable error) {
            // Any other error is reported and becomes Failure, which makes the manager stop.
            new PlaybackErrorReporter(listener, error, null, false).run();
            return new Result.Failure(error);
        }
    }
}

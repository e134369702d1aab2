package app.util;

import android.os.Handler;
import android.os.Looper;

import app.drm.ErrorHandler;
import app.drm.PlaybackErrorState;
import app.license.error.CastError;
import app.playback3.PlaybackItem;
import app.playback5.PlaybackPresenter;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.ralrevex.orionandroid.exoPlayerCore.heartbeat.exception.HeartbeatException;

import playback4.PlaybackErrorDetails;

/**
 * Reports a failure of the player's background work (a heartbeat, the engine) to the player's
 * status listener on the main thread: a heartbeat refusal with its details, an engine failure
 * through reportExoError, any other failure as app.drm.ErrorHandler classifies it.
 */
public class PlaybackErrorReporter implements Runnable {
    public final PlaybackPresenter listener;
    public final Throwable throwable;

    public PlaybackErrorReporter(PlaybackPresenter listener, Throwable throwable, PlaybackItem playbackItem, boolean z) {
        this.listener = listener;
        this.throwable = throwable;
    }

    public void reportExoError(ExoPlaybackException exoPlaybackException) {
        reportFailure(exoPlaybackException);
    }

    public final void reportFailure(Throwable failure) {
        new ErrorHandler().handleError(failure, new PlaybackErrorState() {
            @Override
            public void reportError(CastError castError, PlaybackErrorDetails details) {
                listener.reportError(castError, details);
            }
        });
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (throwable instanceof ExoPlaybackException) {
                reportExoError((ExoPlaybackException) throwable);
            } else if (throwable instanceof HeartbeatException) {
                listener.reportError(((HeartbeatException) throwable).playbackError, ((HeartbeatException) throwable).details);
            } else {
                reportFailure(throwable);
            }
        });
    }
}

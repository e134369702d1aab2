package com.ralrevex.orionandroid.chromecastcore;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;

import org.json.JSONObject;

import app.cast.error.CastErrorSource;
import app.cast.error.CastFlow;
import app.cast.error.ErrorLevel;

/**
 * Drives one session's RemoteMediaClient and reports its status, progress and player state to the
 * listener ChromeCastControllerImpl sets.
 */
final class ChromecastRemoteController {
    private static final long PROGRESS_PERIOD_MS = 1000L;

    interface IListener {
        void onPlayerMediaStatusUpdated(MediaStatus mediaStatus);

        void onPlayerProgressUpdated(long position, long length);

        void onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus status);

        void onPlayerIdle(int idleReason);

        void onPlayerIdleError(CastError.CastDomainError error);
    }

    final RemoteMediaClient remoteMediaClient;
    IListener listener;
    MediaStatus mediaStatus;
    int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;

    private final RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            mediaStatus = remoteMediaClient.getMediaStatus();
            if (mediaStatus == null || listener == null) {
                return;
            }
            listener.onPlayerMediaStatusUpdated(mediaStatus);
            int state = remoteMediaClient.getPlayerState();
            if (state != playerState) {
                updatePlayerState(playerState = state);
            }
        }
    };

    private final RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progressMs, long durationMs) {
            if (listener != null) {
                listener.onPlayerProgressUpdated(progressMs, durationMs);
            }
        }
    };

    ChromecastRemoteController(@NonNull RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
        remoteMediaClient.registerCallback(callback);
        remoteMediaClient.addProgressListener(progressListener, PROGRESS_PERIOD_MS);
    }

    /**
     * Reports a player state of the Cast SDK as the app's status: buffering opens a buffering phase
     * that the next state closes; idle reports its reason, a finished or cancelled media as stopped
     * and an error as an idle error.
     */
    void updatePlayerState(int state) {
        if (listener == null) {
            return;
        }
        if (state == MediaStatus.PLAYER_STATE_BUFFERING || state == MediaStatus.PLAYER_STATE_LOADING) {
            listener.onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus.BUFFERING_STARTED);
            return;
        }
        listener.onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus.BUFFERING_ENDED);
        if (state == MediaStatus.PLAYER_STATE_PLAYING) {
            listener.onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus.PLAYED);
        } else if (state == MediaStatus.PLAYER_STATE_PAUSED) {
            listener.onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus.PAUSED);
        } else if (state == MediaStatus.PLAYER_STATE_IDLE) {
            int idleReason = mediaStatus == null ? -1 : mediaStatus.getIdleReason();
            if (idleReason == MediaStatus.IDLE_REASON_FINISHED || idleReason == MediaStatus.IDLE_REASON_CANCELED) {
                listener.onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus.STOPPED);
            } else if (idleReason == MediaStatus.IDLE_REASON_ERROR) {
                listener.onPlayerIdleError(new CastError.CastDomainError(CastFlow.MEDIA_STATE, CastErrorSource.MEDIA_STATUS, ErrorLevel.FATAL, idleReason));
            }
            listener.onPlayerIdle(idleReason);
        }
    }

    void release() {
        remoteMediaClient.unregisterCallback(callback);
        remoteMediaClient.removeProgressListener(progressListener);
    }

    void load(MediaInfo mediaInfo, long position) {
        remoteMediaClient.load(mediaInfo, true, position);
    }

    void restart(MediaInfo mediaInfo) {
        load(mediaInfo, 0L);
    }

    /**
     * Loads the current media again from its start.
     */
    void replay() {
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if (mediaInfo != null) {
            load(mediaInfo, 0L);
        }
    }

    void play() {
        remoteMediaClient.play();
    }

    void pause() {
        remoteMediaClient.pause();
    }

    void togglePlayback() {
        remoteMediaClient.togglePlayback();
    }

    void stop() {
        remoteMediaClient.stop();
    }

    void stop(JSONObject customData) {
        remoteMediaClient.stop(customData);
    }

    void seek(long position) {
        remoteMediaClient.seek(position);
    }

    void shift(long offset) {
        remoteMediaClient.seek(remoteMediaClient.getApproximateStreamPosition() + offset);
    }

    void setMediaTracks(long[] trackIds) {
        remoteMediaClient.setActiveMediaTracks(trackIds);
    }
}

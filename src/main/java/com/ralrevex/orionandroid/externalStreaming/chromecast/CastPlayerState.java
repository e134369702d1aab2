/*
 * Derives finer playback states from ChromeCastHelper's raw Cast player state and idle reason.
 * Both are read afresh on each call, so nothing is cached between queries. The idle states are
 * told apart only by the idle reason: canceled, finished, error or interrupted.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.MediaStatus;

/**
 * Extension of raw Chrome Cast player state
 */
public final class CastPlayerState {

    private CastPlayerState(){}

    private static boolean isIdle() {
        return ChromeCastHelper.get().getPlayerState() == MediaStatus.PLAYER_STATE_IDLE;
    }

    private static boolean isIdleCanceled() {
        return ChromeCastHelper.get().getIdleReason() == MediaStatus.IDLE_REASON_CANCELED;
    }

    public static boolean isActivelyPlaying() {
        return ChromeCastHelper.get().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public static boolean isBufferedPlaying() {
        return ChromeCastHelper.get().getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * True for both playing and buffering, so a stream that has stalled to buffer still counts as
     * playing.
     */
    public static boolean isPlaying() {
        return isActivelyPlaying() || isBufferedPlaying();
    }

    public static boolean isPause() {
        return ChromeCastHelper.get().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * Makes the same check as isCancelled: idle with the canceled reason.
     */
    public static boolean isStop() {
        return isIdle() && isIdleCanceled();
    }

    public static boolean isFinished() {
        return isIdle() && ChromeCastHelper.get().getIdleReason() == MediaStatus.IDLE_REASON_FINISHED;
    }

    public static boolean isCancelled() {
        return isIdle() && isIdleCanceled();
    }

    public static boolean isError() {
        return isIdle() && ChromeCastHelper.get().getIdleReason() == MediaStatus.IDLE_REASON_ERROR;
    }

    public static boolean isNewLoadRequest() {
        return isIdle() && ChromeCastHelper.get().getIdleReason() == MediaStatus.IDLE_REASON_INTERRUPTED;
    }

}

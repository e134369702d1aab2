package com.ralrevex.orionandroid.player.impl;

import by.eltafen.android.xcore.utils.Holder;

import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;

/**
 * Posted by HeartbeatTask to report a failed heartbeat to its listener: a heartbeat refusal with
 * its metadata (or its code), a playback error as it is, and any other failure as error 146, as
 * LicenseTask reports an unreadable answer.
 */
public class ErrorHandlingRunnable implements Runnable {

    private final HeartbeatPlayerEventListener listener;
    private final Holder<Integer> status;
    private final Throwable error;

    public ErrorHandlingRunnable(HeartbeatPlayerEventListener listener, Holder<Integer> status, Throwable error) {
        this.listener = listener;
        this.status = status;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        if (error instanceof HeartbeatException) {
            HeartbeatException heartbeatException = (HeartbeatException) error;
            if (heartbeatException.getPlayerErrorMetadata() != null) {
                listener.processHeartbeatError(heartbeatException.getPlayerErrorMetadata());
            } else {
                listener.onVideoError(heartbeatException.getCode());
            }
        } else if (error instanceof PlaybackException) {
            listener.onPlaybackException((PlaybackException) error, null, null);
        } else {
            listener.onPlaybackException(new ExternalPlaybackException(146, error), null, null);
        }
    }
}

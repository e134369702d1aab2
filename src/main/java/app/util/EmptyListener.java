package app.util;

import app.license.error.CastError;

/**
 * No-op implementation of every callback, so subclasses override only the events they need.
 */
public class EmptyListener
        implements PlaybackEventListener {
    @Override
    public void onPlay() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(CastError castError) {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onSeek() {
    }

    @Override
    public void onRetry() {
    }
}

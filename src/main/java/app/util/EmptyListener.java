/*
 * Gives every PlaybackEventListener callback an empty body. Because the class is not final, it can
 * serve as a do-nothing listener or as a base class whose subclasses override only the events they
 * need.
 */
package app.util;

import app.license.error.CastError;
import app.playback3.PlaybackItem;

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

    @Override
    public void onItemChanged(PlaybackItem playbackItem) {
    }

    @Override
    public void onItemLoaded(PlaybackItem playbackItem) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPause() {
    }
}

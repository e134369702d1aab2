/*
 * Callbacks a player implementation raises about the attached item and the playback lifecycle.
 * PlayerApi.setListener takes one, and only onError carries error detail.
 */
package app.util;

import app.license.error.CastError;

import app.playback3.PlaybackItem;

public interface PlaybackEventListener {
    void onItemChanged(PlaybackItem playbackItem);

    void onItemLoaded(PlaybackItem playbackItem);

    void onReset();

    void onPlay();

    void onPause();

    void onStop();

    void onSeek();

    void onBuffering();

    void onRelease();

    void onComplete();

    void onError(CastError castError);

    void onRetry();
}

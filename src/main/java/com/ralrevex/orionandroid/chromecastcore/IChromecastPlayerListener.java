package com.ralrevex.orionandroid.chromecastcore;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia;

/**
 * Told of the receiver's player: media, progress, state, errors and volume.
 */
public interface IChromecastPlayerListener {
    void onMetadataUpdated(@NonNull ChromeCastMedia media);

    void onProgressUpdated(long position, long duration);

    void onStateUpdated(@NonNull ChromeCastRemoteStatus state);

    void onIdleError(@NonNull CastError castError);

    void onVolumeUpdated();
}

/*
 * Maps a PlaybackItem to MediaSourceParams by copying five of its fields straight into the
 * constructor, as an l function object with no other state.
 */
package playback2;

import app.playback3.PlaybackItem;
import mediasource.MediaSourceParams;
import app.functional2.l;
import app.kotlin.internal.j;

/**
 * Translates playback-related models to media source model.
 */
public final class PlaybackItemMapper implements l<PlaybackItem, MediaSourceParams> {
    @Override
    public MediaSourceParams invoke(PlaybackItem playbackItem) {
        j.C(playbackItem, "playbackItem");
        // The constructor arguments are positional, so this order must match the MediaSourceParams
        // parameter order.
        return new MediaSourceParams(playbackItem.channelId, playbackItem.isOffline, playbackItem.assetId,
                playbackItem.cpeId, playbackItem.videoModel);
    }
}

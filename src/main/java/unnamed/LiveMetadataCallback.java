package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.google.android.gms.cast.MediaMetadata;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

/**
 * setDataSource for live content: once the listing data is refreshed, the media info is built
 * with it and the data source reports ready.
 */
public final class LiveMetadataCallback implements ISuccess<PlaybackContent> {
    private final ChromeCastPlayerImpl player;
    private final MediaMetadata metadata;
    private final ISuccess<Boolean> success;

    public LiveMetadataCallback(ChromeCastPlayerImpl player, MediaMetadata metadata, ISuccess<Boolean> success) {
        this.player = player;
        this.metadata = metadata;
        this.success = success;
    }

    @Override
    public void success(PlaybackContent playbackContent) {
        player.updateMediaInfo(playbackContent, metadata);
        success.success(true);
    }
}

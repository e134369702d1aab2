package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

/**
 * getNewChannelPlaying: once the new listing's data is filled in, the cast helper plays it, as the
 * notification's channel switch does.
 */
public final class NewChannelCallback implements ISuccess<PlaybackContent> {
    private final ChromeCastPlayerImpl player;

    public NewChannelCallback(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void success(PlaybackContent playbackContent) {
        ChromeCastPlayerImpl.getHelper(player).setNewPlaybackContent(playbackContent);
    }
}

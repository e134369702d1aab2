package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.model.chromecast.Message;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

/**
 * The receiver's media metadata changed: the current content's metadata is sent on the control
 * channel as a "metadataupdate" message (guess from createMetadataMessage, its only use).
 */
public final class MetadataUpdateListener implements RemoteMediaPlayer.OnMetadataUpdatedListener {
    private final ChromeCastPlayerImpl player;

    public MetadataUpdateListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onMetadataUpdated() {
        PlaybackContent content = ChromeCastPlayerImpl.getCurrentContent(player);
        if (content != null) {
            Message message = ChromeCastPlayerImpl.createMetadataMessage(player, content);
            if (message != null) {
                player.sendMessage(new Gson().toJson(message));
            }
        }
    }
}

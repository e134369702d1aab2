package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

/**
 * ChromeCastPlayerImpl.seekTo, run once the Cast client is connected: seeks the receiver's media
 * to the position in milliseconds.
 */
public final class SeekCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final int position;

    public SeekCommand(ChromeCastPlayerImpl player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        getRemoteMediaPlayer().seek(apiClient, position);
    }
}

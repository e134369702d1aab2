package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

/**
 * ChromeCastPlayerImpl.release, run once the Cast client is connected: stops the receiver's media;
 * the player counts as not started.
 */
public final class ReleaseCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;

    public ReleaseCommand(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        getRemoteMediaPlayer().stop(apiClient);
        ChromeCastPlayerImpl.setStarted(player, false);
    }
}

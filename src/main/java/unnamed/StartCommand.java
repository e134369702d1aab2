package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

/**
 * ChromeCastPlayerImpl.start, run once the Cast client is connected: resumes the receiver's loaded
 * media.
 */
public final class StartCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;

    public StartCommand(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        getRemoteMediaPlayer().play(apiClient);
        ChromeCastPlayerImpl.setStarted(player, true);
    }
}

package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import com.google.android.gms.cast.MediaInfo;

/**
 * ChromeCastPlayerImpl.restart, run once the Cast client is connected: loads the current media
 * info again and plays it from the start.
 */
public final class RestartCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;

    public RestartCommand(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        MediaInfo mediaInfo = ChromeCastPlayerImpl.getMediaInfo(player);
        if (mediaInfo != null) {
            getRemoteMediaPlayer().load(apiClient, mediaInfo, true, 0L);
            ChromeCastPlayerImpl.setStarted(player, true);
        }
    }
}

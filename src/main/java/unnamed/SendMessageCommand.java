package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import com.google.android.gms.cast.Cast;

/**
 * ChromeCastPlayerImpl.sendMessage, run once the Cast client is connected: sends the text on the
 * player's custom channel.
 */
public final class SendMessageCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final String message;

    public SendMessageCommand(ChromeCastPlayerImpl player, String message) {
        this.player = player;
        this.message = message;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        Cast.CastApi.sendMessage(apiClient, CastChannel.getNamespace(), message);
    }
}

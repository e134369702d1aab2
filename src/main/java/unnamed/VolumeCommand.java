package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.gms.cast.Cast;

import java.io.IOException;

/**
 * ChromeCastPlayerImpl.setVolume, run once the Cast client is connected: sets the receiver's
 * volume (0..1).
 */
public final class VolumeCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final float volume;

    public VolumeCommand(ChromeCastPlayerImpl player, float volume) {
        this.player = player;
        this.volume = volume;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        try {
            Cast.CastApi.setVolume(apiClient, volume);
        } catch (IOException e) {
            Log.xe(player, e);
        }
    }
}

package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import by.eltafen.android.xcore.utils.Log;

import org.json.JSONObject;

/**
 * ChromeCastPlayerImpl.stop, run once the Cast client is connected: stops the receiver's media,
 * passing the error message (or null) as custom data. The code is 0 for a plain stop.
 */
public final class StopCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final int code;
    private final JSONObject data;

    public StopCommand(ChromeCastPlayerImpl player, int code, JSONObject data) {
        this.player = player;
        this.code = code;
        this.data = data;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        Log.xd(player, "stop " + code);
        getRemoteMediaPlayer().stop(apiClient, data);
        ChromeCastPlayerImpl.setStarted(player, false);
    }
}

package unnamed;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;

import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;

/**
 * The Cast player's heartbeat: reports the receiver's position, passes video errors to the
 * player's error handling and heartbeat errors to its licence error listener (as the Chromecast
 * heartbeat listener does).
 */
public final class HeartbeatListener extends HeartbeatPlayerEventListener {
    private final ChromeCastPlayerImpl player;

    public HeartbeatListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public long getHeartbeatPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onVideoError(int errorCode) {
        player.onError(errorCode, null);
    }

    @Override
    public void processHeartbeatError(PlayerErrorMetadata metadata) {
        player.getOnLicenseAcquireErrorListener().setError(metadata);
        player.getOnLicenseAcquireErrorListener().handleError();
    }
}

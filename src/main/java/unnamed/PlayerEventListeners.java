package unnamed;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;

/**
 * The Cast player's event listeners: the default ones plus the player's heartbeat listener.
 */
public final class PlayerEventListeners extends OrionPlayerEventListeners {

    public PlayerEventListeners(ChromeCastPlayerImpl player) {
        if (ChromeCastPlayerImpl.getHeartbeatListener(player) != null) {
            add(ChromeCastPlayerImpl.getHeartbeatListener(player));
        }
    }
}

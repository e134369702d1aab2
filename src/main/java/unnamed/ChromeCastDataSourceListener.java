package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

/**
 * The cast player's new data source is ready: the player prepares it on the receiver.
 */
public final class ChromeCastDataSourceListener implements ISuccess<Boolean> {
    private final ChromeCastPlayer player;

    public ChromeCastDataSourceListener(ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public void success(Boolean ready) {
        if (Boolean.TRUE.equals(ready)) {
            player.startPrepareAsync();
        }
    }
}

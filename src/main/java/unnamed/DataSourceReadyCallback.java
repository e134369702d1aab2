package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

/**
 * ChromeCastHelper.setNewPlaybackContent: once the new content is set as the data source, the
 * Cast player prepares it (prepareAsync), as it does for its own data source.
 */
public final class DataSourceReadyCallback implements ISuccess<Boolean> {
    private final ChromeCastPlayer player;

    public DataSourceReadyCallback(ChromeCastHelper helper, ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public void success(Boolean ready) {
        if (player != null && Boolean.TRUE.equals(ready)) {
            player.startPrepareAsync();
        }
    }
}

package unnamed;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;

/**
 * The media status request after the queued commands ran: the status itself arrives through the
 * player's status listener; a failed request is logged.
 */
public final class MediaStatusResultCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
    private final ChromeCastHelper helper;

    public MediaStatusResultCallback(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
        if (!result.getStatus().isSuccess()) {
            Log.xe(helper, "media status request failed " + result.getStatus().getStatusCode());
        }
    }
}

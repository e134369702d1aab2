package unnamed;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$OnLicenseRequestMessageListener;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import java.io.IOException;

/**
 * ChromeCastPlayerImpl.prepareAsync, run once a device is selected and the Cast client is
 * connected: opens the custom channel (its key requests go to the listener) and the media channel,
 * then loads the media info with autoplay; a loaded media reports prepared.
 */
public final class PlayCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final ChromeCastPlayerImpl$OnLicenseRequestMessageListener licenseRequestListener;

    public PlayCommand(ChromeCastPlayerImpl player, ChromeCastPlayerImpl$OnLicenseRequestMessageListener licenseRequestListener) {
        this.player = player;
        this.licenseRequestListener = licenseRequestListener;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        RemoteMediaPlayer remoteMediaPlayer = getRemoteMediaPlayer();
        CastChannel castChannel = ChromeCastPlayerImpl.setCastChannel(player, new CastChannel(player, licenseRequestListener));
        try {
            Cast.CastApi.setMessageReceivedCallbacks(apiClient, CastChannel.getNamespace(), castChannel);
            Cast.CastApi.setMessageReceivedCallbacks(apiClient, remoteMediaPlayer.getNamespace(), remoteMediaPlayer);
        } catch (IOException e) {
            Log.xe(player, e);
            return;
        }
        MediaInfo mediaInfo = ChromeCastPlayerImpl.getMediaInfo(player);
        if (mediaInfo == null) {
            return;
        }
        remoteMediaPlayer.load(apiClient, mediaInfo, true, 0L).setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
            @Override
            public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                if (result.getStatus().isSuccess()) {
                    ChromeCastPlayerImpl.setStarted(player, true);
                    if (ChromeCastPlayerImpl.getPreparedListener(player) != null) {
                        ChromeCastPlayerImpl.getPreparedListener(player).onPrepared(null);
                    }
                } else {
                    Log.xe(player, "load failed " + result.getStatus().getStatusCode());
                }
            }
        });
    }
}

package unnamed;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl$RemotePlayerSuccess;

import android.util.Base64;

import com.google.android.gms.cast.Cast;
import com.ralrevex.orionandroid.chromecast.ChromeCastMessage;

/**
 * ChromeCastPlayerImpl.setLicenseResponseMessage, run once the Cast client is connected: answers
 * the receiver's key request with a keymessage carrying the licence response in Base64.
 */
public final class LicenseResponseCommand extends ChromeCastPlayerImpl$RemotePlayerSuccess {
    private final ChromeCastPlayerImpl player;
    private final byte[] response;

    public LicenseResponseCommand(ChromeCastPlayerImpl player, byte[] response) {
        this.player = player;
        this.response = response;
    }

    @Override
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return ChromeCastPlayerImpl.getRemoteMediaPlayer(player);
    }

    @Override
    public void success(GoogleApiClient apiClient) {
        ChromeCastMessage message = new ChromeCastMessage();
        message.set(ChromeCastMessage.KEY_EVENT, ChromeCastMessage.EVENT_KEY_MESSAGE);
        message.set(ChromeCastMessage.KEY_KEY, response == null ? "" : Base64.encodeToString(response, Base64.NO_WRAP));
        Cast.CastApi.sendMessage(apiClient, CastChannel.getNamespace(), message.getJSONObject().toString());
    }
}

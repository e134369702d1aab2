package unnamed;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.listeners.OnLicenseAcquireErrorListener;

/**
 * The Cast player's licence error listener: a licence error goes to the player's video error
 * handling (the exception, when there is one, decides over the code).
 */
public final class LicenseErrorListener extends OnLicenseAcquireErrorListener {
    private final ChromeCastPlayerImpl player;

    public LicenseErrorListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void sendError(int errorCode, long licenseServerCode, PlaybackException playbackException) {
        player.onVideoError(errorCode, null, playbackException);
    }
}

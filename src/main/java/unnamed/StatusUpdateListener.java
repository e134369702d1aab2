package unnamed;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$OnVideoErrorListener;

/**
 * The receiver's media status changed: a player that went idle on an error reports it once, as a
 * general error (guess: no file names the code).
 */
public final class StatusUpdateListener implements RemoteMediaPlayer.OnStatusUpdatedListener {
    private final ChromeCastPlayerImpl player;

    public StatusUpdateListener(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onStatusUpdated() {
        MediaStatus status = ChromeCastPlayerImpl.getRemoteMediaPlayer(player).getMediaStatus();
        if (status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
                && status.getIdleReason() == MediaStatus.IDLE_REASON_ERROR && !ChromeCastPlayerImpl.isErrorSent(player)) {
            ChromeCastPlayerImpl.markErrorSent(player);
            player.onError(CommonPlayerContainerFragment$OnVideoErrorListener.GENERAL_ERROR, null);
        }
    }
}

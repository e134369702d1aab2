package unnamed;

import android.media.MediaPlayer;

import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

/**
 * The receiver reported a playback error: its code goes to the player's event listener.
 */
public final class ChromeCastErrorListener implements MediaPlayer.OnErrorListener {
    private final ChromeCastPlayer player;

    public ChromeCastErrorListener(ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ChromeCastPlayer.getEventListener(player).onPlaybackError(what, ChromeCastPlayer.getPlaybackContent(player), player);
        return true;
    }
}

package unnamed;

import android.media.MediaPlayer;

import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

/**
 * The cast playback completed: the player's event listener is told.
 */
public final class ChromeCastCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ChromeCastPlayer player;

    public ChromeCastCompletionListener(ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ChromeCastPlayer.getEventListener(player).onPlaybackCompleted();
    }
}

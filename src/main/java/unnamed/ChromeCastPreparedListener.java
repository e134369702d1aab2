package unnamed;

import android.media.MediaPlayer;

import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;

/**
 * The receiver has prepared the cast stream: the loading indicator goes and the player's event
 * listener hears that the media started.
 */
public final class ChromeCastPreparedListener implements MediaPlayer.OnPreparedListener {
    private final ChromeCastPlayer player;

    public ChromeCastPreparedListener(ChromeCastPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        OrionPlayer$EventListener eventListener = ChromeCastPlayer.getEventListener(player);
        eventListener.onHideLoading();
        eventListener.onMediaStarted(ChromeCastPlayer.getPlaybackContent(player), player);
    }
}

package unnamed;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;

/**
 * Posted 15 s after the cast player is built: media that was loaded but has not started by then is
 * loaded again (guess: no file shows this check).
 */
public final class DelayedRestartRunnable implements Runnable {
    private final ChromeCastPlayerImpl player;

    public DelayedRestartRunnable(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!ChromeCastPlayerImpl.isStarted(player) && ChromeCastPlayerImpl.getMediaInfo(player) != null) {
            player.restart();
        }
    }
}

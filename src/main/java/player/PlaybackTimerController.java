/*
 * Main-looper stall timers on top of a PlaybackErrorHandler. badConnectionRunnable reports
 * BAD_CONNECTION and posts itself again every 15000 ms until removed, and timeoutRunnable is a
 * BadConnectionTimeout. PlaybackPresenter posts both on release and removes them through
 * cancelTimers or directly.
 */
package player;

import android.os.Handler;
import android.os.Looper;

import app.license.error.PlayerError;
import app.playback5.PlaybackErrorListener;
import app.util.PlaybackErrorHandler;

public class PlaybackTimerController extends PlaybackErrorHandler {
    public final Handler handler;
    public final Runnable badConnectionRunnable;
    public final Runnable timeoutRunnable;

    public PlaybackTimerController(PlaybackErrorListener source) {
        super(source);
        handler = new Handler(Looper.getMainLooper());
        badConnectionRunnable = new Runnable() {
            @Override
            public void run() {
                handleError(PlayerError.BAD_CONNECTION);
                handler.postDelayed(this, 15000L);
            }
        };
        timeoutRunnable = new BadConnectionTimeout(this);
    }

    public void cancelTimers() {
        handler.removeCallbacks(badConnectionRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }
}

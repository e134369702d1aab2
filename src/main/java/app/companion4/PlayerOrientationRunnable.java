/*
 * Runnable holding one orientation callback; each run sets the requested orientation of the
 * callback's player activity to the same fixed value.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

public final class PlayerOrientationRunnable implements Runnable {
    public final PlayerActivity.OrientationCallback callback;

    @Override
    public final void run() {
        // 2 = ActivityInfo.SCREEN_ORIENTATION_USER
        callback.this$0.setRequestedOrientation(2);
    }

    public PlayerOrientationRunnable(PlayerActivity.OrientationCallback orientationCallback) {
        this.callback = orientationCallback;
    }
}

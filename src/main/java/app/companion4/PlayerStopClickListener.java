/*
 * Click handler that releases the activity's playback presenter, wrapped in Dynatrace enter and
 * exit instrumentation.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import player.PlaybackPresenter2;

public final class PlayerStopClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerStopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // playbackPresenter must be a PlaybackPresenter2 for the cast to succeed, and the finally
        // block still closes the instrumentation if it fails.
        try {
            ((PlaybackPresenter2) activity.playbackPresenter).release();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

/*
 * Click handler that releases the player activity's playback presenter, which it casts to
 * PlaybackPresenter2; a presenter of any other type fails that cast.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import player.PlaybackPresenter2;

public final class PlayerRefreshClickListener2 implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerRefreshClickListener2(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity = activity;
        String tag = PlayerActivity.TAG;
        Callback.onClick_ENTER(view);
        // EXIT is called on success and on failure, and a throwable from the cast or the release
        // is rethrown after EXIT.
        try {
            ((PlaybackPresenter2) playerActivity.playbackPresenter).release();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

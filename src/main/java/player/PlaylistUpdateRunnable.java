package player;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted by PostInvokeAction with the ids collected from the watch history: they are sent as the
 * WATCH_SESSION_HISTORY broadcast, as showWatchHistory does, and the player is released.
 */
public final class PlaylistUpdateRunnable implements Runnable {
    public final PlayerPresenter presenter;
    public final List<String> ids;

    public PlaylistUpdateRunnable(PlayerPresenter presenter, List<String> ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("WATCH_SESSION_HISTORY");
        intent.putStringArrayListExtra("WATCH_SESSION_HISTORY", new ArrayList<>(ids));
        LocalBroadcastManager.getInstance(presenter.hostActivity).sendBroadcast(intent);
        ((PlaybackPresenter2) presenter.playerSession).release();
    }
}

package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;

/**
 * The pause overlay's update, off the main thread: when the channel has a station video, the
 * replay (start-over) state of the controls is read again on the handler's thread. A guess: no
 * file shows more of what the overlay holds.
 */
public final class PauseViewUpdateTask implements Runnable {
    private final PauseChannelControlFragment fragment;
    private final Activity activity;
    private final long channelId;
    private final Handler receiveHandler;

    public PauseViewUpdateTask(PauseChannelControlFragment fragment, Activity activity, long channelId, Handler receiveHandler) {
        this.fragment = fragment;
        this.activity = activity;
        this.channelId = channelId;
        this.receiveHandler = receiveHandler;
    }

    @Override
    public void run() {
        if (channelId == 0L || !PauseChannelControlFragment.hasStationVideo(fragment)) {
            return;
        }
        receiveHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                if (!activity.isFinishing() && view != null) {
                    PauseChannelControlFragment.refreshReplayState(fragment, view);
                }
            }
        });
    }
}

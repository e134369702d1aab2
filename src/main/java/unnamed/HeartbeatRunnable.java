package unnamed;

import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;

/**
 * Runs 15 seconds into a VOD playback: the view is tracked (as the linear card's program tracking
 * does after the same delay; the event is a guess).
 */
public final class HeartbeatRunnable implements Runnable {
    private final MediaGroupPresenter presenter;

    public HeartbeatRunnable(MediaGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        MediaGroupPresenter.trackPlaybackEvent(presenter, OmnitureHelper.ACTION_VOD_VIEW);
    }
}

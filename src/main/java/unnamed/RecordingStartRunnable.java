package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.other.RecordingHelper;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.ReplayPresenter;

/**
 * Runs five minutes before a start-over programme ends: the recording state is loaded again, so
 * the record button shows what can still be recorded.
 */
public final class RecordingStartRunnable implements Runnable {
    private final ReplayPresenter presenter;

    public RecordingStartRunnable(ReplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        RecordingHelper recordingHelper = presenter.getRecordingHelper();
        if (recordingHelper != null) {
            recordingHelper.refreshLoader();
        }
    }
}

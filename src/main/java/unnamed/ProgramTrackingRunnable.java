package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;

/** Runs 15 seconds into a listing's playback: the linear view is tracked. */
public final class ProgramTrackingRunnable implements Runnable {
    private final ListingPresenter presenter;

    public ProgramTrackingRunnable(ListingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ListingPresenter.trackLinearView(presenter);
    }
}

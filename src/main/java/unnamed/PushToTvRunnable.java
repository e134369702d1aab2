package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.ReplayPresenter;

/**
 * Runs when the programme ends: the push-to-TV button is set up again for the box type the card
 * now reports.
 */
public final class PushToTvRunnable implements Runnable {
    private final ReplayPresenter presenter;

    public PushToTvRunnable(ReplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.updateHelpers(null);
    }
}

package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

/**
 * Posted by the title card presenter when play is blocked: shows the dialog of the blocking play
 * flag (mobile network, geo block, non-Wi-Fi), if any.
 */
public final class FlagCheckRunnable implements Runnable {
    private final AbstractTitleCardPresenter presenter;

    public FlagCheckRunnable(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.handlePlayFlagCondition();
    }
}

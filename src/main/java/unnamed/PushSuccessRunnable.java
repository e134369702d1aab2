package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter$2;

/** Runs once the linear push success view is gone: push-to-TV is unlocked for the next push. */
public final class PushSuccessRunnable implements Runnable {
    private final ListingPresenter$2 receiver;

    public PushSuccessRunnable(ListingPresenter$2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.presenter.removeFlag(TitleCardFactory.Flag.PUSH_TV_LOCKED);
    }
}

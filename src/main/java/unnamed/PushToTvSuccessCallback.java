package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;

/** Runs once the push success view is gone: push-to-TV is unlocked for the next push. */
public final class PushToTvSuccessCallback implements Runnable {
    private final MediaGroupPresenter presenter;

    public PushToTvSuccessCallback(MediaGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.removeFlag(TitleCardFactory.Flag.PUSH_TV_LOCKED);
    }
}

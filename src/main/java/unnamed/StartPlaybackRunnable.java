package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

/**
 * Posted when an episode is chosen: starts it in the card's player when it may be played. An
 * episode on air now starts over from its beginning (a guess from the flag's name).
 */
public final class StartPlaybackRunnable implements Runnable {
    private final AbstractTitleCardPresenter presenter;
    private final boolean canStartOver;

    public StartPlaybackRunnable(AbstractTitleCardPresenter presenter, boolean canStartOver) {
        this.presenter = presenter;
        this.canStartOver = canStartOver;
    }

    @Override
    public void run() {
        if (canStartOver) {
            presenter.addFlag(TitleCardFactory.Flag.START_OVER);
        }
        if (presenter.testFlag(TitleCardFactory.Flag.CAN_PLAY)) {
            presenter.getFragment().startPlayer();
        }
    }
}

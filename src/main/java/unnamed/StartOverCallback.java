package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.LivePresenter;

/**
 * Whether the listing on the title card can be started over. The live card takes the answer as
 * its start-over state; the replay card of a programme airing now becomes a start-over item when
 * the answer is yes.
 */
public final class StartOverCallback implements ISuccess<Boolean> {
    private final ListingPresenter presenter;

    public StartOverCallback(ListingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(Boolean canStartOver) {
        if (presenter instanceof LivePresenter) {
            LivePresenter.applyStartOver((LivePresenter) presenter, canStartOver);
        } else if (Boolean.TRUE.equals(canStartOver)) {
            presenter.getItem().setStartOver(true);
            presenter.addFlag(TitleCardFactory.Flag.START_OVER);
        }
    }
}

package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

import java.io.Serializable;

/**
 * Runs once replay opt-in allows it (start-over from the live player's controls): the live card
 * becomes a start-over replay card of the same item, and a start-over card goes back to live (the
 * other type of ITitleCardSwitch; the switch itself is a guess).
 */
public final class OptedInCallback implements Runnable {
    private final CommonTitleCardFragment fragment;

    public OptedInCallback(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AbstractTitleCardPresenter presenter = CommonTitleCardFragment.getPresenter(fragment);
        if (presenter == null || !(presenter.getItem() instanceof TitleCardFactory.TitleCardArguments)) {
            return;
        }
        TitleCardFactory.TitleCardArguments item = presenter.getItem();
        boolean toReplay = fragment.getType() == TitleCardFactory.Type.LIVE;
        item.setStartOver(toReplay);
        fragment.replacePresenterTo(toReplay ? TitleCardFactory.Type.REPLAY : TitleCardFactory.Type.LIVE, (Serializable) item);
    }
}

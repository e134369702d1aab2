package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;

/**
 * Switches the listing title card to the listing set in its fields (the one now on air on the
 * channel): program tracking of the old listing stops, and the card loads the new item; its
 * onLoadFinished starts program tracking again.
 */
public final class ItemSwitchRunnable implements Runnable {
    private final ListingPresenter presenter;
    public Long channelId;
    public String itemId;
    public Boolean adult;

    public ItemSwitchRunnable(ListingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        CommonTitleCardFragment fragment = presenter.getFragment();
        if (fragment == null || fragment.getActivity() == null || itemId == null) {
            return;
        }
        ListingPresenter.stopProgramTracking(presenter);
        presenter.setItem(new TitleCardFactory.TitleCardArguments.Builder()
                .setIdAsString(itemId)
                .setChannelId(channelId)
                .setAdult(Boolean.TRUE.equals(adult))
                .setOmnitureParams(presenter.getItem().getOmnitureParams())
                .setContext(fragment.getInitialTitleCardContext())
                .build());
        presenter.onActivityCreated(fragment.getActivity(), null);
    }
}

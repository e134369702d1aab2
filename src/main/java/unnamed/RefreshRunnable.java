package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;

/** The list guide loads the shown channel's listings again (once it has channels). */
public final class RefreshRunnable implements Runnable {
    private final ListEpgPagerFragment fragment;

    public RefreshRunnable(ListEpgPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ListEpgPagerFragment.isEmptyState(fragment)) {
            return;
        }
        ListEpgPageView page = fragment.getCurrentPage();
        if (page != null) {
            page.forceUpdate();
        }
    }
}

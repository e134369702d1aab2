package unnamed;

import com.ralrevex.orionandroid.ui.tablet.epg.ListEpgTabletFragment;

/** The tablet list guide's first channel load is shown after a short delay. */
public final class BindUiRunnable implements Runnable {
    private final ListEpgTabletFragment fragment;

    public BindUiRunnable(ListEpgTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            ListEpgTabletFragment.requestBindUI(fragment);
        }
    }
}

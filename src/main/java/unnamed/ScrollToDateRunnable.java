package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** Scrolls the page smoothly to its target time (posted on the page's scroll handler). */
public final class ScrollToDateRunnable implements Runnable {
    private final ListEpgPageView view;

    public ScrollToDateRunnable(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Long targetTime = ListEpgPageView.getTargetTime(view);
        if (targetTime != null) {
            view.scrollToDate(targetTime, true);
        }
    }
}

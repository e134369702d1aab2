package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** The list guide page's 30 s tick: redraws the rows (what is on now) and schedules the next tick. */
public final class RefreshTimerRunnable implements Runnable {
    private final ListEpgPageView view;

    public RefreshTimerRunnable(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshTimer(false);
    }
}

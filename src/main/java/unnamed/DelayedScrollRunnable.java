package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** Tries the page's scroll to the target row again once the list has laid out. */
public final class DelayedScrollRunnable implements Runnable {
    private final ListEpgPageView view;
    private final int to;
    private final int size;
    private final boolean drawDate;

    public DelayedScrollRunnable(ListEpgPageView view, int to, int size, boolean drawDate) {
        this.view = view;
        this.to = to;
        this.size = size;
        this.drawDate = drawDate;
    }

    @Override
    public void run() {
        ListEpgPageView.applyScrollPosition(view, to, size, drawDate);
    }
}

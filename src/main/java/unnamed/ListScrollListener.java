package unnamed;

import android.widget.AbsListView;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;
import com.ralrevex.orionandroid.ui.interfaces.EpgListFragmentCallback;

/**
 * The page list's own scroll listener: a drag counts as a manual scroll, and when a manual scroll
 * comes to rest the time of the first row shown goes to the guide (EpgListFragmentCallback), which
 * takes it as the shared date when the page is the one on screen.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    private final ListEpgPageView view;

    public ListScrollListener(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ListEpgPageView.setScrollMode(view, ScrollState.MANUAL);
        } else if (scrollState == SCROLL_STATE_IDLE && view.isManualScroll()) {
            Long firstItemTime = view.getFirstItemTime();
            EpgListFragmentCallback callback = ListEpgPageView.getCallback(view);
            if (firstItemTime != null && callback != null) {
                ListEpgPageView.setTargetTime(view, firstItemTime);
                callback.onUpdateDate(firstItemTime, view);
            }
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

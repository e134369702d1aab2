package unnamed;

import android.widget.AbsListView;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/**
 * Listens while scrollToDate moves the page: once the list comes to rest the page's own scroll
 * listener is put back and the scroll counts as finished.
 */
public final class PositionScrollListener implements AbsListView.OnScrollListener {
    private final ListEpgPageView view;

    public PositionScrollListener(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            listView.setOnScrollListener(ListEpgPageView.getScrollListener(view));
            ListEpgPageView.setScrollMode(view, ScrollState.NONE);
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

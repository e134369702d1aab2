package unnamed;

import android.widget.AbsListView;

import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;

/**
 * Paging of a search list: reaching the last row asks for the next range (page = rows loaded /
 * pagination portion), once per load, until everything is loaded.
 */
public final class ScrollListener implements AbsListView.OnScrollListener {

    private final CommonSearchFragment fragment;
    private boolean loading;

    public ScrollListener(CommonSearchFragment fragment) {
        this.fragment = fragment;
    }

    public static void reset(ScrollListener listener) {
        listener.loading = false;
    }

    public static void onLoadFinished(ScrollListener listener) {
        listener.loading = false;
    }

    public static void onQueryChanged(ScrollListener listener) {
        listener.loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !CommonSearchFragment.isAllLoaded(fragment)) {
            loading = true;
            fragment.onPageLoad(totalItemCount / fragment.getPaginationPortion(), totalItemCount);
        }
    }
}

package unnamed;

import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;

/** The debounced query of a search list: loads the results of the query typed last. */
public final class QueryRunnable implements Runnable {

    public final CommonSearchFragment fragment;
    /** Set by onQueryChanged before each post; nothing reads it further. */
    public boolean byAccelerator;

    public QueryRunnable(CommonSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommonSearchFragment.restartLoading(fragment);
    }
}

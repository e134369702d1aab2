package unnamed;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;

/** Shows the bookmarks as they now stand in the database: the list's loader runs again. */
public final class ContinueWatchingRefreshTask implements Runnable {

    private final ContinueWatchingFragment fragment;

    public ContinueWatchingRefreshTask(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.getLoaderManager().restartLoader(fragment.getLoaderId(), null, fragment);
        }
    }
}

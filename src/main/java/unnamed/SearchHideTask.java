package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;

/**
 * Playback started or stopped while search is open: the search screen, which the menu adds on the
 * back stack, is closed.
 */
public final class SearchHideTask implements Runnable {
    private final CommonPlayerContainerFragment fragment;

    public SearchHideTask(CommonPlayerContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && SearchHelper.isSearchShown(activity)) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}

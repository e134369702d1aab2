package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.fragment.myvideos.PhoneMyVideosFragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/**
 * A search button of the G1 menu shell: runs the caller's preparation step, if any, and opens search in the given mode
 * (BaseMenuActivity.showSearchFragment). The tablet form passes its channel id as the mode, as MainTabletActivity.addSearch
 * takes it.
 */
public final class SearchClickListener implements View.OnClickListener {
    private final BaseMenuActivity activity;
    private final Runnable prepareRunnable;
    private final int searchMode;

    public SearchClickListener(BaseMenuActivity activity, Runnable prepareRunnable, int searchMode) {
        this.activity = activity;
        this.prepareRunnable = prepareRunnable;
        this.searchMode = searchMode;
    }

    public SearchClickListener(BaseMenuActivity activity, int searchMode) {
        this(activity, null, searchMode);
    }

    /** The phone My Videos header button: search over everything. */
    public SearchClickListener(PhoneMyVideosFragment fragment) {
        this((BaseMenuActivity) fragment.getActivity(), null, Api.SEARCH_TYPE.all.ordinal());
    }

    @Override
    public void onClick(View view) {
        if (prepareRunnable != null) {
            prepareRunnable.run();
        }
        BaseMenuActivity.showSearchFragment(activity, searchMode);
    }
}

/*
 * Replaces lane building with a single embedded grid fragment. The first feed that loads decides
 * the sorting and the section data. A fragment from the ScreenLauncher receives those as arguments
 * and is placed into grid_container of the feed container fragment. Later feeds change nothing
 * once feedFragment is set.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.media.MediaSortingKt;

import app.cq5.ConfigProvider;
import app.details.SolroLinFragmentData;
import app.fragment.AppUtilsKt;
import app.lanes.LaneCallbacks;
import app.lanes.SwimLaneController;
import app.screens.ScreenLauncher;
import app.query.util.StringUtils;

public abstract class SortedFeedController extends FeedPresenter {
    public Fragment feedFragment;

    public final Fragment feedContainer;
    public final ff0.c_2<ConfigProvider> sortingProvider;
    public final ff0.c_2<ScreenLauncher> screenLauncher;
    public final LaneCallbacks callbacks;

    public SortedFeedController(FragmentActivity activity, LaneCallbacks laneCallbacks, Fragment fragment, String pageId) {
        super(activity, laneCallbacks, pageId);
        this.sortingProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
        this.screenLauncher = lh0.b_2.B(ScreenLauncher.class, null, null, 6);
        this.feedContainer = fragment;
        this.callbacks = laneCallbacks;
    }

    @Override
    public void onFeedLoaded(final FeedModel feedModel) {
        // Only the first loaded feed builds the fragment; feedFragment stays set afterwards, so
        // later calls return without changes.
        if (this.feedFragment == null) {
            int sort;
            String defaultSorting = feedModel.getDefaultSorting();
            // An empty default sorting falls back to MOST_POPULAR_7; otherwise the name is mapped
            // to its ordinal. The ordinal is stored as a decimal string, so ordinal 3 becomes "3".
            if (StringUtils.isEmptyValue(defaultSorting)) {
                sort = MediaSorting.MOST_POPULAR_7.ordinal();
            } else {
                sort = MediaSortingKt.getSortingOrdinal(defaultSorting);
            }
            SolroLinFragmentData solroLinFragmentData = new SolroLinFragmentData();
            solroLinFragmentData.category = feedModel.getId();
            solroLinFragmentData.sectionTitle = feedModel.getTitle();
            // The fragment is embedded, not full screen, and the provider-title flag is read from
            // the sorting config.
            solroLinFragmentData.isFullScreenFragment = false;
            solroLinFragmentData.isShowProviderTitle = this.sortingProvider.getValue().isShowProviderTitle();
            solroLinFragmentData.setSorting(Integer.toString(sort));
            Bundle bundle = new Bundle();
            bundle.putParcelable("movies_and_series_fragment_arguments_key", solroLinFragmentData);
            this.feedFragment = this.screenLauncher.getValue().solroLinFragment();
            this.feedFragment.setArguments(bundle);
            Fragment fragment2 = this.feedFragment;
            if (fragment2 != null) {
                AppUtilsKt.replaceChildFragment(this.feedContainer, R.id.grid_container, fragment2);
            }
            ((SwimLaneController) this.callbacks).recyclerView.setImportantForAccessibility(2);
        }
    }
}

/*
 * A lane presenter that shows a media group lane as an embedded sort-and-filter result fragment
 * inside a child container of the host fragment. It sends BoW lanes to the activity's M4W screen.
 * The sort-filter fragment is created once and kept, and drawer-open events are forwarded to it.
 * Subclasses supply the container view id.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.landing.lines.ILineManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.m4w.IM4WNavigation;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;

public abstract class GridLanePresenter extends LanePresenter {
    private final Fragment mFragment;
    /**
     * Stays null until presentOespMediagroup first runs. Until then, onDrawerOpened does nothing.
     */
    private SortFilterResultContainerFragment sortFilterFragment;

    public GridLanePresenter(FragmentActivity activity, ILineManager lineManager, Fragment fragment, String contentType) {
        super(activity, lineManager, contentType);
        mFragment = fragment;
    }

    @IdRes
    protected abstract int getContainerId();

    @Override
    public void presentOespMediagroup(@NonNull IFeedModel model) {
        // Only the first media group model is presented. Later calls return here even if their
        // feed differs.
        if (sortFilterFragment != null) {
            return;
        }
        String defaultSorting = model.getDefaultSorting();
        int sorting;
        // An empty default sorting falls back to the ordinal of MOST_POPULAR_7. Otherwise the name
        // is mapped through getSortingOrdinal. The ordinal is passed on as a decimal string, so
        // ordinal 3 becomes "3".
        if (StringUtil.isEmpty(defaultSorting)) {
            sorting = Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal();
        } else {
            sorting = Api.JalneRo.Sorting.getSortingOrdinal(defaultSorting);
        }
        // The fragment is embedded rather than full screen. Whether it shows the provider title
        // depends on a version check.
        sortFilterFragment = SortFilterResultContainerFragment.newInstance(new SortFilterFragmentData()
                .setFeedId(model.getId())
                .setSectionTitle(model.getTitle())
                .setFullScreenFragment(false)
                .setShowProviderTitle(VersionUtils.isVirginUK())
                .setSorting(Integer.toString(sorting)));
        final SortFilterResultContainerFragment sortFilterFragment = this.sortFilterFragment;
        if (sortFilterFragment != null) {
            // Placed as a child of the host fragment, into the subclass's container id.
            FragmentManagerExtension.replaceChildFragment(mFragment, getContainerId(), sortFilterFragment);
        }
    }

    @Override
    public void presentBOW(@NonNull IBoWLineModel model) {
        // Hosts that do not implement IM4WNavigation ignore BoW lanes.
        if (getActivity() instanceof IM4WNavigation) {
            ((IM4WNavigation) getActivity()).showM4WFragment();
        }
    }

    @Override
    public void onDrawerOpened() {
        final SortFilterResultContainerFragment sortFilterFragment = this.sortFilterFragment;
        if (sortFilterFragment != null) {
            sortFilterFragment.onDrawerOpened();
        }
    }
}

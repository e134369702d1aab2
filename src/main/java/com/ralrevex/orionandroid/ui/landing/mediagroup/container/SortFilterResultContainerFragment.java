package com.ralrevex.orionandroid.ui.landing.mediagroup.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;
import com.ralrevex.orionandroid.ui.landing.mediagroup.result.MoviesSeriesResultFragment;

/**
 * Container of a feed's, genre's or provider's movies and series with the sorting header, as the
 * SortFilterFragmentData it is made with says (built like ShowAllContainerFragment). The result
 * list reports its item count here for the header.
 */
public class SortFilterResultContainerFragment extends MediaGroupContainerFragment {
    private static final String EXTRA_DATA = "extra_key:sort_filter_data";

    private MediaGroupResultFragment resultFragment;

    public static SortFilterResultContainerFragment newInstance(SortFilterFragmentData data) {
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, data);
        final SortFilterResultContainerFragment fragment = new SortFilterResultContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SortFilterFragmentData getData() {
        return (SortFilterFragmentData) getArguments().getSerializable(EXTRA_DATA);
    }

    public void setItemsCount(int count) {
        MediaGroupHeader.instance.setItemsCount(count);
    }

    @Override
    protected String getDefaultSorting() {
        final String sorting = getData().getSorting();
        return sorting != null ? sorting : super.getDefaultSorting();
    }

    @Override
    public Fragment getLandingFragment() {
        final SortFilterFragmentData data = getData();
        // The feed narrows the list when given; a genre line passes its feed as the category.
        final String feedId = data.getFeedId() != null ? data.getFeedId() : data.getCategory();
        resultFragment = MediaGroupResultFragment.newInstance(HorizonConfig.getInstance().isLarge(),
                new MoviesSeriesResultFragment(), feedId, null, data.getGenreId(), data.getProviderId(),
                getDefaultSorting(), data.getSectionTitle(), data.isShowProviderTitle(), false,
                data.isByParentProviderId(), data.isShowProviderTitle());
        return resultFragment;
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return resultFragment;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        final SortFilterFragmentData data = getData();
        if (data.getProviderTitle() != null) {
            MediaGroupHeader.instance.showProvider(data.getProviderTitle(), data.getProviderLogoUri());
        }
        if (!data.isFullScreenFragment() || !data.isShowActionBar()) {
            hideActionBar(view);
        }
    }

    @Override
    public String getPageTitle() {
        final SortFilterFragmentData data = getData();
        return data.getHeaderTitle() != null ? data.getHeaderTitle() : data.getGenreTitle();
    }

    @Override
    public int getSectionType() {
        return getData().getTypeFragment();
    }

    @Override
    public String getOmniturePage() {
        return getData().getTrackingCategory3();
    }

    @Override
    public void initMediaGroupHeader(MediaGroupHeader header) {
        super.initMediaGroupHeader(header);
        header.hide(MediaGroupHeader$HeaderComponent.MENU);
        header.show(MediaGroupHeader$HeaderComponent.BACK);
        header.show(MediaGroupHeader$HeaderComponent.SORTING);
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }
}

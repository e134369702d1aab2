/*
 * Supplies the tablet replay settings returned by the MediaGroupContainerFragment hooks: a header
 * with date, genre and station filters, popularity sorting, and the replay landing and result
 * fragments. The date filter's range comes from the HorizonConfig backward window in hours,
 * converted to days. Unlike the on-demand container, it overrides the sorting filter title and
 * reports a null state label.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.Api.SORTING;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.TabletDayFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay.TabletReplayGenresControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay.TabletReplayStationControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.TabletReplayLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.ReplayResultFragment;
import com.ralrevex.orionandroid.utils.DateUtils;

public class TabletReplayContainerFragment extends MediaGroupContainerFragment {

    @Override
    public void initMediaGroupHeader(MediaGroupHeader header) {
        // Shows the date, genre and station components first, then attaches one filter fragment to
        // each through the child fragment manager, so the filters live inside this fragment.
        super.initMediaGroupHeader(header, true);
        header.show(MediaGroupHeader$HeaderComponent.DATE);
        header.show(MediaGroupHeader$HeaderComponent.GENRE);
        header.show(MediaGroupHeader$HeaderComponent.STATION);

        FragmentManager supportFragmentManager = getChildFragmentManager();
        // The day filter is built with the day count that DateUtils.hoursToDays gives for the
        // configured hours backward, read from the config each time the header is set up.
        header.initFilter(supportFragmentManager,
                TabletDayFilterFragment.newInstance(DateUtils.hoursToDays(HorizonConfig.getInstance().getHoursBackward())),
                MediaGroupHeader$HeaderComponent.DATE);
        header.initFilter(supportFragmentManager, new TabletReplayGenresControlFragment(), MediaGroupHeader$HeaderComponent.GENRE);
        header.initFilter(supportFragmentManager, new TabletReplayStationControlFragment(), MediaGroupHeader$HeaderComponent.STATION);

    }

    @Override
    public String getDefaultSorting() {
        // The default sorting is the ordinal of MOST_POPULAR as a string, so it depends on the
        // declaration order of Api.SORTING.
        return String.valueOf(SORTING.MOST_POPULAR.ordinal());
    }

    @Override
    public String getSortingFilterTitle() {
        // Replaces the inherited sorting filter title with one taken from a string resource.
        return getString(R.string.SORTING_TITLE_RECOMMENDED_FOR_YOU);
    }

    @Override
    public Fragment getLandingFragment() {
        return new TabletReplayLandingFragment();
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new ReplayResultFragment();
    }

    @Override
    public Api.SEARCH_TYPE getSearchType() {
        return Api.SEARCH_TYPE.replay;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.title_replay);
    }

    @Override
    public int getSectionType() {
        return 3;
    }

    @Override
    public String getOmnitureState() {
        // Returns null instead of a state label, where the on-demand container returns "On
        // Demand".
        return null;
    }
}

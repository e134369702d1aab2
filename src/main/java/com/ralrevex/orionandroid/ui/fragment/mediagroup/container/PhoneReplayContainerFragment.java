/*
 * Sets up the phone replay screen. It shows the date and station header slots and binds date,
 * station, genre-icon and sorting filters built with this container. Reset hides the genre icon on
 * the shared header, and any filter change shows it again. The category is the first feed id in
 * the configuration's getDrateRenAll list. Searches use the replay type, the default sort is
 * MOST_POPULAR, and the sorting filter has its own title.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.PhoneReplayLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.ReplayResultFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;

import unnamed.ReplayDateFilter;
import unnamed.ReplayStationFilter;
import unnamed.ReplayGenreIconFilter;
import unnamed.ReplaySortingFilter;

public class PhoneReplayContainerFragment extends MediaGroupContainerFragment {
    /**
     * Hides the genre icon after the base reset; onFilterChanged shows it again.
     */
    @Override
    public void resetContainerFragment() {
        super.resetContainerFragment();
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.GENRE_ICON);
    }

    @Override
    public void onFilterChanged(String categoryId,
                                String sorting,
                                String startDate,
                                String channels,
                                String genreId) {
        super.onFilterChanged(categoryId, sorting, startDate, channels, genreId);
        MediaGroupHeader.instance.show(MediaGroupHeader$HeaderComponent.GENRE_ICON);
    }

    /**
     * The genre icon and sorting are bound here without being shown in this method.
     */
    @Override
    public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
        super.initMediaGroupHeader(mediaGroupHeader);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.STATION);

        mediaGroupHeader.initFilter(new ReplayDateFilter(this), MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.initFilter(new ReplayStationFilter(this), MediaGroupHeader$HeaderComponent.STATION);
        mediaGroupHeader.initFilter(new ReplayGenreIconFilter(this), MediaGroupHeader$HeaderComponent.GENRE_ICON);
        mediaGroupHeader.initFilter(new ReplaySortingFilter(this), MediaGroupHeader$HeaderComponent.SORTING);
    }

    /**
     * Returns the feed id of the first getDrateRenAll entry. If the configuration, the list or
     * that entry is null, or the list is empty, it returns an empty string. The base getCategory
     * is never consulted.
     */
    @Override
    public String getCategory() {
        String category = "";
        CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        if (cq5 != null && cq5.getDrateRenAll() != null && cq5.getDrateRenAll().size() > 0
                && cq5.getDrateRenAll().get(0) != null) {
            category = cq5.getDrateRenAll().get(0).getFeedid();
        }
        return category;
    }

    /**
     * Replay defaults to MOST_POPULAR, whereas the phone on-demand and My Prime containers default
     * to LAST_AIRED_ONDEMAND.
     */
    @Override
    public String getDefaultSorting() {
        // The ordinal is sent as a string, so reordering Api.SORTING changes the default sort.
        return String.valueOf(Api.SORTING.MOST_POPULAR.ordinal());
    } 
    
    /**
     * Of these containers, only replay overrides the sorting filter title, using the sortBy
     * string.
     */
    @Override
    public String getSortingFilterTitle() {
    	return getString(R.string.sortBy);
    }

    @Override
    public Fragment getLandingFragment() {
        return new PhoneReplayLandingFragment();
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
        return getString(R.string.tvReplay);
    }

    @Override
    public int getSectionType() {
        return 0;
    }


    /**
     * Returns null rather than a state name, unlike the missed, on-demand and My Prime containers.
     */
    @Override
    public String getOmnitureState() {
        return null;
    }
}

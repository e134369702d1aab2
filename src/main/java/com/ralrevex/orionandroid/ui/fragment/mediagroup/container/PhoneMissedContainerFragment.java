/*
 * Sets up the phone screen for missed content on top of MediaGroupContainerFragment. It supplies
 * the landing and result fragments, the catchup search type, the page title and a state string.
 * initMediaGroupHeader shows the date and provider slots and binds date, provider, genre-icon and
 * sorting filters, each built with this container. The shared MediaGroupHeader.instance is toggled
 * by two callbacks: reset hides the genre icon, and any filter change shows it again. The category
 * is the feed id of the first entry in the configuration's missed-all list.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.PhoneMissedLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.MissedResultFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;

import unnamed.MissedDateFilter;
import unnamed.MissedProviderFilter;
import unnamed.MissedGenreIconFilter;
import unnamed.MissedSortingFilter;

public class PhoneMissedContainerFragment extends MediaGroupContainerFragment {

    /**
     * Runs the base reset first and then hides the genre icon on the shared header. Because the
     * hide comes last, the icon is hidden after a reset whatever the base step left visible.
     */
    @Override
    public void resetContainerFragment() {
        super.resetContainerFragment();
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.GENRE_ICON);
    }

    /**
     * Passes all five filter values unchanged to the base class, then shows the genre icon that
     * resetContainerFragment hid.
     */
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
     * Returns the first missed-all entry's feed id. If the configuration, the list or its first
     * element is null, or the list is empty, it returns an empty string. The size check keeps
     * get(0) from throwing on an empty list.
     */
    @Override
    public String getCategory() {
        String category = "";
        CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        if (cq5 != null && cq5.getMissedAll() != null && cq5.getMissedAll().size() > 0
                && cq5.getMissedAll().get(0) != null) {
            category = cq5.getMissedAll().get(0).getFeedid();
        }
        return category;
    }

    /**
     * The genre icon and sorting get filters here but are not shown here; onFilterChanged shows
     * the genre icon later.
     */
    @Override
    public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
        super.initMediaGroupHeader(mediaGroupHeader);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.PROVIDER);

        mediaGroupHeader.initFilter(new MissedDateFilter(this), MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.initFilter(new MissedProviderFilter(this), MediaGroupHeader$HeaderComponent.PROVIDER);
        mediaGroupHeader.initFilter(new MissedGenreIconFilter(this), MediaGroupHeader$HeaderComponent.GENRE_ICON);
        mediaGroupHeader.initFilter(new MissedSortingFilter(this), MediaGroupHeader$HeaderComponent.SORTING);
    }

    @Override
    public Fragment getLandingFragment() {
        return new PhoneMissedLandingFragment();
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new MissedResultFragment();
    }

    @Override
    public Api.SEARCH_TYPE getSearchType() {
        return Api.SEARCH_TYPE.catchup;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.onGoingMissed);
    }

    @Override
    public int getSectionType() {
        return 0;
    }


    @Override
    public String getOmnitureState() {
        return "Missed";
    }
}

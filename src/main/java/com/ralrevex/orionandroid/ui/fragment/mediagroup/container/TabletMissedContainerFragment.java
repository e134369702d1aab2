/*
 * Sets up the tablet missed screen through the two-argument base initMediaGroupHeader, passing
 * true. It shows the date, genre and provider slots and binds each one to a filter fragment
 * together with this fragment's child FragmentManager. Unlike the phone missed container, it does
 * not toggle the genre icon on reset or on filter change. The category is the first feed id of the
 * configuration's missed-all list, and searches use the catchup type. The section type is 1, where
 * the phone containers return 0.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.TabletDayFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed.TabletMissedGenreFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed.TabletMissedProviderFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.TabletMissedLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.MissedResultFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;

public class TabletMissedContainerFragment extends MediaGroupContainerFragment {
    @Override
    public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
        super.initMediaGroupHeader(mediaGroupHeader, true);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.GENRE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.PROVIDER);
        // The same child fragment manager, owned by this container, is passed to all three
        // initFilter calls.
        FragmentManager fragmentManager = getChildFragmentManager();
        mediaGroupHeader.initFilter(fragmentManager, TabletDayFilterFragment.newInstance(9),
                MediaGroupHeader$HeaderComponent.DATE);
        mediaGroupHeader.initFilter(fragmentManager, new TabletMissedGenreFilterFragment(), MediaGroupHeader$HeaderComponent.GENRE);
        mediaGroupHeader.initFilter(fragmentManager, new TabletMissedProviderFilterFragment(), MediaGroupHeader$HeaderComponent.PROVIDER);
    }

    @Override
    public Fragment getLandingFragment() {
        return new TabletMissedLandingFragment();
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new MissedResultFragment();
    }

    @Override
    public String getOmnitureState() {
        return "Missed";
    }

    /**
     * Returns the first missed-all feed id. If the configuration, the list or its first entry is
     * null, or the list is empty, it returns an empty string; the size check keeps get(0) from
     * throwing.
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
    
    @Override
    public Api.SEARCH_TYPE getSearchType() {
        return Api.SEARCH_TYPE.catchup;
    }
    
    @Override
    public String getPageTitle() {
        return getString(R.string.onGoingMissed);
    }
    
    /**
     * Returns 1, while every phone container here returns 0.
     */
    @Override
    public int getSectionType() {
        return 1;
    }
}

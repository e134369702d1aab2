/*
 * Sets up the phone My Prime screen and hides the page title in favour of the MY_RIME_LOGO header
 * component. It binds category, genre and sorting filters, and adds a provider filter only when
 * VersionUtils.isMyPrimePackagesEnabled() is true. Searches use the ondemand type with
 * LAST_AIRED_ONDEMAND as the default sort. getCategory prefers the category held by the base class
 * and otherwise falls back, through getIdForAll, to the first feed id of the configuration's My
 * Prime all list. Reset and header setup both leave the logo shown and the page title hidden.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;
import android.view.View;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.PhoneMyPrimeLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.MyPrimeResultFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import unnamed.MyPrimeCategoryFilter;
import unnamed.MyPrimeGenreFilter;
import unnamed.MyPrimeSortingFilter;
import unnamed.MyPrimeProviderFilter;

public class PhoneMyPrimeContainerFragment extends MediaGroupContainerFragment {

    /**
     * Re-applies logo-on, title-off on the shared header after the base reset, so the reset does
     * not end with the page title visible on this screen.
     */
    @Override
    public void resetContainerFragment() {
        super.resetContainerFragment();
        MediaGroupHeader mediaGroupHeader = MediaGroupHeader.instance;
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
        mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
    }

    @Override
    public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
        super.initMediaGroupHeader(mediaGroupHeader);

        //UI
        mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.FILTER_CONTAINER);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.CATEGORY);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.GENRE);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.FILTER_CONTAINER);
        // The packages flag is read here and again below, and both reads must agree. This one
        // shows the provider slot; the later one labels the slot and binds its filter.
        if (VersionUtils.isMyPrimePackagesEnabled()) {
            mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.PROVIDER);
        }

        // category
        mediaGroupHeader.initFilter(new MyPrimeCategoryFilter(this), MediaGroupHeader$HeaderComponent.CATEGORY);

        // provider
        boolean myPrimePackagesEnabled = VersionUtils.isMyPrimePackagesEnabled();

        // genre
        mediaGroupHeader.initFilter(new MyPrimeGenreFilter(this), MediaGroupHeader$HeaderComponent.GENRE);

        // sorting
        mediaGroupHeader.initFilter(new MyPrimeSortingFilter(this), MediaGroupHeader$HeaderComponent.SORTING);


        // When packages are enabled, the provider slot's text is set to the select_package string
        // before its filter is bound. When they are disabled, no provider filter is created.
        if (myPrimePackagesEnabled) {
            View view = mediaGroupHeader.getView(MediaGroupHeader$HeaderComponent.PROVIDER);
            mediaGroupHeader.setText(view, getString(R.string.select_package));
            mediaGroupHeader.initFilter(new MyPrimeProviderFilter(this), MediaGroupHeader$HeaderComponent.PROVIDER);
        }

    }

    /**
     * Returns the first feed id from the My Prime all list, or null when that list is null or
     * empty.
     */
    public String getIdForAll() {
        List<FeedParams> allOnDemand = HorizonConfig.getInstance().getCq5().getMyPrimeAll();
        String category = null;
        if (allOnDemand != null && !allOnDemand.isEmpty()) {
            category = allOnDemand.get(0).getFeedid();
        }
        return category;
    }


    /**
     * Keeps the base category unless StringUtil.isEmpty reports it empty. In that case it falls
     * back to getIdForAll, which can itself return null.
     */
    @Override
    public String getCategory() {
        String category = super.getCategory();
        if (StringUtil.isEmpty(category)) {
            category =  getIdForAll();
        }
        return category;
    }

    @Override
    public String getDefaultSorting() {
        // The sort order is passed as the enum ordinal in string form, so reordering Api.SORTING
        // changes the value sent.
        return String.valueOf(Api.SORTING.LAST_AIRED_ONDEMAND.ordinal());
    }


    @Override
    public Fragment getLandingFragment() {
        return new PhoneMyPrimeLandingFragment();
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new MyPrimeResultFragment();
    }

    @Override
    public Api.SEARCH_TYPE getSearchType() {
        return Api.SEARCH_TYPE.ondemand;
    }

    /**
     * Returns an empty title because this screen hides the header's page title and shows the logo
     * instead.
     */
    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getSectionType() {
        return 0;
    }


    @Override
    public String getOmnitureState() {
        return "My Prime";
    }
}

/*
 * Supplies the tablet on-demand settings returned by the MediaGroupContainerFragment hooks:
 * category feeds, header filters, default sorting, landing and result fragments, search type and
 * page title. Both the category feeds and the fallback "all" feed id are read from the CQ5 section
 * of the HorizonConfig singleton. Header setup runs initMediaGroupHeader, which hands the header
 * to the overridable initFilters to attach the category, genre and provider filters.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandCategoriesControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandGenresControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandProvidersWithPremiumControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.TabletOnDemandLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.OnDemandResultFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class TabletOnDemandContainerFragment extends MediaGroupContainerFragment {


    /**
     * Reads the VOD category feeds from the config singleton on every call, so nothing is cached
     * in this fragment.
     */
    protected List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODCategories();
    }

    /**
     * Returns the feed id of the first VOD "all" entry, or null when that list is null or empty;
     * for example, a list holding feeds with ids A and B yields A.
     */
    protected String getIdForAll() {
        List<FeedParams> feedParams = HorizonConfig.getInstance().getCq5().getVODAll();
        return !(feedParams == null || feedParams.isEmpty()) ? feedParams.get(0).getFeedid() : null;
    }

    @Override
    public String getCategory() {
        // When the inherited category is empty by StringUtil.isEmpty, falls back to the "all" feed
        // id, which can itself be null if no such feed is configured.
        String category = super.getCategory();
        return StringUtil.isEmpty(category) ? getIdForAll() : category;
    }

    @Override
    public String getOmnitureState() {
        return "On Demand";
    }

    @Override
    public void initMediaGroupHeader(MediaGroupHeader header) {
        super.initMediaGroupHeader(header, false);

        // The child fragment manager nests the filter fragments inside this fragment, so they
        // follow its lifecycle.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        initFilters(supportFragmentManager, header);
    }

    /**
     * Protected so a subclass can change which filter fragments are attached; each filter is
     * registered against its header component before all three components are shown.
     */
    protected void initFilters(FragmentManager fragmentManager, MediaGroupHeader header) {
        header.initFilter(fragmentManager, new TabletOnDemandCategoriesControlFragment(), MediaGroupHeader$HeaderComponent.CATEGORY);
        header.initFilter(fragmentManager, new TabletOnDemandGenresControlFragment(), MediaGroupHeader$HeaderComponent.GENRE);
        header.initFilter(fragmentManager, new TabletOnDemandProvidersWithPremiumControlFragment(), MediaGroupHeader$HeaderComponent.PROVIDER);
        header.show(MediaGroupHeader$HeaderComponent.CATEGORY, MediaGroupHeader$HeaderComponent.GENRE, MediaGroupHeader$HeaderComponent.PROVIDER);
    }

    @Override
    public String getDefaultSorting() {
        // Sorting is sent as the enum ordinal in text form, so reordering the Api.SORTING
        // constants changes the value; for example, ordinal 2 becomes "2".
        return String.valueOf(Api.SORTING.LAST_AIRED_ONDEMAND.ordinal());
    }

    @Override
    public Fragment getLandingFragment() {
        return new TabletOnDemandLandingFragment();
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new OnDemandResultFragment();
    }

    @Override
    public Api.SEARCH_TYPE getSearchType() {
        return Api.SEARCH_TYPE.ondemand;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.title_on_demand);
    }

    @Override
    public int getSectionType() {
        return 0;
    }
}

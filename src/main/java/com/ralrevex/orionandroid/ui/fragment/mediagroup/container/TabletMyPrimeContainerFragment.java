/*
 * Adapts TabletOnDemandContainerFragment to My Prime by overriding its hooks. getFeedParams
 * supplies the configuration's My Prime categories, and getIdForAll supplies the first feed id of
 * the My Prime all list. initFilters binds My Prime category and genre filter fragments, plus a
 * provider filter only when VersionUtils.isMyPrimePackagesEnabled() is true; otherwise the
 * provider slot is hidden. Reset and header setup both replace the page title container with the
 * MY_RIME_LOGO component, and results come from MyPrimeResultFragment.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime.TabletMyPrimeCategoriesControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime.TabletMyPrimeGenresControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.TabletOnDemandProvidersWithPremiumControlFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.TabletMyPrimeLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.MyPrimeResultFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class TabletMyPrimeContainerFragment extends TabletOnDemandContainerFragment {

    @Override
    protected List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getMyPrimeCategories();
    }

    /**
     * Returns null when the My Prime all list is null or empty, otherwise the feed id of its first
     * entry.
     */
    @Override
    protected String getIdForAll() {
        List<FeedParams> allOnDemand = HorizonConfig.getInstance().getCq5().getMyPrimeAll();
        String category = null;
        if (allOnDemand != null && !allOnDemand.isEmpty()) {
            category = allOnDemand.get(0).getFeedid();
        }
        return category;
    }

    @Override
    public String getOmnitureState() {
        return "My Prime";
    }

    /**
     * Runs after the base reset so the title container ends hidden and the logo shown, matching
     * what initMediaGroupHeader sets.
     */
    @Override
    public void resetContainerFragment() {
        super.resetContainerFragment();
        MediaGroupHeader mediaGroupHeader = MediaGroupHeader.instance;
        mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE_CONTAINER);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
    }

    @Override
    public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
        super.initMediaGroupHeader(mediaGroupHeader);
        mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE_CONTAINER);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
    }

    /**
     * Category and genre are bound first and shown afterwards. PROVIDER is shown, labelled with
     * select_package and bound only when packages are enabled.
     */
    @Override
    protected void initFilters(FragmentManager fragmentManager,
                               MediaGroupHeader mediaGroupHeader) {
        mediaGroupHeader.initFilter(fragmentManager, new TabletMyPrimeCategoriesControlFragment(),
                MediaGroupHeader$HeaderComponent.CATEGORY);
        mediaGroupHeader.initFilter(fragmentManager, new TabletMyPrimeGenresControlFragment(), MediaGroupHeader$HeaderComponent.GENRE);

        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.CATEGORY);
        mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.GENRE);
        if (VersionUtils.isMyPrimePackagesEnabled()) {
            mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.PROVIDER);
            View view = mediaGroupHeader.getView(MediaGroupHeader$HeaderComponent.PROVIDER);
            mediaGroupHeader.setText(view, getString(R.string.select_package));
            // Reuses the on-demand providers-with-premium fragment and passes it the all_providers
            // string under the key first_row_value. The argument bundle is set before the fragment
            // is handed to initFilter.
            TabletOnDemandProvidersWithPremiumControlFragment fragment = new TabletOnDemandProvidersWithPremiumControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("first_row_value", getString(R.string.all_providers));
            fragment.setArguments(bundle);
            mediaGroupHeader.initFilter(fragmentManager, fragment, MediaGroupHeader$HeaderComponent.PROVIDER);
        } else {
            mediaGroupHeader.hide(MediaGroupHeader$HeaderComponent.PROVIDER);
        }
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        return new MyPrimeResultFragment();
    }

    @Override
    public Fragment getLandingFragment() {
        return new TabletMyPrimeLandingFragment();
    }
}

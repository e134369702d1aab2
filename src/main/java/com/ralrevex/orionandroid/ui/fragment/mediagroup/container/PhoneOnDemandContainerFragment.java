/*
 * Sets up the phone on-demand screen. It shows the category and provider header slots and, through
 * the overridable initFilters, binds category, provider, genre-icon and sorting filters, each
 * built with this container. Reset hides the genre icon on the shared header, and any filter
 * change shows it again. The category is the one held by the base class, or the first feed id of
 * the configuration's VOD all list when that is empty. Searches use the ondemand type with
 * LAST_AIRED_ONDEMAND as the default sort.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.container;

import androidx.fragment.app.Fragment;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api.SEARCH_TYPE;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.landing.PhoneOnDemandLandingFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.result.OnDemandResultFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

import unnamed.OnDemandCategoryFilter;
import unnamed.OnDemandProviderFilter;
import unnamed.OnDemandGenreIconFilter;
import unnamed.OnDemandSortingFilter;

public class PhoneOnDemandContainerFragment extends MediaGroupContainerFragment {

     @Override
     public Fragment getLandingFragment() {
          return new PhoneOnDemandLandingFragment();
     }

     @Override
     public MediaGroupResultFragment getResultFragment() {
          return new OnDemandResultFragment();
     }

     /**
      * Hides the genre icon after the base reset; onFilterChanged shows it again.
      */
     @Override
     public void resetContainerFragment() {
          super.resetContainerFragment();
          MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.GENRE_ICON);
     }

     /**
      * The two slots are shown before initFilters binds them. A subclass that overrides
      * initFilters changes which filters are bound but still gets these two slots shown.
      */
     @Override
     public void initMediaGroupHeader(MediaGroupHeader mediaGroupHeader) {
          super.initMediaGroupHeader(mediaGroupHeader);
          mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.CATEGORY);
          mediaGroupHeader.show(MediaGroupHeader$HeaderComponent.PROVIDER);
          initFilters(mediaGroupHeader);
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
      * Returns the first feed id from the configuration's VOD all list, or null when the list is
      * null or empty.
      */
     public String getIdForAll() {
          List<FeedParams> allOnDemand = HorizonConfig.getInstance().getCq5().getVODAll();
          String category = null;
          if (allOnDemand != null && !allOnDemand.isEmpty()) {
               category = allOnDemand.get(0).getFeedid();
          }
          return category;
     }

     @Override
     public String getOmnitureState() {
          return "On Demand";
     }

     /**
      * Falls back to getIdForAll only when StringUtil.isEmpty reports the base category empty, so
      * a non-empty base category always wins. The fallback can still be null.
      */
     @Override
     public String getCategory() {
          String category = super.getCategory();
          if (StringUtil.isEmpty(category)) {
               category =  getIdForAll();
          }
          return category;
     }

     /**
      * Protected hook called from initMediaGroupHeader. The genre icon and sorting are bound here,
      * but this class does not show them.
      */
     protected void initFilters(MediaGroupHeader mediaGroupHeader) {
          mediaGroupHeader.initFilter(new OnDemandCategoryFilter(this), MediaGroupHeader$HeaderComponent.CATEGORY);
          mediaGroupHeader.initFilter(new OnDemandProviderFilter(this), MediaGroupHeader$HeaderComponent.PROVIDER);
          mediaGroupHeader.initFilter(new OnDemandGenreIconFilter(this), MediaGroupHeader$HeaderComponent.GENRE_ICON);
          mediaGroupHeader.initFilter(new OnDemandSortingFilter(this), MediaGroupHeader$HeaderComponent.SORTING);
     }

     @Override
     public String getDefaultSorting() {
          // The value is the ordinal as a string, so it depends on the order of constants in
          // Api.SORTING.
          return String.valueOf(Api.SORTING.LAST_AIRED_ONDEMAND.ordinal());
     }

     @Override
     public Api.SEARCH_TYPE getSearchType() {
          return Api.SEARCH_TYPE.ondemand;
     }

     @Override
     public String getPageTitle() {
          return getString(R.string.titleOnDemand);
     }

     @Override
     public int getSectionType() {
          return 0;
     }
}

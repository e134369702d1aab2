/*
 * Hosts a filterable media section inside one child container, results_container. On first
 * creation it shows the subclass's landing fragment. Each filter change reported by the shared
 * MediaGroupHeader swaps in a MediaGroupResultFragment built from the header's current values.
 * Filter state lives in the static MediaGroupHeader.instance, which this fragment initialises,
 * reads through the IFilterValue getters and clears when its view is destroyed. filterReceiver is
 * registered for local broadcasts from onCreate until onDestroy, and backStackListener is detached
 * around each result transaction and reattached after it.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.ui.drawer.IDrawer.IDrawerStateListener;
import com.ralrevex.orionandroid.Api.JalneRo.Sorting;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.base.PushToTvListFilterControl.ITooltip;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$IFilterChanged;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

public abstract class MediaGroupContainerFragment extends OmniturePageFragment implements IDrawerStateListener, ITooltip, IFilterValue, MediaGroupHeader$IFilterChanged {
    /**
     * Local broadcast actions that onCreate registers filterReceiver for; senders must use these
     * exact strings.
     */
    public static final String ACTION_DATE_CHANGED = "action_date_changed";
    public static final String ACTION_CATEGORY_CHANGED = "action_category_changed";
    public static final String ACTION_GENRE_CHANGED = "action_genre_changed";
    public static final String ACTION_STATION_CHANGED = "action_station_changed";
    public static final String ACTION_SORTING_CHANGED = "action_sorting_changed";

    public static final String EXTRA_NEW_DATE_VALUE = "extra_new_date_value";
    public static final String EXTRA_NEW_CATEGORY_VALUE = "extra_new_category_value";
    public static final String EXTRA_NEW_CHANNEL_VALUE = "extra_new_channel_value";
    public static final String EXTRA_NEW_GENRE_VALUE = "extra_new_genre_value";
    public static final String EXTRA_NEW_STATION_VALUE = "extra_new_station_value";
    public static final String EXTRA_NEW_SORTING_VALUE = "extra_new_sorting_value";

    public static final String EXTRA_NEW_DATE_TITLE = "extra_missed_new_day_title";
    public static final String EXTRA_NEW_CATEGORY_TITLE = "extra_new_category_title";
    public static final String EXTRA_NEW_CHANNEL_TITLE = "extra_new_channel_title";
    public static final String EXTRA_NEW_GENRE_TITLE = "extra_new_genre_title";
    public static final String EXTRA_NEW_STATION_TITLE = "extra_new_station_title";
    public static final String EXTRA_NEW_SORTING_TITLE = "extra_new_sorting_title";

    /**
     * Held as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    BroadcastReceiver filterReceiver = new FilterChangeReceiver(this);
    /**
     * One listener instance for the fragment's whole life; every add below follows a remove of the
     * same object, so it is never registered twice.
     */
    private final OnBackStackChangedListener backStackListener = new BackStackChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity mainActivity = getActivity();

        // Without an activity the receiver is not registered, and onDestroy likewise unregisters
        // only when an activity is present.
        if (mainActivity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DATE_CHANGED);
            intentFilter.addAction(ACTION_CATEGORY_CHANGED);
            intentFilter.addAction(ACTION_GENRE_CHANGED);
            intentFilter.addAction(ACTION_STATION_CHANGED);
            intentFilter.addAction(ACTION_SORTING_CHANGED);

            LocalBroadcastManager.getInstance(mainActivity).registerReceiver(filterReceiver, intentFilter);
        }
    }

    /**
     * Returns the ordinal of Sorting.NEWEST_MISSED as decimal text, so the value changes if that
     * enum's constants are reordered; subclasses override it for other defaults.
     */
    protected String getDefaultSorting() {
        return String.valueOf(Sorting.NEWEST_MISSED.ordinal());
    }

    protected String getSortingFilterTitle() {
        return getString(R.string.STV_SORT_BY);
    }

    /**
     * Puts the header back in its landing state: menu instead of back, a fresh init with default
     * sorting, no result options, provider or toggle, and the category, date, genre and provider
     * filters cleared; sorting is not in that reset list, but init passes the default.
     */
    protected void resetContainerFragment() {
        final MediaGroupHeader controls = MediaGroupHeader.instance;
        controls.hide(MediaGroupHeader$HeaderComponent.BACK);
        controls.show(MediaGroupHeader$HeaderComponent.MENU);
        controls.show(MediaGroupHeader$HeaderComponent.PAGE_TITLE);

        controls.init(getView(), this, null, getDefaultSorting());
        controls.setSortingTitle(getSortingFilterTitle());
        controls.hide(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
        controls.hide(MediaGroupHeader$HeaderComponent.PROVIDER_CONTAINER);
        controls.hide(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON);
        controls.resetFilters(MediaGroupHeader$HeaderComponent.CATEGORY, MediaGroupHeader$HeaderComponent.DATE,
                MediaGroupHeader$HeaderComponent.GENRE, MediaGroupHeader$HeaderComponent.PROVIDER);
    }

    /**
     * A null view only skips the fits-system-windows change; the header components are hidden in
     * every case.
     */
    protected void hideActionBar(View fragment) {
        if (fragment != null) {
            fragment.setFitsSystemWindows(false);
        }

        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.BACK);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.MENU);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.SEARCH);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.PAGE_TITLE_CONTAINER);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.CHROMECAST_CONTAINER);
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.MY_RIME_LOGO);
    }

    @Override
    public void onFilterChanged(String date, String category, String genre, String provider, String sorting) {
        final MediaGroupHeader controls = MediaGroupHeader.instance;

        // The saved mode is keyed by getSectionType, so each section keeps its own list or grid
        // choice.
        final int defaultMode = PreferenceUtils.getMediaGroupMode(getSectionType());

        // only large screens keep the saved mode, others always use mode 1
        int mode = HorizonConfig.getInstance().isLarge() ? defaultMode : 1;

        // The filter arguments are not passed on: showResultFragment reads the values back through
        // the header getters, and the arguments feed only the tracking below.
        MediaGroupResultFragment fragment = getResultFragment();

        // A null result fragment means no transaction, yet the header and tracking steps below
        // still run.
        showResultFragment(fragment, mode);

        // Writes back the mode actually used, so on a small screen a saved mode 2 becomes 1:
        // showResultFragment gets grid flag false, the list icon is set and 1 is stored.
        PreferenceUtils.saveMediaGroupMode(getSectionType(), mode);

        controls.hide(MediaGroupHeader$HeaderComponent.MENU);
        controls.show(MediaGroupHeader$HeaderComponent.BACK);
        controls.setImageResource(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON, mode == 1 ? R.drawable.ic_settings_drawer_list : R.drawable.ic_settings_drawer_grid);
        controls.show(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON);

        String omniturePage = getOmniturePage();
        if (!StringUtil.isEmpty(omniturePage)) {
            TrackingPage currentPage = CurrentPage.get();
            currentPage.setCategory1(omniturePage);
            currentPage.setCategory2("Result Categories");
            // Date wins over category; with an empty date, filter1 falls back to the category
            // value.
            currentPage.setFilter1(!StringUtil.isEmpty(date) ? date : category);
            currentPage.setFilter2(genre);
            currentPage.setFilter3(provider);

            currentPage.trackNextPage();
        }
    }

    @Override
    public void onViewCreated(View view) {
        // init binds the header to this view, with this fragment as filter listener and the
        // default sorting, and initMediaGroupHeader then configures the header it returns.
        initMediaGroupHeader(MediaGroupHeader.instance.init(view, this, null, getDefaultSorting()));
    }

    @Override
    public String getCategory() {
        // Each getter reads the shared header at call time; this fragment keeps no filter values
        // of its own.
        return MediaGroupHeader.instance.getCategory();
    }

    @Override
    public String getDate() {
        return MediaGroupHeader.instance.getDate();
    }

    @Override
    public String getGenre() {
        return MediaGroupHeader.instance.getGenre();
    }

    @Override
    public String getProvider() {
        return MediaGroupHeader.instance.getProvider();
    }

    @Override
    public String getSorting() {
        return MediaGroupHeader.instance.getSorting();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The landing fragment is the base content of the results container, shown before any
        // filter is applied, on first creation.
        if (savedInstanceState == null) {
            showLandingFragment(getLandingFragment());
        } else if (getChildFragmentManager().findFragmentById(R.id.results_container) instanceof MediaGroupResultFragment) {
            getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
            getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (VersionUtils.isChromeCastEnabled()) {
            View mainView = getView();
            if (mainView == null) {
                return;
            }
            ChromeCastHelper.get(ContextHolder.get()).removeButton(mainView.findViewById(R.id.chrome_cast_button));
        }

        // Clears the four filters in the static header, which outlives this view, so a later view
        // starts unfiltered.
        MediaGroupHeader.instance.resetFilters(MediaGroupHeader$HeaderComponent.CATEGORY, MediaGroupHeader$HeaderComponent.DATE,
                MediaGroupHeader$HeaderComponent.GENRE, MediaGroupHeader$HeaderComponent.PROVIDER);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity mainActivity = getActivity();

        if (mainActivity != null) {
            FragmentManager manager = getChildFragmentManager();
            if (manager != null) {
                manager.removeOnBackStackChangedListener(backStackListener);
            }
            // Must be the same receiver object that onCreate registered.
            LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(filterReceiver);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_mediagroup_container;
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public void onDrawerOpened() {
        // Drawer events go to whichever child currently fills results_container, landing or
        // result, if it listens; onDrawerSlide is not forwarded.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.results_container);
        if (fragment instanceof IDrawerStateListener) {
            ((IDrawerStateListener) fragment).onDrawerOpened();
        }
    }

    @Override
    public void onDrawerClosed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.results_container);
        if (fragment instanceof IDrawerStateListener) {
            ((IDrawerStateListener) fragment).onDrawerClosed();
        }
    }

    @Override
    public void onDrawerSlide(float v) {
        //do nothing
    }

    protected void initMediaGroupHeader(MediaGroupHeader controls) {
        initMediaGroupHeader(controls, false);
    }

    protected void initMediaGroupHeader(MediaGroupHeader controls, boolean toggleGrid) {
        initMediaGroupHeader(controls, toggleGrid, -1);
    }

    protected void initMediaGroupHeader(MediaGroupHeader controlsHolder, boolean toggleGrid, int position) {
        controlsHolder.setText(controlsHolder.getView(MediaGroupHeader$HeaderComponent.PAGE_TITLE), getPageTitle());
        controlsHolder.initSortOptionsControl(getChildFragmentManager(), toggleGrid);

        // The toggle is wired only on large screens, matching onFilterChanged, which fixes other
        // screens at mode 1.
        if (HorizonConfig.getInstance().isLarge()) {
            controlsHolder.setOnClickListenerFor(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON, new ToggleClickListener(this));
        }
        controlsHolder.setSortingTitle(getSortingFilterTitle());
    }

    protected void onBackPressed() {
        // Pops the entry pushed when the first result replaced the landing, which returns to the
        // landing, and moves tracking back to the previous page.
        getChildFragmentManager().popBackStack();
        CurrentPage.get().trackPreviousBackPointPage();
    }

    protected <T extends MediaGroupResultFragment> void showResultFragment(T childFragment, int mode) {
        if (childFragment != null) {
            // mode != 1 selects grid; the filters are read from the header at this moment and
            // handed to the new result fragment.
            MediaGroupResultFragment parentFragment = MediaGroupResultFragment.newInstance(mode != 1,
                    childFragment, getCategory(), getDate(), getGenre(), getProvider(), getSorting());

            FragmentManager childFragmentManager = getChildFragmentManagerSafe();

            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            Fragment fragmentById = childFragmentManager.findFragmentById(R.id.results_container);
            // The listener is off while the replace runs and back on only after
            // executePendingTransactions, so this fragment's own transaction does not reach it.
            childFragmentManager.removeOnBackStackChangedListener(backStackListener);
            // A back-stack entry is pushed only when leaving the landing: filter A pushes one,
            // filter B then replaces in place, and one back press returns to the landing.
            if (!(fragmentById instanceof MediaGroupResultFragment)) {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.replace(R.id.results_container, parentFragment, "RESULT_TAG")
                    .commit();
            // Runs the commit now, so the container already holds the new result when the listener
            // is reattached.
            childFragmentManager.executePendingTransactions();
            childFragmentManager.addOnBackStackChangedListener(backStackListener);
        }
    }

    protected void showLandingFragment(Fragment fragment) {
        // Not added to the back stack, so the landing stays the base entry; a null fragment leaves
        // the container unchanged.
        if(fragment != null) {
            getChildFragmentManagerSafe()
                    .beginTransaction()
                    .replace(R.id.results_container, fragment)
                    .commit();
        }
    }

    /**
     * Keys the saved list or grid mode in PreferenceUtils.
     */
    public abstract int getSectionType();

    public abstract Fragment getLandingFragment();

    /**
     * Inner fragment that showResultFragment wraps; a null return skips the swap.
     */
    public abstract MediaGroupResultFragment getResultFragment();

    public abstract String getPageTitle();

}

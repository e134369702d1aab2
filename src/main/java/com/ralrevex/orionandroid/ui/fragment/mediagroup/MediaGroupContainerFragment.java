/*
 * Hosts a media-group screen whose child container shows a landing fragment first and a result
 * fragment after a filter is chosen. Filter values live in the shared MediaGroupHeader.instance,
 * which this fragment initialises, reconfigures and reads through the IFilterValue getters.
 * onCreate registers a local broadcast receiver for six change actions, and onDestroy unregisters
 * it. showResultFragment swaps results in with a back-stack entry only when coming from a
 * non-result fragment. It detaches the back-stack listener around that swap. Subclasses supply the
 * search type, page title, section, tracking state and both child fragments.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import unnamed.MediaGroupChangeReceiver;
import unnamed.BackStackChangeListener;
import unnamed.MediaGroupMenuClickListener;
import unnamed.MediaGroupBackClickListener;
import unnamed.MediaGroupToggleClickListener;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITooltip;

/**
 * Listens for filter changes and tooltip queries, and answers the header's top-fragment query.
 */
public abstract class MediaGroupContainerFragment extends AbstractFragment implements IFilterValue, MediaGroupHeader$IFilterChanged, MediaGroupHeader$TopFragment, TabletListFilterControl$ITooltip {
    /**
     * Action and extra keys for the local broadcasts that onCreate subscribes to; each action has
     * a value extra and a title extra.
     */
    public static final String ACTION_CHANNEL_CHANGED = "action_channel_changed";
    public static final String EXTRA_NEW_CHANNEL_VALUE = "extra_new_channel_value";
    public static final String EXTRA_NEW_CHANNEL_TITLE = "extra_new_channel_title";
    public static final String ACTION_DATE_CHANGED = "action_date_changed";
    public static final String EXTRA_NEW_DATE_VALUE = "extra_new_date_value";
    public static final String EXTRA_NEW_DATE_TITLE = "extra_missed_new_day_title";
    public static final String ACTION_CATEGORY_CHANGED = "action_category_changed";
    public static final String EXTRA_NEW_CATEGORY_VALUE = "extra_new_category_value";
    public static final String EXTRA_NEW_CATEGORY_TITLE = "extra_new_category_title";
    public static final String ACTION_GENRE_CHANGED = "action_genre_changed";
    public static final String EXTRA_NEW_GENRE_VALUE = "extra_new_genre_value";
    public static final String EXTRA_NEW_GENRE_TITLE = "extra_new_genre_title";
    public static final String ACTION_STATION_CHANGED = "action_station_changed";
    public static final String EXTRA_NEW_STATION_VALUE = "extra_new_station_value";
    public static final String EXTRA_NEW_STATION_TITLE = "extra_new_station_title";
    public static final String ACTION_SORTING_CHANGED = "action_sorting_changed";
    public static final String EXTRA_NEW_SORTING_VALUE = "extra_new_sorting_value";
    public static final String EXTRA_NEW_SORTING_TITLE = "extra_new_sorting_title";
    /**
     * Registered in onCreate and unregistered in onDestroy, in both cases only when an activity is
     * attached at that moment.
     */
    BroadcastReceiver receiver = new MediaGroupChangeReceiver(this);

    /**
     * A single instance, so the remove-then-add pairs below never leave it registered twice.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangeListener(this);

    public abstract String getOmnitureState();

    public abstract Api.SEARCH_TYPE getSearchType();

    public abstract String getPageTitle();

    public abstract int getSectionType();

    public abstract Fragment getLandingFragment();

    public abstract MediaGroupResultFragment getResultFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered with the activity's LocalBroadcastManager, so only in-app
        // broadcasts reach it.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CHANNEL_CHANGED);
            intentFilter.addAction(ACTION_DATE_CHANGED);
            intentFilter.addAction(ACTION_CATEGORY_CHANGED);
            intentFilter.addAction(ACTION_GENRE_CHANGED);
            intentFilter.addAction(ACTION_STATION_CHANGED);
            intentFilter.addAction(ACTION_SORTING_CHANGED);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Encodes the sort option as its enum ordinal in decimal, so an ordinal of 2 would give "2";
     * this is the initial sorting passed to the header.
     */
    public String getDefaultSorting(){
        return String.valueOf(Api.SORTING.NEWEST_MISSED.ordinal());
    }

    public String getSortingFilterTitle() {
        return getString(R.string.SORT_BY_NEWEST_MISSED_TITLE);
    }



    @Override
    public int getViewLayout() {
        return R.layout.media_group_container_fragment_layout;
    }

    /**
     * Puts the shared header back into its landing-page state: back hidden, menu and titles shown,
     * result-only controls hidden, and the category, date, genre and provider filters reset. The
     * sorting title is set after init with the default sorting.
     */
    public void resetContainerFragment() {
        MediaGroupHeader header = MediaGroupHeader.instance;
        header.hide(MediaGroupHeader$HeaderComponent.BACK);
        header.show(MediaGroupHeader$HeaderComponent.MENU);
        header.show(MediaGroupHeader$HeaderComponent.PAGE_TITLE_CONTAINER);
        header.show(MediaGroupHeader$HeaderComponent.PAGE_TITLE);
        header.init(getView(), this, this, getDefaultSorting());
        header.setSortingTitle(getSortingFilterTitle());
        header.hide(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
        header.hide(MediaGroupHeader$HeaderComponent.PROVIDER_CONTAINER);
        header.hide(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON);
        header.resetFilters(MediaGroupHeader$HeaderComponent.CATEGORY, MediaGroupHeader$HeaderComponent.DATE, MediaGroupHeader$HeaderComponent.GENRE, MediaGroupHeader$HeaderComponent.PROVIDER);
    }

    @Override
    public void onFilterChanged(String category, String date, String genre, String provider, String sorting) {
        MediaGroupHeader header = MediaGroupHeader.instance;
        // The list or grid mode is stored per section type; only large screens keep the saved
        // value, and smaller ones are forced to mode 1. That forced value is then saved back.
        int modeType = PreferenceUtils.getMediaGroupMode(getSectionType());
        if (!HorizonConfig.getInstance().isLarge()) {
            modeType = 1;
        }
        // Mode 1 becomes false for newInstance's first flag and selects the list selector
        // drawable; any other mode passes true and the grid selector. For example, a saved mode of
        // 2 on a large screen gives true and the grid icon.
        showResultFragment(getResultFragment(), modeType);
        PreferenceUtils.saveMediaGroupMode(getSectionType(), modeType);
        header.hide(MediaGroupHeader$HeaderComponent.MENU);
        header.show(MediaGroupHeader$HeaderComponent.BACK);
        header.setImageResource(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON, modeType != 1 ? R.drawable.media_group_grid_selector : R.drawable.media_group_list_selector);
        header.show(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON);
        // Tracking is skipped when the subclass has no state. The category is reported, or the
        // date in its place when the category is empty, followed by genre and provider; sorting is
        // not reported.
        String omnitureState = getOmnitureState();
        if (!StringUtil.isEmpty(omnitureState)) {
            OmnitureHelper.trackState(omnitureState, "Result Page", "Result Page", null, StringUtil.isEmpty(category) ? date : category, genre, provider);
        }

    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // init returns the header itself, so the same object is then wired with listeners and
        // titles.
        MediaGroupHeader mediaGroupHeader = MediaGroupHeader.instance.init(view, this, this, getDefaultSorting());
        initMediaGroupHeader(mediaGroupHeader);
    }

    @Override
    public String getCategory() {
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
        // On first creation, replaces the container's content with the landing fragment using a
        // plain commit, without adding to the back stack.
        if (savedInstanceState == null) {
            showLandingFragment(getLandingFragment());
        } else if (getChildFragmentManager().findFragmentById(R.id.vFragmentContainer) instanceof MediaGroupResultFragment) {
            getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
            getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    public void initMediaGroupHeader(MediaGroupHeader header) {
        initMediaGroupHeader(header, false);
    }
    /**
     * isReset is handed only to the sort-options control. The rest of the wiring runs the same
     * either way.
     */
    public void initMediaGroupHeader(MediaGroupHeader header, boolean isReset) {
        header.setOnClickListenerFor(MediaGroupHeader$HeaderComponent.MENU, new MediaGroupMenuClickListener(this));
        header.setOnClickListenerFor(MediaGroupHeader$HeaderComponent.BACK, new MediaGroupBackClickListener(this));
        ((BaseMenuActivity)getActivity()).addSearch(header.getView(MediaGroupHeader$HeaderComponent.SEARCH), getSearchType().ordinal());
        header.setText(header.getView(MediaGroupHeader$HeaderComponent.PAGE_TITLE), getPageTitle());
        header.initSortOptionsControl(getChildFragmentManager(), isReset);
        if (VersionUtils.isChromecastEnabled()) {
            View chromecastContainer = header.getView(MediaGroupHeader$HeaderComponent.CHROMECAST_CONTAINER);
            ChromeCastHelper.get(ContextHolder.get()).initButton(chromecastContainer, null);
        }

        // The grid/list toggle is clickable only on large screens, matching onFilterChanged
        // forcing mode 1 elsewhere.
        if (HorizonConfig.getInstance().isLarge()) {
            header.setOnClickListenerFor(MediaGroupHeader$HeaderComponent.TOGGLE_BUTTON, new MediaGroupToggleClickListener(this));
        }
        header.setSortingTitle(getSortingFilterTitle());

    }

    @Override
    public void onDestroyView() {
        // The Chromecast button is detached while the view still exists, before super tears it
        // down.
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view == null ) {
                return;
            }
            View container = view.findViewById(R.id.vChromecastContainer);
            ChromeCastHelper.get(ContextHolder.get()).removeButton(container);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity context = getActivity();
        if (context != null) {
            // Both the back-stack listener and the broadcast receiver are released here, but only
            // if an activity is still attached.
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (childFragmentManager != null) {
                childFragmentManager.removeOnBackStackChangedListener(backStackListener);
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    protected <T extends MediaGroupResultFragment> void showResultFragment(T resultFragment, int newType) {
        // A null result fragment leaves the container unchanged. Otherwise a new result fragment
        // is built from the given one, the mode flag and the header's current filters.
        if (resultFragment != null) {
            MediaGroupResultFragment fragment = MediaGroupResultFragment.newInstance(newType != 1, resultFragment, getCategory(), getDate(), getGenre(), getProvider(), getSorting());
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            Fragment topFragment = childFragmentManager.findFragmentById(R.id.vFragmentContainer);
            // the listener is detached while the result fragment is being swapped in
            childFragmentManager.removeOnBackStackChangedListener(backStackListener);
            // A back-stack entry is added only when leaving a non-result fragment. Landing then
            // filter adds one entry, and later grid/list toggles replace without adding more. A
            // single back press therefore returns to the landing fragment.
            if (!(topFragment instanceof MediaGroupResultFragment)) {
                transaction.addToBackStack(null);
            }
            transaction.replace(R.id.vFragmentContainer, fragment, "RESULT_TAG");
            // Allowing state loss lets the swap proceed even after the fragment state has been
            // saved.
            transaction.commitAllowingStateLoss();
            // Running the transaction now means the listener is re-added only after this replace
            // and its back-stack change have completed.
            childFragmentManager.executePendingTransactions();
            childFragmentManager.addOnBackStackChangedListener(backStackListener);
        }
    }

    protected void showLandingFragment(Fragment showLandingFragment) {
        // A null landing fragment is ignored, leaving the container empty.
        if (showLandingFragment != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.vFragmentContainer, showLandingFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public boolean isLandingTop() {
        FragmentManager fm = getChildFragmentManager();
        Fragment topFragment = fm.findFragmentById(R.id.vFragmentContainer);
        if (topFragment != null && topFragment instanceof PhoneMediaGroupLandingFragment) {
            return true;
        }
        return false;
    }
}

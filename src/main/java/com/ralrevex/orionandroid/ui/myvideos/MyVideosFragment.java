/*
 * Hosts the tabbed My Videos screen, keeps page tracking in step with tab changes, and relays
 * drawer and offline-mode events. Only when the fragment sits inside a BaseMenuActivity and has a
 * view does onActivityCreated set up the tab layout, with the child fragment manager and this
 * object as tab listener. Offline mode disables the tabs and installs a touch listener, and
 * deactivation reverses both. Several methods dereference tabsLayout, so they depend on that setup
 * having run.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.horizon.ui.tabs.HznTabsLayout;
import com.ralrevex.horizon.ui.tabs.IHznTabFragmentData;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.IOfflineModeListener;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyVideosFragment extends OmniturePageFragment implements IDrawer.IDrawerStateListener, HznTabsLayout.OnPageChangeListener, IOfflineModeListener {

    private View.OnTouchListener touchListener;
    private HznTabsLayout tabsLayout;

    public MyVideosFragment() {
        // The empty Bundle makes getArguments() non-null, so callers can add flags such as
        // ARG_IS_IN_OFFLINE_MODE before the fragment attaches.
        setArguments(new Bundle());
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_my_videos;
    }

    @Override
    public String getOmniturePage() {
        return "My Videos";
    }

    @Override
    public void onDrawerSlide(float slideOffset) {

    }

    @Override
    public void onDrawerOpened() {
        // Forwards the event to the first child fragment that listens for drawer state and stops
        // there, so later listeners are not called.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IDrawer.IDrawerStateListener) {
                ((IDrawer.IDrawerStateListener) fragment).onDrawerOpened();
                return;
            }
        }
    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        View view = getView();

        // Built before the tab setup, so offline mode, which may be switched on below, has a
        // listener to install.
        touchListener = new TabTouchListener(this);

        TrackingPage trackingPage = CurrentPage.get();
        // Clearing first drops any categories left by the previous page before My Videos is set as
        // category 1 and marked as a back point.
        trackingPage.clear();
        trackingPage.setCategory1("My Videos");
        trackingPage.setBackPoint(true);

        if (activity instanceof BaseMenuActivity && view != null) {
            tabsLayout = (HznTabsLayout) view.findViewById(R.id.myVideosTabsLayout);
            tabsLayout.init(getChildFragmentManager());
            tabsLayout.addTabs(new ArrayList<IHznTabFragmentData>());
            tabsLayout.addOnTabChangeListener(this);
            Bundle arguments = getArguments();

            CurrentPage.get();
            if (arguments != null) {
                arguments.getInt("extra_item_position");
                // Defaults to false when the flag is absent, which leaves the tabs enabled.
                boolean isInOfflineMode = arguments.getBoolean("ARG_IS_IN_OFFLINE_MODE", false);
                if (isInOfflineMode) {
                    onOfflineModeActivated();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onActivityCreated; tabsLayout is set only when that setup
        // ran.
        tabsLayout.removeOnTabChangeListener(this);
    }

    @Override
    public void onOfflineModeActivated() {
        tabsLayout.setEnabled(false);
        // The tabs are disabled and receive the touchListener built in onActivityCreated, so this
        // must not run before it.
        tabsLayout.setOnTabTouchListener(touchListener, -1);
    }

    @Override
    public void onOfflineModeDeactivated() {
        tabsLayout.setEnabled(true);
        tabsLayout.setOnTabTouchListener(null, -1);
    }

    public boolean isDownloadsTabActive() {
        if (tabsLayout == null) {
            getArguments();
            return false;
        }
        tabsLayout.getCurrentActiveTab();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void selectSection(IHznTabFragmentData tabFragmentData) {
        tabsLayout.selectSection(tabFragmentData);
    }

    @Override
    public void onChange(IHznTabFragmentData tabsData) {
        TrackingPage currentPage = CurrentPage.get();
        // A new page is tracked only when setCategory2 returns true for the selected tab.
        if (currentPage.setCategory2(tabsData)) {
            currentPage.setBackPoint(true);
            currentPage.trackNextPage();
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            Class<? extends Fragment> tabsDataFragmentClass = tabsData.getFragmentClass();
            for (Fragment fragment : fragments) {
                if (fragment instanceof OnMyVideosFragmentHideListener) {
                    OnMyVideosFragmentHideListener hideListener = (OnMyVideosFragmentHideListener) fragment;
                    // Every child hide listener that is not an instance of the selected tab's
                    // fragment class is told it is hidden. For example, with three listening
                    // children, selecting the tab of one of them notifies the other two.
                    if (!tabsDataFragmentClass.isInstance(fragment)) {
                        hideListener.onHideFragment();
                    }
                }
            }
        }
    }

    @Override
    public boolean needShowDownloadBar() {
        // Inverse of isDownloadsTabActive, which also returns false before the tabs exist.
        return !isDownloadsTabActive();
    }

    /**
     * Implemented by tab fragments that must react in onChange when a different tab is selected.
     */
    public interface OnMyVideosFragmentHideListener {
        void onHideFragment();
    }
}

/*
 * Wraps a TypefaceTabLayout inflated from view_navigation_tab and forwards tab creation, selection
 * and listener calls to it. When the accessibility service reports active on attach, a FocusGuard
 * is built around the two helper views, with a TabScrollController as its listener. On top or
 * bottom focus, the controller focuses the first or last tab at once if the strip cannot scroll
 * further that way. Otherwise it registers a TabScrollListener carrying the target index and
 * scrolls the strip fully to that end.
 */
package com.ralrevex.horizon.ui.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TypefaceTabLayout;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

import org.koin.java.KoinJavaComponent;

import ui.sheet.ActiveStateSource;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.accessibility4.FocusGuard;
import app.accessibility4.FocusListener;
import kotlin.Lazy;
import tabs.TabItem;
import tabs.TabScrollListener;

public class HznTabView extends InflateRelativeLayout {

    public View accessibilityHelperTop;
    public View accessibilityHelperBottom;

    public TypefaceTabLayout tabLayout;

    /**
     * Resolved through Koin on the first getValue, which happens only in onAttachedToWindow.
     */
    public final Lazy<ActiveStateSource> accessibilityService = KoinJavaComponent.inject(ActiveStateSource.class);

    public HznTabView(Context context) {
        super(context);
    }

    public HznTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_navigation_tab;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        tabLayout = (TypefaceTabLayout) findViewById(R.id.view_navigation_tab_layout_view);
        accessibilityHelperTop = findViewById(R.id.accessibility_helper_top);
        accessibilityHelperBottom = findViewById(R.id.accessibility_helper_bottom);
    }

    public int getCurrentActiveTabIndex() {
        // Returns -1 when no tab is selected, as TabLayout does.
        return tabLayout.getSelectedTabPosition();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TabLayout.Tab createTab(String title) {
        return tabLayout.newTab().setText(title);
    }

    public void addTab(TabLayout.Tab tab) {
        tabLayout.addTab(tab);
    }

    public void removeTabs() {
        tabLayout.removeAllTabs();
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void removeOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.removeOnTabSelectedListener(listener);
    }

    /**
     * Null when no tab is selected (getTabAt(-1) returns null).
     */
    public TabLayout.Tab getSelectedTab() {
        return tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
    }

    /**
     * A null tab clears the selection, as TabLayout.selectTab does.
     */
    public void setSelectedTab(TabLayout.Tab tab) {
        tabLayout.selectTab(tab, true);
    }

    /**
     * Sets the touch listener on the tab at tabPosition; a negative position sets it on every tab
     * (guess: MyVideosFragment clears the listener with position -1).
     */
    public void setOnTabTouchListener(View.OnTouchListener onTouchListener, int tabPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A non-negative position past the last tab matches nothing. A null listener removes
            // touch handling from the matched tabs.
            if (tab != null && (tabPosition < 0 || i == tabPosition)) {
                tab.view.setOnTouchListener(onTouchListener);
            }
        }
    }

    /**
     * getTabAt returns null for any out-of-range index, negative ones included, so such a call
     * changes nothing.
     */
    public void setSelectedTab(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {

            tabLayout.selectTab(tab, true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked on every attach, so the guard is set up only if the service is active at that
        // moment. A service enabled later takes effect on the next attach.
        if (accessibilityService.getValue().isActive()) {
            FocusGuard focusGuard = new FocusGuard(accessibilityHelperTop, accessibilityHelperBottom, this);
            focusGuard.listener = new TabScrollController();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // View.setEnabled does not reach child views, so the strip is enabled or disabled
        // explicitly.
        tabLayout.setEnabled(enabled);
    }

    public interface OnTabChangeListener {
        void onTabChanged(TabItem tabItem);
    }

    /**
     * Focus listener for the FocusGuard. Each scrollToTab call removes the scroll listener it
     * registered on the previous call before adding a new one.
     */
    public class TabScrollController implements FocusListener {

        public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
        // The tab view this controller scrolls (TabScrollListener reaches the strip through it).
        public final HznTabView tabView = HznTabView.this;

        @Override
        public void onBottomFocused() {
            // With no tabs the index is -1, so getTabAt returns null and focus falls back to the
            // strip itself.
            scrollToTab(tabLayout.getTabCount() - 1, 1);
        }

        @Override
        public void onTopFocused() {
            scrollToTab(0, -1);
        }

        public final void scrollToTab(int index, int direction) {
            // If the strip cannot scroll further in that direction (-1 left, 1 right), no scroll
            // is started. Focus goes straight to the tab's view, or to the strip when the index
            // has no tab.
            if (!ViewFragmentKt.canScrollInDirection(tabLayout, direction)) {
                final TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    View tabView = tab.view;
                    AppUtilsKt.focusFirstAccessible(tabView);
                } else {
                    AppUtilsKt.focusFirstAccessible(tabLayout);
                }
            } else {
                ViewTreeObserver observer = tabLayout.getViewTreeObserver();
                // Dropping the previous listener first keeps repeated top or bottom focus events
                // from stacking scroll listeners on the observer.
                observer.removeOnScrollChangedListener(scrollChangedListener);
                scrollChangedListener = new TabScrollListener(this, direction, observer, index);
                observer.addOnScrollChangedListener(scrollChangedListener);
                // TabLayout extends HorizontalScrollView, so fullScroll moves the strip to its
                // left or right end. A direction other than 1 or -1 registers the listener without
                // scrolling.
                HorizontalScrollView scrollView = tabLayout;
                if (direction != -1) {
                    if (direction == 1) {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                } else {
                    scrollView.fullScroll(View.FOCUS_LEFT);
                }
            }
        }
    }
}

/*
 * Keeps a tab strip in step with a map from each TabLayout.Tab to its descriptor, and turns tab
 * selection into callbacks. init(FragmentManager) clears old tabs and registers the selection
 * listener, so it comes before addTab or addTabs. When a tab is selected, the page-change
 * listeners are notified at once and the toolbar offset is restored. A task posted to the handler
 * then passes the descriptor to the fragment found under the fixed tag. selectSection also goes
 * through that handler, so selection events and programmatic selections cancel or follow one
 * another in posting order.
 */
package com.ralrevex.horizon.ui.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateLinearLayout;
import com.ralrevex.ui.bar.IToolbarActivity;

import tabs.TabSelectionAdapter;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HznTabsLayout extends InflateLinearLayout {

    public interface OnPageChangeListener {
        void onChange(IHznTabFragmentData tabDescription);
    }

    /**
     * Filled by addTab and emptied by init; a ConcurrentHashMap accepts no null key, which is why
     * lookups by a possibly null tab are guarded.
     */
    final Map<TabLayout.Tab, IHznTabFragmentData> tabDataMap = new ConcurrentHashMap<>();
    private HznTabView tabView;
    private int headerMargin;
    FragmentManager fragmentManager;
    Fragment fragment;
    /**
     * Notification runs in list order, so addOnTabChangeListenerFirst puts a listener ahead of all
     * registered earlier.
     */
    private final LinkedList<OnPageChangeListener> tabChangeListeners = new LinkedList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so every
     * posted task runs there.
     */
    private final Handler handler = new Handler();
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabSelectionAdapter() {
        @Override
        public final void onTabSelected(final TabLayout.Tab tab) {
            // Clears every pending task on this handler, including a not-yet-run selectSection
            // post, so only the latest selection's fragment callback runs.
            handler.removeCallbacksAndMessages(null);
            // The fragment callback is deferred, so the page-change listeners below are always
            // notified before it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IHznTabFragmentData tabDescription;
                    try {
                        if (fragmentManager != null) {
                            @SuppressWarnings("deprecation")
                            Fragment fragment = fragmentManager.findFragmentByTag(KeyHolder.HORIZON_FRAGMENT_TAG);
                            // With no fragment under the tag nothing is called; a tagged fragment
                            // of another type fails the cast and is caught below.
                            if (fragment != null) {
                                tabDescription = tabDataMap.get(tab);
                                ((HorizonFragment) fragment).onBackPress(tabDescription);
                            }
                        }
                    } catch (final Exception e) {
                        // Inside the Runnable, this is the anonymous Runnable, so its class is
                        // what gets reported.
                        ExceptionManager.throwable(this.getClass(), "swipe action failed ", e);
                    }
                }
            });
            // A tab missing from the map gives listeners a null descriptor.
            for (final OnPageChangeListener tabChangeListener : tabChangeListeners) {
                if (tabChangeListener != null) {
                    tabChangeListener.onChange(tabDataMap.get(tab));
                }
            }
            if (getContext() instanceof IToolbarActivity) {
                ((IToolbarActivity) getContext()).restoreToolbarOffset();
            }
        }
    };

    public HznTabsLayout(final Context context) {
        super(context);
    }

    public HznTabsLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HznTabsLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * String.equals matches only when getText returns a String of the same content; with titles
     * "A" and "B", asking for "B" returns 1 and an unknown title returns -1.
     */
    public int getTabPosition(final String str) {
        final TabLayout tabLayout = tabView.getTabLayout();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null && str.equals(tabLayout.getTabAt(i).getText())) {
                return i;
            }
        }
        return -1;
    }

    public HznTabsLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(final Context context, final AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        super.init(context, attrs);
    }

    public void setOnTabTouchListener(final View.OnTouchListener onTouchListener, final int tabPosition) {
        tabView.setOnTabTouchListener(onTouchListener, tabPosition);
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        // The margin defaults to 0 when the attribute is absent, and recycle sits in finally so
        // the TypedArray is released even if reading fails.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HznTabsLayout);
        try {
            headerMargin = a.getDimensionPixelSize(R.styleable.HznTabsLayout_headerTabsHorizontalMargin, 0);
        } finally {
            a.recycle();
        }
        // tabView stays null until this runs; onMeasure checks for that, while the other methods
        // assume it is set.
        tabView = findViewById(R.id.tabs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (tabView != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            // Both sides get the same margin on every pass, but the sizes super.onMeasure just
            // computed did not yet include it.
            lp.leftMargin = lp.rightMargin = headerMargin;
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_hzn_tabs_layout;
    }

    public void init(final FragmentManager fragmentManager) {
        this.tabView.removeTabs();
        tabDataMap.clear();
        this.fragmentManager = fragmentManager;
        // Removing before adding keeps a repeated init from leaving the listener registered twice.
        tabView.removeOnTabSelectedListener(tabSelectedListener);
        tabView.addOnTabSelectedListener(tabSelectedListener);
    }

    public void addTab(final IHznTabFragmentData tabDescription) {
        TabLayout.Tab tab = this.tabView.createTab(tabDescription.getTitleString());
        // The descriptor is stored before the tab is added, so a selection event raised while
        // adding can already find it.
        tabDataMap.put(tab, tabDescription);
        this.tabView.addTab(tab);
    }

    public void addTabs(final Iterable<IHznTabFragmentData> appTabDescriptions) {
        for (final IHznTabFragmentData appTabDescription : appTabDescriptions) {
            addTab(appTabDescription);
        }
    }

    public boolean isEmpty() {
        return tabDataMap == null || tabDataMap.isEmpty();
    }

    public IHznTabFragmentData getCurrentActiveTab() {
        TabLayout.Tab selectedTab = tabView.getSelectedTab();
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return selectedTab == null ? null : tabDataMap.get(selectedTab);
    }

    public void addOnTabChangeListenerFirst(final OnPageChangeListener onTabChangeListener) {
        tabChangeListeners.addFirst(onTabChangeListener);
    }

    public void addOnTabChangeListener(final OnPageChangeListener onTabChangeListener) {
        tabChangeListeners.add(onTabChangeListener);
    }

    public void removeOnTabChangeListener(final OnPageChangeListener onTabChangeListener) {
        tabChangeListeners.remove(onTabChangeListener);
    }

    public void selectSection(IHznTabFragmentData tabDescription) {
        TabLayout.Tab selectedTab = null;
        // Linear search by equals; map iteration order is unspecified, so if two descriptors are
        // equal either tab may be chosen, and with no match null is passed on.
        for (TabLayout.Tab tab : tabDataMap.keySet()) {
            if (tabDataMap.get(tab).equals(tabDescription)) {
                selectedTab = tab;
                break;
            }
        }

        final TabLayout.Tab finalSelectedTad = selectedTab;

        // Uses the same handler as the selection listener, so a tab selection made before this
        // runs cancels it.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                tabView.setSelectedTab(finalSelectedTad);
            }
        });
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // View.setEnabled does not cascade to children, so the tab strip is updated explicitly.
        tabView.setEnabled(enabled);
    }

    public void hideTabs() {
        // Only the strip is hidden; GONE removes its space while this layout stays visible.
        tabView.setVisibility(GONE);
    }
}

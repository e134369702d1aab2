/*
 * Waits until the tab strip can no longer scroll in one direction, then removes itself and focuses
 * the target tab through AppUtilsKt.focusFirstAccessible.
 */
package tabs;

import android.view.ViewTreeObserver;

import com.google.android.material.tabs.TabLayout;
import com.ralrevex.horizon.ui.tabs.HznTabView;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

public class TabScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Passed as the direction argument to canScrollInDirection.
     */
    public final int index;
    public final HznTabView.TabScrollController owner;
    public final ViewTreeObserver observer;
    public final int targetIndex;

    public TabScrollListener(final HznTabView.TabScrollController owner, final int index, final ViewTreeObserver observer, final int targetIndex) {
        this.owner = owner;
        this.index = index;
        this.observer = observer;
        this.targetIndex = targetIndex;
    }

    // Once the tab strip can no longer scroll, stop listening and focus the target tab.
    @Override
    public void onScrollChanged() {
        if (!ViewFragmentKt.canScrollInDirection(this.owner.tabView.tabLayout, this.index)) {
            // Removed first, so the focus step happens once and not on every later scroll event.
            this.observer.removeOnScrollChangedListener(this);
            final HznTabView tabView = this.owner.tabView;
            final int targetIndex = this.targetIndex;
            final TabLayout.Tab tab = tabView.tabLayout.getTabAt(targetIndex);
            if (tab != null) {
                AppUtilsKt.focusFirstAccessible(tab.view);
            } else {
                // getTabAt returns null for an index outside the tabs, so the whole TabLayout is
                // focused instead.
                AppUtilsKt.focusFirstAccessible(tabView.tabLayout);
            }
        }
    }
}

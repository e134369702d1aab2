/*
 * Keeps the bottom padding of the content below an AppBarLayout in step with the app bar's scroll
 * range and position. On each dependency change, ScrollingViewBehavior positions the child first.
 * The padding is then recalculated, and a layout is requested only when the padding actually
 * differs.
 */
package com.ralrevex.horizon.ui.behaviors.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrevex.ui.util.UiUtil;

public class DefaultAppBarBehaviour extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public DefaultAppBarBehaviour() {
        super();
    }

    public DefaultAppBarBehaviour(Context context,
                                  AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          View child,
                                          View dependency) {
        // Only the first dependency is cached; later calls keep using it.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean b = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean hasPaddingChanged = bottomPadding != child.getPaddingBottom();

        if (hasPaddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
        }

        // Reports a change if either the padding or the base positioning changed.
        return hasPaddingChanged || b;
    }

    /**
     * Padding equals total scroll range minus status bar height plus the app bar top; with range
     * 600, status bar 72 and top -200, the result is 600 - 72 - 200 = 328.
     */
    public static int calculateBottomPadding(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() - UiUtil.getStatusBarHeight(appBarLayout.getContext()) + appBarLayout.getTop();
    }
}

/*
 * Scrolling-view behavior that, besides the standard positioning under an AppBarLayout, pads the
 * scrolling child's bottom. The padding equals the part of the header's scroll range still on
 * screen, less the status bar height.
 */
package com.ralrevex.orionandroid.uicomponents.behaviors.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ralrevex.ui.util.UiUtil;

import com.google.android.material.appbar.AppBarLayout;

public class DefaultAppBarBehaviour extends AppBarLayout.ScrollingViewBehavior {

    public AppBarLayout headerLayout;

    public DefaultAppBarBehaviour() {
        super();
    }

    public DefaultAppBarBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: scroll range 300, status bar 60 and header top -100 give 140; at a top of -240 or
     * further up, the result is 0.
     */
    public static int computeInset(final AppBarLayout header) {
        int inset = header.getTotalScrollRange()
                - UiUtil.getStatusBarHeight(header.getContext().getResources());
        int offsetY = header.getTop();
        return Math.max(0, offsetY + inset);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Only the first dependency is kept; later calls reuse it.
        if (headerLayout == null) {
            headerLayout = (AppBarLayout)dependency;
        }
        super.onDependentViewChanged(parent, child, dependency);
        int curInset = computeInset(headerLayout);
        // True is returned only when the bottom padding changed, which tells the coordinator the
        // child moved.
        boolean inset = curInset != child.getPaddingBottom();
        if (inset) {
            int left = child.getPaddingLeft();
            int right = child.getPaddingRight();
            int top = child.getPaddingTop();
            child.setPadding(left, top, right, curInset);
            child.requestLayout();
        }
        return inset;
    }

}

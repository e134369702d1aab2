/*
 * Extends AppBarLayout.ScrollingViewBehavior so that each dependency check against an AppBarLayout
 * also sets the bottom padding of every descendant whose id is in targetIds. The padding is the
 * app bar's total scroll range plus its top, minus the status bar height. This runs as a side
 * effect of layoutDependsOn, and a changed padding also forces the dependency to count as true.
 */
package com.ralrevex.horizon.ui.behaviors;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.common.util.SystemUIUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollingDisableViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Ids of the descendants to pad; null or empty leaves only the base behavior.
     */
    private int[] targetIds;

    public ScrollingDisableViewBehavior(int... targetIds) {
        this.targetIds = targetIds;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean superDepends = super.layoutDependsOn(parent, child, dependency);
        if (dependency instanceof AppBarLayout) {
            boolean token = false;
            if (targetIds != null && targetIds.length > 0) {
                List<View> viewList = flattenViews(child);
                for (View view : viewList) {
                    for (int targetId : targetIds) {
                        if (targetId == view.getId()) {
                            AppBarLayout appBarLayout = (AppBarLayout) dependency;
                            // Example: scroll range 300, top -100 and status bar 24 give 176, so
                            // the padding shrinks as the app bar moves up.
                            int height = appBarLayout.getTotalScrollRange() + appBarLayout.getTop() -
                                    SystemUIUtils.getStatusBarHeight(appBarLayout.getContext().getResources());
                            // Padding and layout change only when the value differs, so repeated
                            // checks with an unchanged app bar do no layout work.
                            if (height != view.getPaddingBottom()) {
                                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height);
                                view.requestLayout();
                                token = true;
                            }
                        }
                    }
                }
            }
            // A changed padding makes the result true even when the base behavior would not depend
            // on this view.
            if (superDepends || token) {
                return true;
            }
        }
        return superDepends;
    }

    /**
     * A group is added once before each child's subtree, so groups repeat; repeated matches are
     * harmless because the padding check above makes them no-ops.
     */
    private List<View> flattenViews(View view) {
        List<View> flagViews = new ArrayList<>();
        if (!(view instanceof ViewGroup)) {
            flagViews.add(view);
        } else {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                flagViews.add(view);
                flagViews.addAll(flattenViews(child));
            }
        }
        return flagViews;
    }
}

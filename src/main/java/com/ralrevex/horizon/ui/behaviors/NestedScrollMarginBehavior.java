/*
 * Coordinator behavior that places its child directly under the `AppBarLayout`. During measure,
 * the child's height is shrunk by the app bar's bottom edge. During layout, the child is set to
 * span from that edge to the parent's bottom, across the full width. The app bar is found first
 * among the coordinator's children and then among the children of each ancestor in turn.
 */
package com.ralrevex.horizon.ui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestedScrollMarginBehavior extends CoordinatorLayout.Behavior {

    public NestedScrollMarginBehavior() {
        super();
    }

    @SuppressWarnings("UnusedDeclaration")
    public NestedScrollMarginBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The default coordinator layout runs first, then the child is placed again at the app
        // bar's bottom.
        parent.onLayoutChild(child, layoutDirection);
        AppBarLayout appBarLayout = findAppBarLayout(parent);
        int top = appBarLayout.getBottom();
        child.layout(0, top, parent.getWidth(), parent.getHeight());
        return true;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        AppBarLayout appBarLayout = findAppBarLayout(parent);
        int topY = appBarLayout.getBottom();
        // Example: a parent height of 1920 with the app bar bottom at 300 leaves 1620, and the
        // parent's measure mode is kept.
        int heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec) - topY;
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.getMode(parentHeightMeasureSpec));
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
        return true;
    }

    private static AppBarLayout findAppBarLayout(CoordinatorLayout parent) {
        ViewGroup group = parent;

        for (int z = 0; z < parent.getChildCount(); z++) {
            View child = parent.getChildAt(z);
            if (child instanceof AppBarLayout)
                return (AppBarLayout) child;
        }

        // Walks up through the ancestors, scanning each one's direct children, and returns null
        // when no level holds an app bar.
        while ((group = (ViewGroup) group.getParent()) != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof AppBarLayout)
                    return (AppBarLayout) child;
            }
        }
        return null;
    }
}

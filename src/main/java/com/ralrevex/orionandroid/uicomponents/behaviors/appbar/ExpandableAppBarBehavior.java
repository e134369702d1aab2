/*
 * Extends the padding behavior with an optional expand-at-end mode. Once a RecyclerView target
 * starts a nested scroll, a scroll listener is attached to it. When that list reaches its bottom
 * with expandOnEnd set, the list is stopped and the app bar is expanded. wasAtEnd carries that
 * state to onDependentViewChanged, which shifts the list's children by the coming padding change
 * so content stays put, and which may turn off the list's nested scrolling. layoutDependsOn
 * records the AppBarLayout and registers the offset listener.
 */
package com.ralrevex.orionandroid.uicomponents.behaviors.appbar;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.kotlin.internal.Intrinsics;

import offsets.OffsetListener;

public final class ExpandableAppBarBehavior
        extends DefaultAppBarBehaviour {
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()  {
          @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

              // A zero dy carries no direction, so it is ignored and wasAtEnd keeps its value.
              if (dy == 0) {
                  return;
              }
              // At the bottom with expandOnEnd set, the app bar is expanded. Otherwise nested
              // scrolling is restored if onDependentViewChanged turned it off.
              boolean shouldExpand = !recyclerView.canScrollVertically(1) && ExpandableAppBarBehavior.this.expandOnEnd;

              if (shouldExpand) {
                  // Layout is suppressed and the fling is stopped before expanding, so the list
                  // does not move while the header grows.
                  recyclerView.suppressLayout(true);
                  recyclerView.stopScroll();
                  AppBarLayout appbar = ExpandableAppBarBehavior.this.appBarLayout;
                  if (appbar != null) {
                      appbar.setExpanded(true);
                  }
              } else if (!recyclerView.isNestedScrollingEnabled()) {
                  recyclerView.setNestedScrollingEnabled(true);
              }
              // Remembered for the next dependency change in onDependentViewChanged.
              ExpandableAppBarBehavior.this.wasAtEnd = shouldExpand;
          }
      };
    public   final AppBarLayout.OnOffsetChangedListener offsetListener  =  new OffsetListener(this);

    /**
     * Set by layoutDependsOn and used by the scroll listener to expand the header.
     */
    public AppBarLayout appBarLayout;

    public boolean expandOnEnd;

    public RecyclerView recyclerView;

    public boolean wasAtEnd;


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(dependency, "dependency");
        AppBarLayout header = (AppBarLayout)dependency;
        int headerInset = computeInset(header);
        // Read before super resets the padding: the old padding minus the new inset. Example: a
        // padding of 140 and a new inset of 0 shift the children down by 140.
        int resetTo = child.getPaddingBottom() - headerInset;

        if (this.wasAtEnd) {
            RecyclerView rv = this.recyclerView;
            if (rv != null) {
                int scrollRange = header.getTotalScrollRange();
                rv.offsetChildrenVertical(resetTo);
                // With the inset at or above the header's scroll range, nested scrolling is turned
                // off; the scroll listener turns it back on.
                if (headerInset >= scrollRange) {
                    rv.setNestedScrollingEnabled(false);
                }
            }
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(dependency, "dependency");
        boolean isAppBarLayout = dependency instanceof AppBarLayout;
        if (isAppBarLayout) {
            AppBarLayout aLayout = (AppBarLayout) dependency;
            this.appBarLayout = aLayout;
            // Runs each time the coordinator checks this dependency, keeping appBarLayout current.
            aLayout.addOnOffsetChangedListener(this.offsetListener);
        }
        return isAppBarLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
        Intrinsics.checkNotNullParameter(target, "target");

        RecyclerView recyclerView = this.recyclerView;
        // The listener is attached only when the target is a RecyclerView different from the one
        // already recorded.
        if ((recyclerView == null || !Intrinsics.areEqual((Object) recyclerView, (Object)target))
                && target instanceof RecyclerView) {
            RecyclerView targetView = (RecyclerView)target;
            targetView.addOnScrollListener(scrollListener);
            this.recyclerView = targetView;
        }
        // Always false, so this behavior never receives the nested scroll events itself; it only
        // uses this call to find the list.
        return false;
    }
}

/*
 * Fades an AppBarLayout's background, and from Lollipop on the status bar, from transparent toward
 * the darkness color as the nested scrolling content moves through 0..maxHeightOfScrolling, and
 * optionally reports the same progress to a listener. Both ordinary scrolls and flings feed
 * updateBackgroundProgress. Flings are replayed by a ScrollerCompat stepped by FlingRunnable,
 * which calls onNestedFlingRunning, and each new pre-scroll cancels pending fling steps. The
 * context must be an Activity, because it is cast for the status bar update.
 */
package com.ralrevex.horizon.ui.behaviors;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingDistanceHelper;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable.OnFlingStepListener;
import com.ralrevex.horizon.ui.behaviors.helpers.MathUtil;

public class AppBarBehavior<V extends AppBarLayout> extends CoordinatorLayout.Behavior<V> implements OnFlingStepListener {

    private final Context context;
    private FlingDistanceHelper flingDistanceHelper;
    private ScrollerCompat scroller;
    private FlingRunnable flingRunnable;
    /**
     * Scroll distance in pixels over which the color goes from transparent to full; from XML it
     * defaults to 0.
     */
    private int maxHeightOfScrolling;
    /**
     * Optional; when null, progress is not reported.
     */
    private OnOffsetScrollProgressListener offsetScrollProgressListener;

    public AppBarBehavior(Context context, int maxHeightOfScrolling) {
        this.maxHeightOfScrolling = maxHeightOfScrolling;
        this.context = context;
        flingDistanceHelper = new FlingDistanceHelper(context);
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        flingDistanceHelper = new FlingDistanceHelper(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppBarBehavior);
        maxHeightOfScrolling = a.getDimensionPixelSize(
                R.styleable.AppBarBehavior_behavior_offset,
                0);
        a.recycle();
    }

    public void setMaxHeightOfScrolling(int maxHeightOfScrolling) {
        this.maxHeightOfScrolling = maxHeightOfScrolling;
    }

    public void setOffsetScrollProgressListener(OnOffsetScrollProgressListener offsetScrollProgressListener) {
        this.offsetScrollProgressListener = offsetScrollProgressListener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        // only vertical scrolls, and only when the scrolling child fills the whole layout
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed) {
        // The only pre-scroll work is stopping fling steps, so the finger takes over from a
        // running fling.
        cancelFling(child);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               V child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child,
                target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        int scrollY = target.getScrollY();
        // Negative scroll positions (overscroll) leave the color unchanged.
        if (scrollY >= 0) {
            updateBackgroundProgress(scrollY, maxHeightOfScrolling, child);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 V child,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        // The fling replays from the target's current scroll position.
        int scrollY = target.getScrollY();
        int flingDistance = (int) flingDistanceHelper.getSplineFlingDistance(velocityY);
        cancelFling(child);
        if (this.scroller == null) {
            this.scroller = ScrollerCompat.create(context);
        }
        // Vertical only, bounded between 0 and the start plus the spline distance for this
        // velocity. Each step is reported through onNestedFlingRunning.
        this.scroller.fling(0, scrollY, 0, Math.round(velocityY), 0, 0, 0, scrollY + flingDistance);
        // A runnable is posted on the app bar only when the fling has motion left; cancelFling
        // removes it from that same view.
        if (this.scroller.computeScrollOffset()) {
            this.flingRunnable = new FlingRunnable(this.scroller, this, child, target);
            ViewCompat.postOnAnimation(child, this.flingRunnable);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedFlingRunning(int currentY, View target, View child) {
        // Negative fling positions are clamped to 0, so overscroll keeps the fully transparent
        // end.
        updateBackgroundProgress(currentY < 0 ? 0 : currentY, maxHeightOfScrolling, child);
    }

    /**
     * Nothing to do at the end; the color stays at the last step's value.
     */
    @Override
    public void onNestedFlingStop(int finalY, View target, View child) {
    }

    private void cancelFling(AppBarLayout layout) {
        if (this.flingRunnable != null) {
            layout.removeCallbacks(this.flingRunnable);
            this.flingRunnable = null;
        }
    }

    /**
     * The scroll position is mapped by MathUtil.progressForceCutBorder over 0..maxHeightForScroll,
     * and that progress blends the two colors, which are looked up again on every call.
     */
    private void updateBackgroundProgress(float scrollY, int maxHeightForScroll, View appBarLayout) {
        int colorTransparent = ContextCompat.getColor(context, R.color.transparent);
        int colorBlack = ContextCompat.getColor(context, R.color.hznColorDarkness);
        float mappedProgress = MathUtil.progressForceCutBorder(0, maxHeightForScroll, scrollY);
        int blendedColor = UiUtil.blendColor(colorTransparent, colorBlack, mappedProgress);
        appBarLayout.setBackgroundColor(blendedColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This cast throws ClassCastException if the behavior was built with a context that is
            // not an Activity.
            SystemUIUtils.setStatusBarColor((Activity) context, blendedColor);
        }
        if (offsetScrollProgressListener != null) {
            offsetScrollProgressListener.offsetScrollProgress(mappedProgress);
        }
    }

    /**
     * Receives the same progress used for the blend, on every scroll step and fling step.
     */
    public interface OnOffsetScrollProgressListener {

        void offsetScrollProgress(float progress);

    }
}

/*
 * Tints an AppBarLayout from transparent toward a dark color as the nested scrolling content
 * moves. It can also tint the status bar and report the same progress to a listener. Plain scroll
 * events pass the target's scrollY to updateBackgroundColor. Flings are simulated with a scroller
 * and a FlingRunnable that calls onNestedFlingRunning on each step, so the color keeps following
 * after the finger lifts. Subclasses decide how scroll maps to progress and whether status bar
 * tinting is on by default. Every new fling or pre-scroll first cancels the posted runnable, so at
 * most one FlingRunnable runs at a time.
 */
package com.ralrevex.horizon.ui.behaviors.appbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingDistanceHelper;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class AbstractAppBarBehavior<V extends AppBarLayout> extends CoordinatorLayout.Behavior<V>
        implements FlingRunnable.OnFlingStepListener {
    /**
     * Turns a fling velocity into the spline distance that caps the simulated fling.
     */
    private final FlingDistanceHelper flingDistanceHelper;
    private OnOffsetScrollProgressListener offsetScrollProgressListener;
    /**
     * Created lazily on the first fling and reused afterwards.
     */
    private ScrollerCompat scroller;
    /**
     * The runnable currently posted on the app bar, or null when none is running; it is kept so it
     * can be removed.
     */
    private FlingRunnable flingRunnable;
    /**
     * The scroll range handed to calculateProgress as the span over which the color blends.
     */
    private int maxHeightOfScrolling;
    private final Context context;
    private boolean updateStatusBar;

    /**
     * @param context             context
     * @param maxHeightOfScrolling Maximum scroll height
     */
    public AbstractAppBarBehavior(Context context, int maxHeightOfScrolling) {
        super();
        this.maxHeightOfScrolling = maxHeightOfScrolling;
        this.context = context;
        this.flingDistanceHelper = new FlingDistanceHelper(context);
        updateStatusBar = shouldUpdateStatusBarByDefault();
    }

    /**
     * Inflation path: the offset attribute defaults to 0 and the status bar flag defaults to the
     * subclass default; recycle returns the TypedArray to the framework.
     */
    public AbstractAppBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.flingDistanceHelper = new FlingDistanceHelper(context);

        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.AppBarBehavior);
        maxHeightOfScrolling = ta.getDimensionPixelSize(R.styleable.AppBarBehavior_behavior_offset, 0);
        updateStatusBar = ta.getBoolean(R.styleable.AppBarBehavior_behavior_update_statusbar, shouldUpdateStatusBarByDefault());
        ta.recycle();
    }

    public void setMaxHeightOfScrolling(int maxHeightOfScrolling) {
        this.maxHeightOfScrolling = maxHeightOfScrolling;
    }

    /**
     * Allows to override default value for updating status bar color
     *
     * @param updateStatusBar whether the status bar color follows the scroll progress
     * @see #shouldUpdateStatusBarByDefault()
     */
    public void setUpdateStatusBar(boolean updateStatusBar) {
        this.updateStatusBar = updateStatusBar;
    }

    public void setOffsetScrollProgressListener(OnOffsetScrollProgressListener offsetScrollProgressListener) {
        this.offsetScrollProgressListener = offsetScrollProgressListener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only vertical scrolls whose direct target child is at least as tall as the
        // coordinator; with a 1920 px coordinator and a 1800 px child, 1920 - 1800 = 120 > 0, so
        // the scroll is rejected.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && (coordinatorLayout.getHeight() - directTargetChild.getHeight()) <= 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // A new scroll gesture cancels any running simulated fling so both do not drive the color
        // at once.
        stopFling(child);
    }

    /**
     * Removing the callback stops the next animation frame; nulling the field makes repeated calls
     * do nothing.
     */
    private void stopFling(AppBarLayout child) {
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        int scrollY = target.getScrollY();
        // Negative scroll values are skipped and leave the last color in place.
        if (scrollY >= 0) {
            updateBackgroundColor(scrollY, maxHeightOfScrolling, child);
        }
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        int scrollY = target.getScrollY();
        int closestWinOffY = (int) flingDistanceHelper.getSplineFlingDistance(velocityY);
        // The previous fling is cancelled before a new one is started.
        stopFling(child);
        if (scroller == null) {
            scroller = ScrollerCompat.create(context);
        }
        // Simulates a Y-only fling from the current scroll, clamped between 0 and the current
        // scroll plus the spline distance for this velocity.
        scroller.fling(0, scrollY, 0, Math.round(velocityY), 0, 0, 0, scrollY + closestWinOffY);
        // Nothing is posted when the scroller reports the fling already finished.
        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(scroller, this, child, target);
            ViewCompat.postOnAnimation(child, flingRunnable);
        }
        // The simulated fling only drives the color; the result is left to the base Behavior, so
        // the target still scrolls itself.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedFlingRunning(int currentFlingPosition, View dependency, View child) {
        if (currentFlingPosition < 0) {
            // Clamps negative fling positions to 0 so progress never goes below the top.
            currentFlingPosition = 0; //we should not go higher of top position
        }
        updateBackgroundColor(currentFlingPosition, maxHeightOfScrolling, child);
    }

    @Override
    public void onNestedFlingStop(int currentFlingPosition, View dependency, View child) {
        //do nothing
    }

    /**
     * Blends transparent into the Darkness color by the subclass progress; a progress of 0.5 gives
     * the halfway color. The result goes to the app bar, to the status bar on API 21+ when
     * enabled, and to the listener. Status bar tinting casts the stored context to Activity, so it
     * requires an Activity context.
     */
    private void updateBackgroundColor(float currentScrollY, int maxScrollingHeight, View child) {
        Context context = this.context;
        int initialColor = ContextCompat.getColor(context, R.color.transparent);
        int newColor = ContextCompat.getColor(context, R.color.Darkness);
        float percents = calculateProgress(maxScrollingHeight, currentScrollY);
        float newAlphaPercents = percents;
        int finalColor = UiUtil.blendColor(initialColor, newColor, newAlphaPercents);

        if (child instanceof AppBarLayout) {
            child.setBackgroundColor(finalColor);
        }

        if (updateStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemUIUtils.setStatusBarColor((Activity) this.context, finalColor);
        }

        if (offsetScrollProgressListener != null) {
            offsetScrollProgressListener.offsetScrollProgress(newAlphaPercents);
        }
    }

    /**
     * Its result is used directly as the blend fraction and as the value sent to the listener.
     */
    abstract float calculateProgress(float maxScrollingHeight, float currentScrollY);

    abstract boolean shouldUpdateStatusBarByDefault();

    /**
     * Receives the same fraction used for the color blend, on every scroll event and fling step.
     */
    public interface OnOffsetScrollProgressListener {
        void offsetScrollProgress(float percents);
    }


}

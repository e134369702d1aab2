/*
 * Handles vertical nested scrolls inside a CoordinatorLayout child so that pulling the content
 * down past its top scales up the descendant with id aspot_scalable_view and shifts the descendant
 * with id aspot_scrollable_view down, while ordinary scrolling moves the scalable view by a third
 * of the scroll. The pull distance lives in scrollOffset: onNestedPreScroll uses up upward scroll
 * to shrink it before the target scrolls, and onNestedScroll adds leftover downward scroll to it.
 * Flings run on a ScrollerCompat stepped by FlingRunnable, which calls back onNestedFlingRunning
 * and onNestedFlingStop. Ending a drag or a fling animates scrollOffset back to zero, and the
 * flinging flag stops onStopNestedScroll from starting that animation in the middle of a fling.
 */
package com.ralrevex.horizon.ui.behaviors;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingDistanceHelper;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable.OnFlingStepListener;
import com.ralrevex.horizon.ui.behaviors.helpers.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ASpotBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior<V>
        implements OnFlingStepListener {

    private final Context context;
    /**
     * Base height in pixels used by applyParallaxScale to work out how far the scrollable view
     * shifts.
     */
    private final int scrollHeight;
    /**
     * Used only as the fling's lower bound (minY = -scaleHeight), which limits how far a fling may
     * pull down.
     */
    private final int scaleHeight;
    private FlingDistanceHelper flingDistanceHelper;
    private FlingRunnable flingRunnable;
    private ValueAnimator offsetAnimator;
    private ScrollerCompat scroller;
    /**
     * True while a fling posted by onNestedFling is being stepped; cleared by cancelFling and
     * onNestedFlingStop.
     */
    private boolean flinging;

    /**
     * Current pull-down distance in pixels, zero at rest; not private, so other code in the
     * package can read or set it.
     */
    int scrollOffset;

    public ASpotBehavior(Context context, int scrollHeight, int scaleHeight) {
        this.scrollHeight = scrollHeight;
        this.scaleHeight = scaleHeight;
        this.context = context;
        flingDistanceHelper = new FlingDistanceHelper(context);
    }

    /**
     * XML constructor: both heights fall back to 0 when the attribute is absent, and the
     * TypedArray is recycled once read.
     */
    public ASpotBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        flingDistanceHelper = new FlingDistanceHelper(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxBounceBehavior);
        scrollHeight = a.getDimensionPixelSize(R.styleable.ParallaxBounceBehavior_behavior_scroll_height, 0);
        scaleHeight = a.getDimensionPixelSize(R.styleable.ParallaxBounceBehavior_behavior_scale_height, 0);
        a.recycle();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed) {
        // A new drag stops any fling or return animation so they don't fight the finger over
        // scrollOffset.
        cancelFling(child);
        cancelAnimation();
        // A negative leftover from the previous call is clamped here, so each drag step starts
        // from a non-negative pull.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        // Only upward scroll (dy > 0) while pulled down is taken; consumed[1] tells the target how
        // much. Example: scrollOffset 30, dy 50 gives offset -20 and consumed 50 + (-20) = 30, so
        // the target scrolls the remaining 20.
        if (scrollOffset > 0 && dy > 0) {
            scrollOffset -= dy;
            if (scrollOffset > 0) {
                consumed[1] = dy;
            } else {
                consumed[1] = dy + scrollOffset;
            }
            applyParallaxScale(findScalableView(child), findScrollableView(child), scrollOffset);
        }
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
        // Whenever the content is scrolled (scrollY >= 0), the scalable view follows at a third of
        // the distance.
        int scrollY = target.getScrollY();
        if (scrollY >= 0) {
            translateView(scrollY, findScalableView(child));
        }
        // The pull only grows when the target sits at its top (scrollY <= 0) and the leftover is
        // downward (dyUnconsumed <= 0); Math.abs turns that negative leftover into a positive
        // pull.
        if (dyUnconsumed > 0 || scrollY > 0) {
            return;
        }
        scrollOffset += Math.abs(dyUnconsumed);
        applyParallaxScale(findScalableView(child), findScrollableView(child), scrollOffset);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // During a fling the return animation is started by onNestedFlingStop instead.
        if (!flinging) {
            animateBack(findScalableView(child), findScrollableView(child));
        }
    }

    private static void translateView(int offset, View targetScrollable) {
        // Example: a scroll of 90 px moves the view down 30 px.
        targetScrollable.setTranslationY(offset / 3f);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 V child,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        // The fling runs in one coordinate where negative values mean pulled down, so the start is
        // scrollY minus the current pull; for example scrollY 0 with scrollOffset 60 starts at
        // -60.
        int startOffset = target.getScrollY();
        int flingDistance = (int) flingDistanceHelper.getSplineFlingDistance(velocityY);
        View scalableView = findScalableView(child);
        // Upward flings (velocity truncated to int and above 0) may travel the scalable view's
        // width plus a third, for example 300 becomes 400; downward ones use the spline distance
        // for the velocity.
        int distance = (int) velocityY > 0 ? (int) (scalableView.getWidth() + scalableView.getWidth() / 3f) : flingDistance;
        View scrollableView = findScrollableView(child);
        distance += startOffset;

        // Correct start offset
        startOffset -= scrollOffset;

        cancelFling(scalableView);
        if (this.scroller == null) {
            this.scroller = ScrollerCompat.create(context);
        }
        // Vertical only, with bounds from -scaleHeight up to the computed distance plus the start
        // scroll.
        this.scroller.fling(0, startOffset, 0, Math.round(velocityY), 0, 0,
                -scaleHeight, distance);

        // A runnable is posted only when the scroller still has motion left; it is posted on the
        // scalable view, the same view cancelFling is given here.
        if (this.scroller.computeScrollOffset()) {
            this.flinging = true;
            flingRunnable = new FlingRunnable(this.scroller, this, scalableView, scrollableView);
            ViewCompat.postOnAnimation(scalableView, flingRunnable);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedFlingRunning(int currentY, View scrollableView, View scalableView) {
        this.flinging = true;
        // Non-positive positions are a pull: their magnitude becomes scrollOffset and drives the
        // scale. Non-negative ones translate the view, and at exactly 0 both branches run.
        if (currentY <= 0) {
            scrollOffset = Math.abs(currentY);
            applyParallaxScale(scalableView, scrollableView, scrollOffset);
        }
        if (currentY >= 0) {
            translateView(currentY, scalableView);
        }
    }

    @Override
    public void onNestedFlingStop(int finalY, View scrollableView, View scalableView) {
        // Ending in the pulled region resets the translation before the pull is animated back to
        // zero.
        this.flinging = false;
        if (finalY < 0) {
            translateView(0, scalableView);
        }
        animateBack(scalableView, scrollableView);
    }

    /**
     * Also clears flinging, so a drag that interrupts a fling lets onStopNestedScroll animate
     * back.
     */
    private void cancelFling(View layout) {
        flinging = false;
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
    }

    /**
     * Scale is 0.7 plus MathUtil.log(scrollOffset, 4000), never below 1, and the scrollable view
     * moves by half the extra height. Example: scale 1.2 with scrollHeight 400 gives 480, a cut of
     * 80, and a shift of 40.
     */
    final void applyParallaxScale(View scalable, View scrollable, int scrollOffset) {
        float progress = (float) MathUtil.log(scrollOffset, 4000f);
        float scale = 0.7f + progress;
        if (scale < 1f) {
            scale = 1f;
        }
        float targetHeight = scrollHeight * scale;
        float heightCut = targetHeight - scrollHeight;
        float y = heightCut / 2f;

        scalable.setScaleX(scale);
        scalable.setScaleY(scale);
        scrollable.setTranslationY(Math.abs(y));
    }

    /**
     * Cancels any running animation, then animates the value from scrollOffset to 0 over 400 ms
     * with deceleration, handing this behavior and both views to a ParallaxUpdateListener.
     */
    private void animateBack(final View scalable, final View scrollable) {
        cancelAnimation();
        offsetAnimator = ValueAnimator.ofInt(scrollOffset, 0);
        offsetAnimator.setDuration(400)
                .setInterpolator(new DecelerateInterpolator());
        offsetAnimator.addUpdateListener(new ParallaxUpdateListener(this, scalable, scrollable));
        offsetAnimator.start();
    }

    private void cancelAnimation() {
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
    }

    /**
     * Returns the first view, in collectViews order, whose id is aspot_scalable_view, or null if
     * there is none; the group itself can match.
     */
    private View findScalableView(ViewGroup viewGroup) {
        List<View> sizeTrackingViews = collectViews(viewGroup);
        View scalableView = null;
        for (int i = 0; i < sizeTrackingViews.size(); i++) {
            View view = sizeTrackingViews.get(i);
            boolean sizeTracker = view.getId() == R.id.aspot_scalable_view;
            if (sizeTracker) {
                scalableView = view;
            }
            if (scalableView != null) {
                break;
            }
        }
        return scalableView;
    }

    /**
     * Same search as findScalableView, for the id aspot_scrollable_view.
     */
    private View findScrollableView(ViewGroup viewGroup) {
        List<View> scrollTrackingViews = collectViews(viewGroup);
        View scrollableView = null;
        for (int i = 0; i < scrollTrackingViews.size(); i++) {
            View view = scrollTrackingViews.get(i);
            boolean sizeTracker = view.getId() == R.id.aspot_scrollable_view;
            if (sizeTracker) {
                scrollableView = view;
            }
            if (scrollableView != null) {
                break;
            }
        }
        return scrollableView;
    }

    /**
     * A plain view yields itself. A group yields itself once before each child's subtree, so a
     * group with three children appears three times and an empty group doesn't appear at all.
     */
    private List<View> collectViews(View view) {
        List<View> flagViews;
        if (!(view instanceof ViewGroup)) {
            flagViews = new ArrayList<>();
            flagViews.add(view);
        } else {
            flagViews = new ArrayList<>();
            ViewGroup grp = (ViewGroup) view;
            for (int i = 0; i < grp.getChildCount(); i++) {
                View child = grp.getChildAt(i);
                Collection<View> views = new ArrayList<>();
                views.add(view);
                views.addAll(collectViews(child));
                flagViews.addAll(views);
            }
        }
        return flagViews;
    }
}

/*
 * Gives a vertically scrolling target a pull-past-the-top bounce. Overscroll at the top builds up
 * offset, which scales the child and any views in childViews and pushes the target down; scrolling
 * below zero fades the child and slides it up. offset is the shared state: onNestedScroll and the
 * fling callback grow it, onNestedPreScroll spends downward scrolls against it first, and
 * animateBack eases it to 0 when a scroll or fling ends. Flings run through a Scroller driven by a
 * FlingRunnable posted on the child, which reports back through onScrollChanged and onScrollEnded.
 */
package com.ralrevex.orionandroid.uicomponents.behaviors;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fling.FlingHelper;
import fling.FlingRunnable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import scrolling.Scroller;
import app.errors.text.StyleableAttrs;
import views.PropertyAnimator;
import views.ViewAnimators;

public class ParallaxBounceBehavior<V extends View>
        extends CoordinatorLayout.Behavior<V>
        implements FlingRunnable.Listener {
    public final FlingHelper flingHelper;
    public final Context context;

    /**
     * Read from attribute index 0; it sets how far past the top a fling may carry and is used as
     * the Scroller's negative minimum y.
     */
    public final int bounceDistance;
    /**
     * Read from attribute index 1; it sets both the translation size in applyBounce and the scroll
     * distance over which applyFade runs.
     */
    public final int maxOffset;

    public FlingRunnable flingRunnable;
    public ValueAnimator bounceAnimator;

    public int offset;

    public Scroller scroller;


    /**
     * Extra views that are scaled and translated along with the child; entries whose view has been
     * collected are skipped.
     */
    public Map<String, WeakReference<View>> childViews = new HashMap<>();


    public ParallaxBounceBehavior(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.flingHelper = new FlingHelper(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.ParallaxBounceBehavior);
        maxOffset = a.getDimensionPixelSize(1, 0);
        bounceDistance = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onScrollChanged(int dy, View target, View child) {
        // Only non-positive dy adds to the overscroll, while the fade is applied for every dy.
        if (dy <= 0) {
            offset += Math.abs(dy);
            applyBounce(child, target, offset);
        }
        applyFade(dy, maxOffset, child);
    }

    @Override
    public void onScrollEnded(int dy, View target, View child) {
        animateBack(child, target);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        int y0 = target.getScrollY();
        int to = y0 + (int) flingHelper.computeDistance(velocityY) ;
        // Starting the fling offset above the scroll position lets it begin from inside the
        // current overscroll.
        int from = y0 - offset;
        // Any earlier fling is removed before a new one is posted, so two runnables never drive
        // the same child.
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new Scroller(context, null);
        }
        scroller.fling(0, from, 0, Math.round(velocityY), 0, 0, -bounceDistance, to);
        if (scroller.needsAnimation()) {
            flingRunnable = new FlingRunnable(scroller, this, child, target);
            WeakHashMap<View, PropertyAnimator> animators = ViewAnimators.byView;
            child.postOnAnimation(flingRunnable);
        }
        // Returning false leaves the fling unconsumed, so the target still flings on its own.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // A new touch scroll stops any fling and any return animation, so offset is then changed
        // only by the user's input.
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }
        if (offset < 0) {
            offset = 0;
        }
        // Downward scrolls first pay down the overscroll. Example: offset 30 with dy 10 leaves 20
        // and consumes 10; offset 30 with dy 50 consumes only 30 and resets offset to 0, leaving
        // 20 for the target.
        if (offset > 0 && dy > 0) {
            offset -= dy;
            if (offset > 0) {
                consumed[1] = dy;
            } else {
                consumed[1] = dy + offset;
                offset = 0;
            }
            applyBounce(child, target, offset);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int scrollY = target.getScrollY();
        if (scrollY >= 0) {
            applyFade(scrollY, maxOffset, child);
        }
        // Unconsumed upward scroll at or above the top becomes overscroll.
        if (dyUnconsumed <= 0 && scrollY <= 0) {
            offset += Math.abs(dyUnconsumed);
            applyBounce(child, target, offset);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Accepted only for vertical scrolls when the scrolling child is at least as tall as the
        // coordinator.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        animateBack(child, target);
    }

    /**
     * Any running return animation is cancelled before a new one starts from the current offset.
     */
    public final void animateBack(final View view, final View view1) {
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }
        bounceAnimator = ValueAnimator.ofInt(offset, 0);
        bounceAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // Writing offset on each frame keeps onNestedPreScroll working from the animated
                // value if the user touches mid-animation.
                offset = animatedValue;
                applyBounce(view, view1, animatedValue);
            }
        });
        bounceAnimator.start();
    }

    public final void applyBounce(View child, View target, int requestedOffset) {
        // Scale is log base 4000 of the offset plus 0.7, floored at 1, so it rises above 1 only
        // past an offset of about 12. Example: offset 4000 gives 1.7; offset 0 gives negative
        // infinity and a negative offset gives NaN, and both are clamped to 1.
        double ln = Math.log(requestedOffset) / Math.log(1000 * 4.0F);
        float scale = (float) ln + 0.7F;
        if (scale < 1.0f || Float.isNaN(scale)) {
            scale = 1.0f;
        }
        // Half of the growth applied to maxOffset. Example: maxOffset 200 at scale 1.7 gives 70,
        // so the target moves down 70 and each extra view moves up 70.
        float offsetX = (scale * maxOffset - maxOffset) / 2;
        child.setScaleX(scale);
        child.setScaleY(scale);

        for (Map.Entry<String, WeakReference<View>> elem : childViews.entrySet()) {
            View view = elem.getValue().get();
            if (view == null) {
                continue;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        offsetX = Math.abs(offsetX);
        target.setTranslationY(offsetX);

        for (Map.Entry<String, WeakReference<View>> elem : childViews.entrySet()) {
            View view = elem.getValue().get();
            if (view == null) {
                continue;
            }
            view.setTranslationY(-offsetX);
        }
    }

    /**
     * Progress is half of y over maxOffset, held to the range 0..1; a maxOffset of 0 gives
     * progress 1 for any positive y instead of dividing by zero. Example: maxOffset 100 with y 60
     * gives 0.3, moving the view up 30% of its measured height at alpha 0.4; alpha reaches 0 once
     * y equals maxOffset.
     */
    public final void applyFade(int y, int maxOffset, View view) {
        float range = maxOffset;
        float halfY = y / 2.0F;
        float progress = 0.0F;
        if (halfY > 0.0F) {
            if (halfY >= range) {
                progress = 1.0F;
            } else {
                progress = halfY / range;
            }
        }
        view.setTranslationY(-(view.getMeasuredHeight() * progress));
        view.setAlpha(1 - (progress * 2f));
    }
}

/*
 * Base behavior that tints an AppBarLayout as content scrolls. The subclass's computeProgress
 * turns the scroll position into a rate, which blends the transparent color toward the theme's
 * colorDarkness. The result is applied to the app bar background, optionally to the status bar,
 * and as the title view's alpha. Scroll positions arrive from onNestedScroll and, during flings,
 * from the FlingRunnable callback onScrollChanged. Flings are replayed through a Scroller posted
 * on the app bar and are cancelled by the next pre-scroll.
 */
package com.ralrevex.orionandroid.uicomponents.behaviors.appbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.companion4.TitleCardBehaviorCallback;
import colors.ColorBlender;
import settings.SettingsPresenter;
import app.errors.text.StyleableAttrs;
import app.util.CommonExtensionsKt;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrevex.orionandroid.R;

import fling.FlingHelper;
import fling.FlingRunnable;

import java.util.WeakHashMap;

import scrolling.Scroller;
import views.PropertyAnimator;
import views.ViewAnimators;

public abstract class AbstractAppBarBehavior<V extends AppBarLayout>
        extends CoordinatorLayout.Behavior
        implements FlingRunnable.Listener {

    public final Context context;
    public final FlingHelper flingHelper;
    /**
     * The distance over which progress is computed; it is read from attribute index 0 or passed to
     * the second constructor.
     */
    public int scrollRange;
    public FlingRunnable flingRunnable;

    public boolean statusBarColorEnabled;
    public AppBarCallback callback;

    public Scroller scroller;

    public AbstractAppBarBehavior(Context context,
                                  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.flingHelper = new FlingHelper(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.AbstractAppBarBehavior);
        scrollRange = a.getDimensionPixelSize(0, 0);
        // The default comes from useStatusBarByDefault, which runs while this constructor
        // executes, before any subclass field initializers.
        statusBarColorEnabled = a.getBoolean(1, useStatusBarByDefault());
        a.recycle();
    }

    /**
     * Programmatic constructor that skips attribute reading and always enables status bar
     * coloring.
     */
    public AbstractAppBarBehavior(Context context, int scrollRange) {
        this.scrollRange = scrollRange;
        this.context = context;
        this.flingHelper = new FlingHelper(context);
        this.statusBarColorEnabled = true;
    }

    @Override
    public void onScrollChanged(int dy, View target, View child) {
        // Negative scroll values are clamped to 0, so overscroll shows the untinted state.
        applyScrollProgress(dy < 0 ? 0 : dy, scrollRange, child);
    }

    @Override
    public void onScrollEnded(int dy, View target, View child) {
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        // Unlike the parallax behavior, the fling starts at the raw scroll position with no
        // overscroll offset.
        int from = target.getScrollY();
        int to = (int) flingHelper.computeDistance(velocityY);
        if (flingRunnable != null) {
            appBarLayout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new Scroller(context, null);
        }
        // A minimum y of 0 keeps the fling from going above the top; the maximum is the start
        // position plus the fling distance.
        scroller.fling(0, from, 0, Math.round(velocityY), 0, 0, 0, from + to);
        if (scroller.needsAnimation()) {
            flingRunnable = new FlingRunnable(scroller, this, appBarLayout, target);
            WeakHashMap<View, PropertyAnimator> animators = ViewAnimators.byView;
            appBarLayout.postOnAnimation(flingRunnable);
        }
        // Returning false leaves the fling to the target as well.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Consumes nothing; it only stops a running fling so touch input takes over.
        cancelFling((AppBarLayout) child);
    }

    public void cancelFling(final AppBarLayout layout) {
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        AppBarLayout appBarLayout = (AppBarLayout) child;
        int y = target.getScrollY();
        // Uses the target's absolute scroll position, so negative positions leave the tint
        // unchanged.
        if (y >= 0) {
            applyScrollProgress(y, scrollRange, appBarLayout);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        AppBarLayout appBar = (AppBarLayout) child;
        return canStartNestedScroll(coordinatorLayout, directTargetChild, axes);
    }

    public boolean canStartNestedScroll(CoordinatorLayout coordinatorLayout, View target, int axes) {
        // Example: a 1000 px coordinator with a 1200 px scrolling child gives -200, so the scroll
        // is accepted; a 900 px child is refused.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - target.getHeight() <= 0;
    }

    /**
     * Both callers pass scrollRange as the second argument.
     */
    public final void applyScrollProgress(float scrollY, int statusBarHeight, View target) {
        int transparentColor = CommonExtensionsKt.getColorCompat(context, R.color.transparent);
        int darkColor = CommonExtensionsKt.getThemeColor(context, R.attr.colorDarkness);
        float rate = computeProgress(statusBarHeight, scrollY);
        int color = ColorBlender.blend(transparentColor, darkColor, rate);
        // The background is set only on an AppBarLayout, but the status bar and title still follow
        // the rate.
        if (target instanceof AppBarLayout) {
            target.setBackgroundColor(color);
        }
        if (statusBarColorEnabled) {
            // The context is cast to Activity here, so with status bar coloring enabled the
            // behavior must be built with an Activity context.
            SettingsPresenter.setStatusBarColor((Activity)context, color);
        }
        if (null != callback) {
            // Any callback set must be a TitleCardBehaviorCallback; the title's alpha follows the
            // same rate as the color blend.
            TextView titleView = (TextView)
                    ((TitleCardBehaviorCallback) callback).owner.outer.rootView.findViewById(R.id.toolbar_title_view);
            if (null != titleView) {
                titleView.setAlpha(rate);
            }
        }
    }

    /**
     * Maps a scroll position within the range to the blend rate used for the colors and the title
     * alpha.
     */
    public abstract float computeProgress(float range, float y);

    public abstract boolean useStatusBarByDefault();

    public interface AppBarCallback {
    }
}

/*
 * Coordinator behavior for a header view. As a vertical nested-scroll target is pulled past its
 * top, the header scales up. As the target scrolls down, the header slides up and fades out.
 * `mOffset` holds the accumulated pull: drags and flings add to it, and upward drags consume it
 * before the target scrolls. `applyParallax` turns the offset into a scale for the header and for
 * registered extra views, along with a matching translation. When touch scrolling stops, or a
 * simulated fling that `FlingRunnable` drives through the step callbacks ends, the offset animates
 * back to zero.
 */
package com.ralrevex.horizon.ui.behaviors;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingDistanceHelper;
import com.ralrevex.horizon.ui.behaviors.helpers.FlingRunnable;
import com.ralrevex.horizon.ui.behaviors.helpers.MathUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ParallaxBounceBehavior<V extends View> extends CoordinatorLayout.Behavior<V> implements FlingRunnable.OnFlingStepListener {

	public static final float ALPHA_SPEED_COEFFICIENT = 2f;
	public static final int CHILD_ID = R.id.parallax_child_id;

	private boolean mFlinging;
	private int mOffset;

	private ScrollerCompat mScroller;
	private FlingRunnable mFlingRunnable;
	private ValueAnimator mAnimator;

	private final int mScrollHeight, mScaleHeight;
	private final Context mContext;
	private final FlingDistanceHelper mFlingDistanceHelper;
	/**
	 * Extra views scaled and shifted with the header, keyed by tag or hash code and held weakly so
	 * that released views are skipped.
	 */
	private Map<String, WeakReference<View>> mChildViews = new HashMap<>();

	public ParallaxBounceBehavior(Context context, int scrollBarHeight, int parallaxBarHeight) {
		super();
		mScrollHeight = scrollBarHeight;
		mScaleHeight = parallaxBarHeight;
		mContext = context;
		mFlingDistanceHelper = new FlingDistanceHelper(context);
	}

	public ParallaxBounceBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mFlingDistanceHelper = new FlingDistanceHelper(context);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ParallaxBounceBehavior);
		mScrollHeight = ta.getDimensionPixelSize(R.styleable.ParallaxBounceBehavior_behavior_scroll_height, 0);
		mScaleHeight = ta.getDimensionPixelSize(R.styleable.ParallaxBounceBehavior_behavior_scale_height, 0);
		ta.recycle();
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
		return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0)
				&& ((coordinatorLayout.getHeight() - target.getHeight()) <= 0);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
		// Any running fling or return animation is stopped, so the finger takes over the offset.
		cancelFling(child);
		cancelAnimator();
		if (mOffset < 0) {
			mOffset = 0;
		}
		// An upward scroll first uses up the pull offset. Example: an offset of 30 with dy 50
		// gives an offset of -20, so 30 is consumed, the offset is reset to 0 and the remaining 20
		// reaches the target.
		if (mOffset > 0 && dy > 0) {
			mOffset -= dy;

			if (mOffset > 0) {
				consumed[1] = dy;
			} else {
				consumed[1] = dy + mOffset;
				mOffset = 0;
			}
			applyParallax(child, target, mOffset);
		}
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		int scrollY = target.getScrollY();
		// As the target scrolls down, the header moves up and fades.
		if (scrollY >= 0) {
			applyBounceEffect(scrollY, mScrollHeight, child);
		}

		boolean scrolledDown = dyUnconsumed > 0;
		boolean totallyScrolledDown = scrollY > 0;

		// Only a pull down while the target sits at its top adds to the offset.
		if (!scrolledDown && !totallyScrolledDown) {
			mOffset += Math.abs(dyUnconsumed);
			applyParallax(child, target, mOffset);
		}
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
		if (!mFlinging) {
			animateOffsetToZero(child, target);
		}
	}

	/**
	 * With a progress of 0.25, the header moves up by a quarter of its height and its alpha falls
	 * to 0.5; the alpha reaches 0 at a progress of 0.5.
	 */
	private static void applyBounceEffect(int scrollY, int height, View child) {
		float progress = MathUtil.progressForceCutBorder(0, height, scrollY / 2f);
		child.setTranslationY(-(child.getMeasuredHeight() * progress));
		child.setAlpha(1 - (progress * ALPHA_SPEED_COEFFICIENT));
	}

	@Override
	public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
		int scrollY = target.getScrollY();

		int endY = (int) mFlingDistanceHelper.getSplineFlingDistance(velocityY) + scrollY;
		// Any existing pull is turned into a negative start, so the simulated fling begins inside
		// the overscroll region.
		int startY = scrollY - mOffset;

		cancelFling(child);

		if (mScroller == null) mScroller = ScrollerCompat.create(mContext);

		// `-mScaleHeight` is the lowest position the fling may reach, which bounds how far it can
		// pull past the top.
		mScroller.fling(0, startY, 0, Math.round(velocityY), 0, 0, -mScaleHeight, endY);
		// The fling is only marked running and posted when the scroller has further frames to
		// compute.
		if (mScroller.computeScrollOffset()) {
			mFlinging = true;
			mFlingRunnable = new FlingRunnable(mScroller, this, child, target);
			ViewCompat.postOnAnimation(child, mFlingRunnable);
		}
		return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}

	@Override
	public void onNestedFlingRunning(int scrollY, View child, View target) {
		mFlinging = true;
		if (scrollY <= 0) {
			// Fling positions above the top add their depth to the offset.
			mOffset += Math.abs(scrollY);
			applyParallax(target, child, mOffset);
		}
		applyBounceEffect(scrollY, mScrollHeight, target);
	}

	@Override
	public void onNestedFlingStop(int scrolledY, View child, View target) {
		mFlinging = false;
		animateOffsetToZero(target, child);
	}

	/**
	 * A view with a `CHILD_ID` tag is keyed by that tag, which must be a String; any other view is
	 * keyed by its hash code. Reusing a key replaces the earlier view.
	 */
	public void addChild(View view) {
		Object object = view.getTag(CHILD_ID);
		if (object == null) {
			mChildViews.put(String.valueOf(view.hashCode()), new WeakReference<>(view));
		} else {
			mChildViews.put((String) object, new WeakReference<>(view));
		}
	}

	private void cancelFling(V child) {
		mFlinging = false;
		if (mFlingRunnable != null) {
			// The runnable was posted on the header, so it is removed from that view's queue.
			child.removeCallbacks(mFlingRunnable);
			mFlingRunnable = null;
		}
	}

	private void applyParallax(View child, View target, int dy) {
		// The scale comes from the offset through `MathUtil.log` plus 0.7 and is clamped to 1 when
		// it is smaller or NaN, so a small offset never shrinks the header.
		float scale = (float) MathUtil.log(dy, 4000f) + 0.7f;
		if (scale < 1f || Float.isNaN(scale)) {
			scale = 1;
		}

		int defHeight = mScrollHeight;
		scaleView(child, scale);
		// Half of the extra height. Example: a height of 200 at scale 1.5 gives a translation of
		// 50.
		float translation = (defHeight * scale - defHeight) / 2f;
		translateView(target, translation);
	}

	private void animateOffsetToZero(final View child, final View target) {
		cancelAnimator();

		// The offset falls from its current value to 0 over 400 ms, and every frame reapplies the
		// parallax so the views return together.
		mAnimator = ValueAnimator.ofInt(mOffset, 0);
		mAnimator
				.setDuration(400)
				.setInterpolator(new DecelerateInterpolator());

		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mOffset = (int) animation.getAnimatedValue();
				applyParallax(child, target, mOffset);
			}
		});

		mAnimator.start();
	}

	private void cancelAnimator() {
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
	}

	private void scaleView(View target, float scale) {
		target.setScaleX(scale);
		target.setScaleY(scale);
		scaleChildren(scale);
	}

	private void scaleChildren(float scale) {
		for (Map.Entry<String, WeakReference<View>> entry : mChildViews.entrySet()) {
			View view = entry.getValue().get();
			if (view != null) {
				view.setScaleX(scale);
				view.setScaleY(scale);
			}
		}
	}

	private void translateView(View target, float dy) {
		// The target moves down by the absolute amount, while registered views move up by the same
		// amount.
		dy = Math.abs(dy);
		target.setTranslationY(dy);
		translateChildren(dy);
	}

	private void translateChildren(float dy) {
		for (Map.Entry<String, WeakReference<View>> entry : mChildViews.entrySet()) {
			View view = entry.getValue().get();
			if (view != null) {
				view.setTranslationY(-dy);
			}
		}
	}
}

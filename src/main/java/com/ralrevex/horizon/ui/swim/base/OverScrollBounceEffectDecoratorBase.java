package com.ralrevex.horizon.ui.swim.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralrevex.horizon.ui.swim.base.adapters.RecyclerViewOverScrollDecorAdapter;

/**
 * Overscroll with bounce back: a drag past the list's start (or end, where enabled) moves the
 * decorated view's offset (a translation, or a header's height) instead of scrolling the list, and
 * on release the offset animates back to where the drag began. Subclasses say how a move reads,
 * which property the bounce animates and how the view is moved.
 */
public abstract class OverScrollBounceEffectDecoratorBase<A extends RecyclerViewOverScrollDecorAdapter>
        implements IOverScrollDecor, View.OnTouchListener {
    /** The view follows a third of the finger's move (guess). */
    protected static final float DRAG_RATIO = 3f;
    /** Length of the bounce back (guess). */
    protected static final int BOUNCE_BACK_DURATION_MS = 200;

    /** The offset and direction of one move, read from a move event. */
    protected abstract static class MotionAttributes {
        public float mAbsOffset;
        public float mDeltaOffset;
        public boolean mIsForward;

        protected abstract boolean init(View view, MotionEvent event);
    }

    /** The animated property of the bounce back, and the offset the drag began with. */
    protected abstract static class AnimationAttributes {
        public Property<View, Float> mProperty;
        public float mAbsOffset;
        public float mMaxOffset;

        protected abstract void init(View view);
    }

    protected final A adapter;
    protected final MotionAttributes motionAttributes;
    protected final AnimationAttributes animationAttributes;
    protected boolean overScrolling;
    protected boolean fromStart;
    protected Animator bounceBackAnimator;

    public OverScrollBounceEffectDecoratorBase(A adapter) {
        this.adapter = adapter;
        motionAttributes = createMotionAttributes();
        animationAttributes = createAnimationAttributes();
        adapter.getView().setOnTouchListener(this);
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected abstract MotionAttributes createMotionAttributes();

    protected abstract AnimationAttributes createAnimationAttributes();

    protected abstract void translateView(View view, float offset);

    protected abstract void translateViewAndEvent(View view, float offset, MotionEvent event);

    /** Told each new offset, while dragging and while bouncing back. */
    protected void onViewTranslated(float offset) {
    }

    protected boolean isEnabledForStart() {
        return true;
    }

    protected boolean isEnabledForEnd() {
        return true;
    }

    @Override
    public View getView() {
        return adapter.getView();
    }

    @Override
    public void detach() {
        if (bounceBackAnimator != null) {
            bounceBackAnimator.cancel();
        }
        adapter.getView().setOnTouchListener(null);
        adapter.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public boolean onTouch(View list, MotionEvent event) {
        View view = getView();
        if (view == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return onMove(view, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onRelease(view);
            default:
                return false;
        }
    }

    protected boolean onMove(View view, MotionEvent event) {
        if (!motionAttributes.init(view, event)) {
            return overScrolling;
        }
        if (!overScrolling) {
            boolean atStart = isEnabledForStart() && motionAttributes.mIsForward && adapter.isInAbsoluteStart();
            boolean atEnd = isEnabledForEnd() && !motionAttributes.mIsForward && adapter.isInAbsoluteEnd();
            if (!atStart && !atEnd) {
                return false;
            }
            // A drag caught during a bounce back keeps the offset the first drag began with.
            if (bounceBackAnimator != null && bounceBackAnimator.isRunning()) {
                bounceBackAnimator.cancel();
            } else {
                animationAttributes.init(view);
            }
            overScrolling = true;
            fromStart = atStart;
        }
        float offset = motionAttributes.mAbsOffset + motionAttributes.mDeltaOffset / DRAG_RATIO;
        float rest = animationAttributes.mAbsOffset;
        // Dragged back past where it began: the view rests and the list scrolls again.
        if (fromStart ? offset <= rest : offset >= rest) {
            translateViewAndEvent(view, rest, event);
            onViewTranslated(rest);
            overScrolling = false;
            return false;
        }
        translateView(view, offset);
        onViewTranslated(offset);
        return true;
    }

    protected boolean onRelease(View view) {
        if (!overScrolling) {
            return false;
        }
        overScrolling = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, animationAttributes.mProperty, animationAttributes.mAbsOffset);
        animator.setDuration(BOUNCE_BACK_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onViewTranslated((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bounceBackAnimator = null;
            }
        });
        bounceBackAnimator = animator;
        animator.start();
        return true;
    }
}

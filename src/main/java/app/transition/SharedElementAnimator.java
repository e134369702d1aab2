package app.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ui.bookmark.ViewExtensions;
import util.AnimatorExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SharedElementAnimator runs {@link Transition2} animations between transition states
 */
public final class SharedElementAnimator {
    /**
     * Guards animateToState. It is set there and cleared only by ClearRunningAction when that
     * animator ends, so until then further calls return null.
     */
    public boolean isRunning;
    /**
     * Separate guard for animateBetween, so one animation of each kind can run at the same time.
     * It is cleared only by ClearAnimatingAction.
     */
    public boolean isAnimatingBetween;
    public final Handler mainHandler;
    public final long animationDuration;
    public Animator animator;
    public Transition2<CardState> cardTransition;
    public Transition2<PosterState> posterTransition;
    /** Moves a window point into the card's frame (set by StartRectRunnable, read by EndRectRunnable). */
    public Function1 rootOffset;
    /** Move window points into the content container's and the metadata's frames (set by PosterRunnable). */
    public Function1 containerOffset;
    public Function1 metadataOffset;
    public Function1<? super PointF, Unit> onDragStart;
    public Function1<? super PointF, Unit> onDragUpdate;
    public Function1<? super PointF, Unit> onDragEnd;

    public SharedElementAnimator(Context context) {
        rf0.Intrinsics.C(context, "context");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.animationDuration = context.getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    /**
     * Returns the bounds of a RectF or View target, or null for anything else.
     */
    public final RectF toRectF(Object obj) {
        if (obj instanceof RectF) return (RectF) obj;
        if (obj instanceof View) return ViewExtensions.getViewRect((View) obj, true);
        return null;
    }

    /**
     * Animates from the transition's current state to endState; returns null while another such animation runs.
     */
    public final <T extends TransitionState> Animator animateToState(final T endState, final Transition2<T> transition2, final TransitionCallback transitionCallback) {
        // A rejected call returns null and fires neither callback, so callers must handle null.
        if (isRunning) return null;
        isRunning = true;
        transition2.enabled = true;
        ValueAnimator valueAnimator = ValueAnimator
                .ofObject(transition2.getEvaluator(), transition2.getStartValue(), endState);
        valueAnimator.setDuration(transition2.getDuration());
        valueAnimator.setInterpolator(transition2.getInterpolator());
        valueAnimator.addUpdateListener(transition2);
        rf0.Intrinsics.checkNotNullExpressionValue(valueAnimator, "");
        // The end action removes the update listener, clears isRunning and only then calls onEnd.
        AnimatorExtensions.doOnEnd(valueAnimator, new ClearRunningAction(valueAnimator, transition2, this, transitionCallback));
        valueAnimator.start();
        // onStart fires only after start() has been called on the animator.
        transitionCallback.onStart();
        return valueAnimator;
    }

    /**
     * Animates between two given states; returns null while another such animation runs.
     */
    public final <T extends TransitionState> Animator animateBetween(final T startState, final T endState, final Transition2<T> transition2) {
        if (isAnimatingBetween) return null;
        isAnimatingBetween = true;
        ValueAnimator valueAnimator = ValueAnimator
                .ofObject(transition2.getEvaluator(), startState, endState);
        valueAnimator.setDuration(transition2.getDuration());
        valueAnimator.setInterpolator(transition2.getInterpolator());
        valueAnimator.addUpdateListener(transition2);
        rf0.Intrinsics.checkNotNullExpressionValue(valueAnimator, "");
        // The end action removes the update listener and clears isAnimatingBetween; it fires no
        // callback.
        AnimatorExtensions.doOnEnd(valueAnimator, new ClearAnimatingAction(valueAnimator, transition2, this));
        valueAnimator.start();
        return valueAnimator;
    }

}

/*
 * Forwards Animator start, end, cancel and update events to the matching optional functions in an
 * AnimatorCallbacks holder. Each handler first passes its argument to j.C. It then reads the
 * function field at the moment of the event and invokes it only if it is non-null, so callbacks
 * can be set or replaced after the listener is attached. The repeat event has no matching field
 * and is not forwarded.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.kotlin.internal.j;

public final class AnimatorCallbackAdapter extends AnimatorListenerBase {
    public final AnimatorCallbacks callbacks;

    public AnimatorCallbackAdapter(AnimatorCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        j.C(animator, "animator");
        AnimatorCallbacks callbacks = this.callbacks;
        // A null onStart means the start event is dropped without error. The same null handling
        // applies to onEnd, onCancel and onUpdate below.
        kotlin.jvm.functions.Function1<? super Animator, kotlin.Unit> function1 = callbacks.onStart;
        if (function1 != null) {
            function1.invoke(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        j.C(animator, "animator");
        AnimatorCallbacks callbacks = this.callbacks;
        kotlin.jvm.functions.Function1<? super Animator, kotlin.Unit> function1 = callbacks.onEnd;
        if (function1 != null) {
            function1.invoke(animator);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        j.C(animator, "animator");
        AnimatorCallbacks callbacks = this.callbacks;
        kotlin.jvm.functions.Function1<? super Animator, kotlin.Unit> function1 = callbacks.onCancel;
        if (function1 != null) {
            function1.invoke(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        j.C(animator, "animator");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        j.C(animator, "animator");
        AnimatorCallbacks callbacks = this.callbacks;
        // The update callback is typed for ValueAnimator so that it can read the animated value;
        // the other three take a plain Animator.
        kotlin.jvm.functions.Function1<? super ValueAnimator, kotlin.Unit> function1 = callbacks.onUpdate;
        if (function1 != null) {
            function1.invoke(animator);
        }
    }
}

package app.transition;

import android.animation.Animator;

/**
 * Invokes callback only on end. An animation that is cancelled also reaches onAnimationEnd, so
 * callback still runs.
 */
public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final qf0.a callback;

    @Override
    public void onAnimationEnd(final Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
        this.callback.invoke();
    }

    @Override
    public void onAnimationCancel(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    @Override
    public void onAnimationRepeat(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    @Override
    public void onAnimationStart(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    public AnimatorEndListener(final qf0.a callback) {
        this.callback = callback;
    }
}

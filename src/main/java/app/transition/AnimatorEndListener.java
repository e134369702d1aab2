/*
 * Adapts a Kotlin no-argument function to Animator.AnimatorListener so it runs when an animation
 * ends; the start, repeat and cancel callbacks never invoke it.
 */
package app.transition;

import android.animation.Animator;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Function0 callback;

    @Override
    public void onAnimationEnd(final Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
        // Android also calls onAnimationEnd after onAnimationCancel, so a canceled animation still
        // runs the callback.
        this.callback.invoke();
    }

    @Override
    public void onAnimationCancel(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    @Override
    public void onAnimationRepeat(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    @Override
    public void onAnimationStart(final Animator animator) { rf0.Intrinsics.S(animator, "animator"); }

    public AnimatorEndListener(final Function0 callback) {
        this.callback = callback;
    }
}

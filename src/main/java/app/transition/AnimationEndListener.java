/*
 * Adapts Animator.AnimatorListener so that only the end of an animation does any work.
 * onAnimationEnd runs the stored Function0, while the start, cancel and repeat callbacks only
 * check their argument. Android also calls onAnimationEnd after a cancel, so onEnd runs in that
 * case as well.
 */
package app.transition;

import android.animation.Animator;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Function0 onEnd;

    public AnimationEndListener(Function0 function0) {
        this.onEnd = function0;
    }

    @Override public void onAnimationStart(
            Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
    }

    @Override public void onAnimationCancel(
            Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
    }

    @Override public void onAnimationRepeat(
            Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
    }

    @Override public void onAnimationEnd(
            Animator animator) {
        rf0.Intrinsics.S(animator, "animator");
        onEnd.invoke();
    }
}

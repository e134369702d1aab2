/*
 * End action for animateBetween. It detaches the transition from the finished ValueAnimator so
 * stale updates stop reaching it. It then clears isAnimatingBetween, which lets animateBetween
 * accept its next request instead of returning null.
 */
package app.transition;

import android.animation.ValueAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAnimatingAction extends rf0.Lambda implements Function0 {
    public final ValueAnimator animator;
    public final Transition2 transition;
    public final SharedElementAnimator sharedElementAnimator;

    public ClearAnimatingAction(ValueAnimator animator, Transition2 transition2, SharedElementAnimator animator2) {
        super(0);
        this.animator = animator;
        this.transition = transition2;
        this.sharedElementAnimator = animator2;
    }

    @Override public Object invoke() {
        animator.removeUpdateListener(transition);
        sharedElementAnimator.isAnimatingBetween = false;
        return Unit.INSTANCE;
    }
}

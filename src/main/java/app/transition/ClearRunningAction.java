/*
 * End action for animateToState. It detaches the transition from the finished ValueAnimator,
 * clears isRunning and then calls the callback's onEnd. Because the flag is cleared first, an
 * onEnd that starts another animateToState is not rejected with null.
 */
package app.transition;

import android.animation.ValueAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearRunningAction extends rf0.Lambda implements Function0 {
    public final ValueAnimator animator;
    public final Transition2 transition;
    public final SharedElementAnimator sharedElementAnimator;
    public final TransitionCallback callback;

    public ClearRunningAction(ValueAnimator animator, Transition2 cardTransition, SharedElementAnimator animator2, TransitionCallback transitionCallback) {
        super(0);
        this.animator = animator;
        this.transition = cardTransition;
        this.sharedElementAnimator = animator2;
        this.callback = transitionCallback;
    }

    @Override public Object invoke() {
        animator.removeUpdateListener(transition);
        sharedElementAnimator.isRunning = false;
        callback.onEnd();
        return Unit.INSTANCE;
    }
}

/*
 * Reverses the card transition toward endRect using state that StartRectRunnable leaves on the
 * shared SharedElementAnimator. It cancels the stored animator and builds a progress-0 CardState
 * at scale 0.3, placed at endRect's top-left shifted by rootOffset. It then asks the owner to
 * animate to that state with the stored cardTransition.
 */
package app.transition;

import android.animation.Animator;
import android.graphics.PointF;
import android.graphics.RectF;

import app.util.CommonExtensionsKt;
import ui.animation.ScaleFactor;
import kotlin.jvm.functions.Function1;

public final class EndRectRunnable implements Runnable {
    public final SharedElementAnimator owner;
    public final RectF endRect;
    public final TransitionCallback callback;

    @Override
    public final void run() {
        final SharedElementAnimator owner = this.owner;
        final RectF endRectF = this.endRect;
        final TransitionCallback callback = this.callback;
        rf0.Intrinsics.C(owner, "this$0");
        rf0.Intrinsics.C(endRectF, "$endRectF");
        rf0.Intrinsics.C(callback, "$callback");
        final Animator animator = owner.animator;
        if (animator != null) {
            // Cancels the forward animation before the reverse one is requested; Android still
            // runs that animation's end listener on cancel.
            animator.cancel();
        }
        final ScaleFactor scaleFactor = new ScaleFactor(0.3f, 0.3f);
        final PointF topLeftPoint = CommonExtensionsKt.topLeftPoint(endRectF);
        final Function1 rootOffset = owner.rootOffset;
        if (rootOffset == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("rootOffset");
            throw null;
        }
        // Mutates topLeftPoint in place; if rootOffset is unset, run throws instead.
        rootOffset.invoke(topLeftPoint);
        final CardState cardState = new CardState(0.0f, scaleFactor, topLeftPoint);
        final Transition2 cardTransition = owner.cardTransition;
        if (cardTransition == null) {
            // Without a cardTransition nothing animates, and callback is never handed to the
            // owner.
            return;
        }
        owner.animateToState(cardState, cardTransition, callback);
    }

    public EndRectRunnable(final SharedElementAnimator owner, final RectF endRect, final TransitionCallback callback) {
        this.owner = owner;
        this.endRect = endRect;
        this.callback = callback;
    }
}

/*
 * End handler for a tooltip's show animator: unless the shared completed flag has been set, it
 * hides the tooltip if it is still attached and then clears its show animator. The flag is a Ref
 * shared with the other handlers that AnimatorListenerSetup installs on the same animator.
 */
package app.storage.tooltip;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AnimationEndListener extends Lambda implements Function1 {
    public final Ref.BooleanRef completed;
    public final AnimatedView tooltip;

    @Override
    public Object invoke(Object obj) {
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(animator, "it");
        if (!this.completed.element) {
            AnimatedView view = tooltip;
            if (view.getAttached()) {
                view.hide();
            }

            tooltip.setShowAnimator(null);
        }

        return Unit.INSTANCE;
    }

    public AnimationEndListener(Ref.BooleanRef completed, AnimatedView tooltip) {
        super(1);
        this.completed = completed;
        this.tooltip = tooltip;
    }
}

/*
 * End handler for the tooltip's lead-in animator that moves the view's pivot to the centre of its
 * draw rectangle, then starts the follow-up AnimatorSet. For example, a rectangle from (20,40) to
 * (220,140) gives pivot (120,90).
 */
package app.storage.tooltip;

import android.animation.Animator;
import android.animation.AnimatorSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PivotAndStartAction extends Lambda implements Function1 {
    public final AnimatedView tooltip;
    public final AnimatorSet animatorSet;

    @Override
    public Object invoke(Object obj) {
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(animator, "it");
        AnimatedView view = tooltip;
        view.setPivotX(view.getDrawRect().centerX());
        view = tooltip;
        view.setPivotY(view.getDrawRect().centerY());
        animatorSet.start();
        return Unit.INSTANCE;
    }

    public PivotAndStartAction(AnimatedView tooltip, AnimatorSet animatorSet) {
        super(1);
        this.tooltip = tooltip;
        this.animatorSet = animatorSet;
    }
}

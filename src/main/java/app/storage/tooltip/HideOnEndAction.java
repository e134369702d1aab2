/*
 * Animator callback that makes the tooltip invisible while keeping its layout space;
 * AnimatorListenerSetupShow installs it as the start handler of the lead-in animator. It changes
 * visibility only when the view is not already INVISIBLE.
 */
package app.storage.tooltip;

import android.animation.Animator;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideOnEndAction extends Lambda implements Function1 {
    public final AnimatedView view;

    @Override
    public Object invoke(Object obj) {
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(animator, "it");
        View target = view;

        if (target.getVisibility() != View.INVISIBLE) {
            target.setVisibility(View.INVISIBLE);
        }

        return Unit.INSTANCE;
    }

    public HideOnEndAction(AnimatedView view) {
        super(1);
        this.view = view;
    }
}

/*
 * Installs listeners on a lead-in animator that make the tooltip invisible when it starts and,
 * when it ends, centre the pivot on the tooltip's draw rectangle and start the given AnimatorSet.
 * This chains two animations so the transforms in the set centre on the drawn area rather than the
 * view's bounds.
 */
package app.storage.tooltip;

import android.animation.AnimatorSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.animation.AnimatorCallbacks;

public final class AnimatorListenerSetupShow extends Lambda implements Function1 {
    public final AnimatedView tooltip;
    public final AnimatorSet animatorSet;

    @Override
    public Object invoke(Object obj) {
        AnimatorCallbacks callbacks = (AnimatorCallbacks) obj;
        Intrinsics.checkNotNullParameter(callbacks, "$this$addListener");
        callbacks.setOnStartListener(new HideOnEndAction(tooltip));
        callbacks.setOnEndListener(new PivotAndStartAction(tooltip, animatorSet));
        return Unit.INSTANCE;
    }

    public AnimatorListenerSetupShow(AnimatedView tooltip, AnimatorSet animatorSet) {
        super(1);
        this.tooltip = tooltip;
        this.animatorSet = animatorSet;
    }
}

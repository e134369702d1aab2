/*
 * Installs start, end and cancel callbacks on an animator listener builder for a tooltip, all
 * sharing one BooleanRef. The end callback, AnimationEndListener, hides the tooltip and drops its
 * show animator only while that flag is false.
 */
package app.storage.tooltip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import ui.animation.AnimatorCallbacks;
import unnamed.AnimatorFlagAction;

public final class AnimatorListenerSetup extends Lambda implements Function1 {
    public final AnimatedView tooltip;

    @Override
    public Object invoke(Object obj) {
        AnimatorCallbacks callbacks = (AnimatorCallbacks) obj;
        Intrinsics.checkNotNullParameter(callbacks, "$this$addListener");
        // A new flag on each invocation keeps separate animator runs from sharing state.
        Ref.BooleanRef completed = new Ref.BooleanRef();
        callbacks.setOnStartListener(new AnimatorFlagAction(0, completed));
        callbacks.setOnEndListener(new AnimationEndListener(completed, tooltip));
        callbacks.setOnCancelListener(new AnimatorFlagAction(1, completed));
        return Unit.INSTANCE;
    }

    public AnimatorListenerSetup(AnimatedView tooltip) {
        super(1);
        this.tooltip = tooltip;
    }
}

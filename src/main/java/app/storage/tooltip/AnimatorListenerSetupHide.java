/*
 * Installs start, end and cancel callbacks for a tooltip animator, all sharing one BooleanRef. The
 * cancel callback, CompletionFlagSetter, sets the flag to true, and the start and end handlers
 * receive the tooltip and the same flag.
 */
package app.storage.tooltip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import ui.animation.AnimatorCallbacks;
import unnamed.AnimationEndHandler;

public final class AnimatorListenerSetupHide extends Lambda implements Function1 {
    public final AnimatedView tooltip;

    @Override
    public Object invoke(Object obj) {
        AnimatorCallbacks callbacks = (AnimatorCallbacks) obj;
        Intrinsics.checkNotNullParameter(callbacks, "$this$addListener");
        // Created on each invocation so every animator run tracks its own cancellation.
        Ref.BooleanRef completed = new Ref.BooleanRef();
        callbacks.setOnStartListener(new AnimationEndHandler(0, tooltip, completed));
        callbacks.setOnEndListener(new AnimationEndHandler(1, completed, tooltip));
        callbacks.setOnCancelListener(new CompletionFlagSetter(completed));
        return Unit.INSTANCE;
    }

    public AnimatorListenerSetupHide(AnimatedView tooltip) {
        super(1);
        this.tooltip = tooltip;
    }

}

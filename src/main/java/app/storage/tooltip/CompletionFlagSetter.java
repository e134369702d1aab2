/*
 * Animator callback that sets a shared BooleanRef to true; AnimatorListenerSetupHide installs it
 * as the cancel handler, so handlers sharing the flag can tell a cancelled run apart.
 */
package app.storage.tooltip;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CompletionFlagSetter extends Lambda implements Function1 {
    public final Ref.BooleanRef completed;

    @Override
    public Object invoke(Object obj) {
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(animator, "it");
        this.completed.element = true;
        return Unit.INSTANCE;
    }

    public CompletionFlagSetter(Ref.BooleanRef completed) {
        super(1);
        this.completed = completed;
    }
}

/*
 * Animator callback that writes a shared Ref.BooleanRef held in target: mode 1 sets it to true,
 * mode 0 sets it to false, and any other mode throws NullPointerException. Two instances with
 * different modes can share one BooleanRef, so the flag reflects whichever animator event fired
 * last.
 */
package unnamed;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AnimatorFlagAction extends Lambda implements Function1 {
    public final int mode;
    public final Object target;

    public AnimatorFlagAction(int mode, Object target) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj /* Animator */) {
        if (mode != 0) {
            if (mode != 1)
                throw null;
            Animator it = (Animator) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            ((Ref.BooleanRef) target).element = true;
            return Unit.INSTANCE;
        }
        Animator it = (Animator) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ((Ref.BooleanRef) target).element = false;
        return Unit.INSTANCE;
    }
}

package ui.titlecard.backdrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument error callback that behaves like OnErrorAction. A non-null Throwable is
 * required and then ignored, the stored action runs if present, and Unit is returned.
 */
public final class OnErrorRetryAction extends Lambda implements Function1 {
    public final Function0<Unit> action;

    public OnErrorRetryAction(Function0<Unit> function0) {
        super(1);
        this.action = function0;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        Function0<Unit> currentAction = action;
        if (currentAction != null) {
            currentAction.invoke();
        }

        return Unit.INSTANCE;
    }
}

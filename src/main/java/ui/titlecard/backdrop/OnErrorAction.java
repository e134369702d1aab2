package ui.titlecard.backdrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function for error callbacks. It requires a non-null Throwable and then
 * ignores it, runs the stored action when one is set, and returns Unit; an argument that is not a
 * Throwable fails the cast.
 */
public final class OnErrorAction extends Lambda implements Function1 {
    public final Function0<Unit> action;

    public OnErrorAction(Function0<Unit> action) {
        super(1);
        this.action = action;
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

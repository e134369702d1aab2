/*
 * Shared Function0 that does nothing and returns Unit, for places that need an action without any
 * effect.
 */
package app.transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction extends rf0.Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}

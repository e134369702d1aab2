package app.companion4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the answer of a dialog and does nothing with it (AdsLoadObserver's adult-offer callback).
 */
public final class ConsumeBooleanFunction implements Function1<Boolean, Unit> {
    public static final ConsumeBooleanFunction INSTANCE = new ConsumeBooleanFunction();

    @Override
    public Unit invoke(Boolean answer) {
        return Unit.INSTANCE;
    }
}

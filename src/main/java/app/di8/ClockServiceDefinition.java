package app.di8;

import app.di4.SystemClock2;
import time.ClockService;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ClockService single on the system clock.
 */
public final class ClockServiceDefinition extends rf0.Lambda implements Function2 {
    public static final ClockServiceDefinition INSTANCE = new ClockServiceDefinition();

    public ClockServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ClockService value = new SystemClock2();
        return value;
    }
}

package app.di8;

import app.di4.SystemClock2;
import time.ClockService;

/**
 * Builds the ClockService single on the system clock.
 */
public final class ClockServiceDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final ClockServiceDefinition INSTANCE = new ClockServiceDefinition();

    public ClockServiceDefinition() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ClockService value = new SystemClock2();
        return value;
    }
}

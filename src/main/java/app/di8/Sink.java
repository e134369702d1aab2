package app.di8;

import app.core.DynatraceSetupProvider;
import app.feature.check.AvailabilityChecker;
import kotlin.jvm.functions.Function2;

/**
 * Builds the AvailabilityChecker for each lookup: the Dynatrace set-up check.
 */
public final class Sink extends rf0.Lambda implements Function2 {
    public static final Sink INSTANCE = new Sink();

    public Sink() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        AvailabilityChecker value = new DynatraceSetupProvider();
        return value;
    }
}

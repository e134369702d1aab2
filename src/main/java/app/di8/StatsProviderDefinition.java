package app.di8;

import app.core.AppDimensions;
import app.metrics.StatsProvider;
import kotlin.jvm.functions.Function2;

/**
 * Builds the StatsProvider factory: poster and tile widths from the Android context.
 */
public final class StatsProviderDefinition extends rf0.Lambda implements Function2 {
    public static final StatsProviderDefinition INSTANCE = new StatsProviderDefinition();

    public StatsProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        StatsProvider value = new AppDimensions(nc0.a.o(scope));
        return value;
    }
}

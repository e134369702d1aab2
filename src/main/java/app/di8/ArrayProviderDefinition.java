package app.di8;

import app.core2.CountryListProvider;
import app.metrics.ArrayProvider;
import capabilities.DeviceFeatures;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the ArrayProvider factory: the country names and data arrays from resources.
 */
public final class ArrayProviderDefinition extends rf0.Lambda implements Function2 {
    public static final ArrayProviderDefinition INSTANCE = new ArrayProviderDefinition();

    public ArrayProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ArrayProvider value = new CountryListProvider(nc0.a.o(scope),
                (DeviceFeatures) scope.Z(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null));
        return value;
    }
}

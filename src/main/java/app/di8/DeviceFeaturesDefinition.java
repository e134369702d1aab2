package app.di8;

import capabilities.DeviceFeatures;
import capabilities.DeviceFeaturesImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DeviceFeatures single from the Android context.
 */
public final class DeviceFeaturesDefinition extends rf0.Lambda implements Function2 {
    public static final DeviceFeaturesDefinition INSTANCE = new DeviceFeaturesDefinition();

    public DeviceFeaturesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new DeviceFeaturesImpl(nc0.a.o(scope));
    }
}

package app.di8;

import app.core2.FeatureFlags;
import device.info.DeviceInfo;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DeviceInfo for each lookup from the feature flags.
 */
public final class DeviceInfoDefinition extends rf0.Lambda implements Function2 {
    public static final DeviceInfoDefinition INSTANCE = new DeviceInfoDefinition();

    public DeviceInfoDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DeviceInfo value = new FeatureFlags();
        return value;
    }
}

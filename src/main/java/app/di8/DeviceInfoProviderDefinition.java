package app.di8;

import app.device.DeviceConfigProvider;
import app.device.LanguageStore;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DeviceConfigProvider single: the app language store over the Android context.
 */
public final class DeviceInfoProviderDefinition extends rf0.Lambda implements Function2 {
    public static final DeviceInfoProviderDefinition INSTANCE = new DeviceInfoProviderDefinition();

    public DeviceInfoProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new LanguageStore(nc0.a.o(scope));
    }
}

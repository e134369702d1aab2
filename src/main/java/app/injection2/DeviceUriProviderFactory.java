/*
 * A single shared Function2 instance with no fields of its own. Its invoke casts its two arguments
 * to ih0.a and fh0.a and passes each to rf0.Intrinsics.C. It then returns a new DeviceUriBuilder
 * built from the ConfigProvider and AppSettings2 that koinScope.Z returns, so every call creates a
 * new builder.
 */
package app.injection2;

import app.devices.uri.DeviceUriBuilder;
import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import kotlin.jvm.functions.Function2;

public final class DeviceUriProviderFactory extends rf0.Lambda implements Function2 {
    public static final DeviceUriProviderFactory INSTANCE = new DeviceUriProviderFactory();

    public DeviceUriProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new DeviceUriBuilder((ConfigProvider) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AppSettings2) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null));
    }
}

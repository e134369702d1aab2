/*
 * Creates a DefaultUserAgentProvider, with "$this$single" as the scope string, from AppSettings2,
 * DeviceInfo and StringCatalog. Each is fetched by scope.Z with its Kotlin class and two nulls.
 * KoinModuleBuilder adds it under UserAgentProvider with the Single kind.
 */
package app.injection2;

import app.settings3.AppSettings2;
import device.info.DeviceInfo;
import app.metrics.StringCatalog;
import app.useragent.DefaultUserAgentProvider;
import kotlin.jvm.functions.Function2;

/**
 * The class has no fields beyond INSTANCE, so KoinModuleBuilder reuses this one object when adding
 * the entry.
 */
public final class UserAgentProviderDefinition extends rf0.Lambda implements Function2 {
    public static final UserAgentProviderDefinition INSTANCE = new UserAgentProviderDefinition();

    public UserAgentProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(parameters, "it");
        // Takes AppSettings2, DeviceInfo and StringCatalog in that order; UserAgentProvider is
        // itself an argument of OkHttpClientProvider.
        return new DefaultUserAgentProvider((AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (DeviceInfo) scope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null), (StringCatalog) scope.Z(rf0.Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null));
    }
}

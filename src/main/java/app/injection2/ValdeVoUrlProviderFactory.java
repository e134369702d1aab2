/*
 * The invoke method casts both arguments and passes them to rf0.Intrinsics.C. It creates a new
 * ValdeVoUrlBuilder on every call, while INSTANCE is the one factory object shared by all callers.
 */
package app.injection2;

import valdevo.ValdeVoUrlBuilder;
import capabilities.DeviceFeatures;
import kotlin.jvm.functions.Function2;

/**
 * Paired with ValdeVoUrlProvider.class in ApiModule. Builds a ValdeVoUrlBuilder whose only
 * input is the DeviceFeatures lookup.
 */
public final class ValdeVoUrlProviderFactory extends rf0.Lambda implements Function2 {
    public static final ValdeVoUrlProviderFactory INSTANCE = new ValdeVoUrlProviderFactory();

    public ValdeVoUrlProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new ValdeVoUrlBuilder((DeviceFeatures) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null));
    }
}

package app.injection2;

import valdevo.ValdeVoUrlBuilder;
import capabilities.DeviceFeatures;
import kotlin.jvm.functions.Function2;

/**
 * Paired with ValdeVoUrlProvider.class in ApiModule. Builds a ValdeVoUrlBuilder whose only
 * input is the DeviceFeatures lookup.
 */
public final class ValdeVoUrlProviderFactory extends rf0.k implements Function2 {
    public static final ValdeVoUrlProviderFactory INSTANCE = new ValdeVoUrlProviderFactory();

    public ValdeVoUrlProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.j.C(koinScope, "$this$factory");
        rf0.j.C(parameters, "it");
        return new ValdeVoUrlBuilder((DeviceFeatures) koinScope.Z(rf0.x_2.V(DeviceFeatures.class), null, null));
    }
}

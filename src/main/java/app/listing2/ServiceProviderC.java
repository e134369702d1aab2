package app.listing2;

import app.model.mappings.MappingsHolder;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for MappingsHolder on invoke; qualifier and parameters are not kept.
 */
public final class ServiceProviderC extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(MappingsHolder.class), null, null);
    }

    public ServiceProviderC(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

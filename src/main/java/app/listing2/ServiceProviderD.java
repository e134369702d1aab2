package app.listing2;

import apptypes.AppTypeResolver;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for AppTypeResolver on invoke; qualifier and parameters are not kept.
 */
public final class ServiceProviderD extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(AppTypeResolver.class), null, null);
    }

    public ServiceProviderD(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

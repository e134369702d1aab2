package app.listing2;

import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for ConfigProvider on invoke; qualifier and parameters are not kept.
 */
public final class ServiceProviderA extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(ConfigProvider.class), null, null);
    }

    public ServiceProviderA(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

package app.listing2;

import app.session.Customer;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for Customer on invoke; qualifier and parameters are dropped.
 */
public final class ServiceProviderE extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(Customer.class), null, null);
    }

    public ServiceProviderE(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

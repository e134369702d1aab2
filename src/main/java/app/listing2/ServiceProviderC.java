/*
 * Function0 whose invoke passes the Kotlin class of MappingsHolder to koinScope.Z, with null for
 * both of the remaining arguments, and returns whatever that call gives back.
 */
package app.listing2;

import app.model.mappings.MappingsHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceProviderC extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(MappingsHolder.class), null, null);
    }

    public ServiceProviderC(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

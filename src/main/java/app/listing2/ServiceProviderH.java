/*
 * Function0 whose invoke passes the Kotlin class of ActivityAccess to koinScope.Z, with null for
 * both remaining arguments, and returns whatever that call gives back.
 */
package app.listing2;

import app.activity.ActivityAccess;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceProviderH extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }

    public ServiceProviderH(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}

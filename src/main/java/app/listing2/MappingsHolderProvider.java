/*
 * Supplies a MappingsHolder dependency: invoke passes the Kotlin class of MappingsHolder and two
 * nulls to the held scope's Z call; typeKey and parameters are never stored.
 */
package app.listing2;

import app.model.mappings.MappingsHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class MappingsHolderProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(MappingsHolder.class), null, null);
    }

    public MappingsHolderProvider(ih0.a scope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}

package app.velnelin;

import app.metrics.StringCatalog;
import org.koin.core.qualifier.Qualifier;

/**
 * Looks up StringCatalog in the given scope and passes no qualifier or parameters.
 */
public final class DrateRenLoader$programRepository$$inlined$get$default$1 extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }

    /**
     * The qualifier and parameters arguments are accepted but never stored.
     */
    public DrateRenLoader$programRepository$$inlined$get$default$1(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}

package app.layout3;

import app.cq.remote.CqDataSource;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

// Resolves the lanes repository from the given scope when first accessed
public final class KoinLazyInitializer extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public KoinLazyInitializer(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Looks up the lanes source (CqDataSource) in the captured scope on each call. The qualifier and
        // parameters are not stored.
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(CqDataSource.class), null, null);
    }
}

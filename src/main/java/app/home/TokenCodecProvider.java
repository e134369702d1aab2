package app.home;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Resolves Provider2 (the JSON mapper provider) from the given scope. The qualifier and function arguments are ignored.
 */
final class TokenCodecProvider extends rf0.Lambda implements Function0 {
    private final ih0.a scope;

    TokenCodecProvider(ih0.a scope, Qualifier qualifier,
                       Function0 function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null,
                null);
    }
}

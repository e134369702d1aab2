package app.home;

import app.account.ApiUrls;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves ApiUrls from the given scope. The qualifier and function arguments are ignored.
 */
final class MessageProvider extends rf0.Lambda implements qf0.a {
    private final ih0.a scope;

    MessageProvider(ih0.a scope, Qualifier qualifier,
                    qf0.a function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null);
    }
}

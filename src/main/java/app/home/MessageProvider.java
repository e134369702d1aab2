package app.home;

import app.account.ApiUrls;
import kotlin.jvm.functions.Function0;

/**
 * Resolves ApiUrls from the given scope. The qualifier and function arguments are ignored.
 */
final class MessageProvider extends rf0.k implements Function0 {
    private final ih0.a scope;

    MessageProvider(ih0.a scope, gh0.a qualifier,
                    Function0 function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.x_2.V(ApiUrls.class), null, null);
    }
}

/*
 * Supplies LoginRequestHandler's message field: invoke calls Z on the stored scope with the Kotlin
 * class of ApiUrls, and the qualifier and function arguments are ignored.
 */
package app.home;

import app.account.ApiUrls;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

final class MessageProvider extends rf0.Lambda implements Function0 {
    private final ih0.a scope;

    MessageProvider(ih0.a scope, Qualifier qualifier,
                    Function0 function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null);
    }
}

/*
 * Supplies LoginRequestHandler's credentials field: invoke calls Z on the scope passed in with the
 * Kotlin class of CredentialsStorage. Only the scope is kept; the qualifier and function arguments
 * are dropped.
 */
package app.home;

import auth.credentials.CredentialsStorage;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

final class CredentialsProvider extends rf0.Lambda implements Function0 {
    private final ih0.a scope;

    CredentialsProvider(ih0.a scope, Qualifier qualifier,
                        Function0 function) {
        super(0);

        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(CredentialsStorage.class),
                null, null);
    }
}
